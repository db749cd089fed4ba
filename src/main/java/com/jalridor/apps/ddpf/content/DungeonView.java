/*
 * Builds a random tile dungeon and shows it with one-finger pan and pinch zoom. When the view gets
 * a size, onSizeChanged makes an offscreen bitmap and canvas, sets the tile size and calls
 * Generate. Generate places rooms apart, pulls them toward the first room, stamps them into the
 * grid, carves corridors with doors, walls everything in and paints the grid into the bitmap.
 * onDraw only copies that bitmap using the pan offset and zoom that onTouchEvent and ScaleListener
 * keep updated. Generate paints through the bitmap canvas, so it needs a prior size change.
 */
package com.jalridor.apps.ddpf.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.jalridor.apps.ddpf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DungeonView extends View
{
    Context context;

    /**
     * Offscreen image holding the whole rendered map; onDraw shifts and scales this image instead
     * of redrawing tiles.
     */
    public Bitmap mBitmap;
    private Canvas canvas;

    private Paint gridPaint;
    private final Paint floorPaint;
    private Paint wallPaint;
    private Paint roomPaint;
    private Paint borderPaint;
    private final Paint textPaint;

    public int width;
    public int height;

    /**
     * Zoom factor, kept between MIN_SCALE and MAX_SCALE by ScaleListener; at 1 the bitmap fills
     * the view and panning is pinned to zero.
     */
    private float scale = 1;

    private boolean dragging;
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Pan in screen pixels, clamped by onDraw to the range (1 - scale) * view size up to 0.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Pan saved when a finger lifts; the next drag adds its travel to this base.
     */
    private float lastOffsetX = 0;
    private float lastOffsetY = 0;

    /**
     * Holds MODE_NONE, MODE_DRAG or MODE_ZOOM, set from pointer events and read to decide when to
     * redraw.
     */
    private int touchMode;
    private static int MODE_NONE = 0;
    private static int MODE_DRAG = 1;
    private static int MODE_ZOOM = 2;

    /**
     * The grid has map_size tiles on each side; room_count can drop during Generate when placement
     * keeps failing.
     */
    public int map_size = 20;
    public  int room_count = 10;
    private int minRoomSize = 5;
    public int max_size = 10;
    /**
     * Rejected placements since the last cut to room_count; reset once it passes 100.
     */
    private int failedAttempts = 0;

    /**
     * Pixel side of one tile: the bitmap's shorter side over map_size in integer division, e.g.
     * 1080 / 20 = 54.
     */
    private float tileSize;

    /**
     * Cell codes stored in grid; draw picks a paint or the door image by these values.
     */
    private static int TILE_FLOOR = 0;
    private static int TILE_ROOM = 1;
    private static int TILE_WALL = 2;
    private static int TILE_DOOR = 3;

    /**
     * Indexed grid[x][y]: the first index is the column, the second the row, in both draw and
     * Generate.
     */
    private int[][] grid;
    private List<Room> rooms;

    private boolean ready = false;

    private static float MIN_SCALE = 1f;
    private static float MAX_SCALE = 5f;
    private ScaleGestureDetector scaleDetector;

    public DungeonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        // Pinch gestures go to ScaleListener, which changes only scale.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#000000"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(0.5f);

        floorPaint = new Paint();
        floorPaint.setAntiAlias(true);
        floorPaint.setColor(Color.parseColor("#FFFFFF"));
        floorPaint.setStyle(Paint.Style.FILL);

        wallPaint = new Paint();
        wallPaint.setAntiAlias(true);
        wallPaint.setColor(Color.parseColor("#003366"));
        wallPaint.setStyle(Paint.Style.FILL);

        roomPaint = new Paint();
        roomPaint.setAntiAlias(true);
        roomPaint.setColor(Color.parseColor("#EEEEFF"));
        roomPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#2222AA"));
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextSize(20);
        wallPaint.setTextSize(40);
    }

    /**
     * Paints every grid cell into the bitmap, then grid lines and room numbers; it needs canvas,
     * grid and rooms set, which Generate does first.
     */
    private void draw()
    {
        canvas.drawColor(Color.WHITE);

        for (int i = 0; i < map_size; i++)
        {
            for (int j = 0; j < map_size; j++)
            {
                if (grid[i][j] == TILE_FLOOR)
                    canvas.drawRect(i * tileSize, j * tileSize, i * tileSize + tileSize, j * tileSize + tileSize, floorPaint);
                else if (grid[i][j] == TILE_ROOM)
                    canvas.drawRect(i * tileSize, j * tileSize, i * tileSize + tileSize, j * tileSize + tileSize, roomPaint);
                else if (grid[i][j] == TILE_WALL)
                    canvas.drawRect(i * tileSize, j * tileSize, i * tileSize + tileSize, j * tileSize + tileSize, wallPaint);
                else if (grid[i][j] == TILE_DOOR)
                {
                    // Door cells get an image fitted to the tile's rectangle instead of a fill
                    // colour.
                    Drawable d = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_locked_door, null);
                    d.setBounds((int) (i * tileSize), (int) (j * tileSize), (int) (i * tileSize + tileSize),
                            (int) (j * tileSize + tileSize));
                    d.draw(canvas);
                }
            }
        }

        for (int i = 0; i < map_size; i++)
            canvas.drawLine(0, i * tileSize, map_size * tileSize, i * tileSize + 1, gridPaint);
        for (int i = 0; i < map_size; i++)
            canvas.drawLine(i * tileSize, 0, i * tileSize + 1, map_size * tileSize, gridPaint);

        // Labels are numbered from 1 in list order, placed 0.2 tile right of the room's left edge
        // with the baseline 0.9 tile down.
        for (int i = 0; i < rooms.size(); i++)
            canvas.drawText("" + (i + 1), (rooms.get(i).x + 0.2f) * tileSize, (rooms.get(i).y + 0.9f) * tileSize, textPaint);

    }

    /**
     * Runs ten passes; in each, every room after the first is stepped toward the first room one
     * tile per axis until a step makes it overlap another room, then put back to its position
     * before that step.
     */
    private void squashRooms()
    {
        // Instead of using pathfinding, we're going to attract the rooms to each other
        // until they touch. Then we connect the rooms
        for (int ii = 0; ii < 10; ii++)
        {
            // The first room stays fixed as the anchor every other room is pulled toward.
            Room referenceRoom = rooms.get(0);
            for (int iii = 1; iii < rooms.size(); iii++)
            {
                Room currentRoom = rooms.get(iii);
                Room previousRoom;
                do
                {
                    previousRoom = new Room();
                    previousRoom.x = currentRoom.x;
                    previousRoom.y = currentRoom.y;

                    // Past the anchor's corner a room steps left or up; with its far edge short of
                    // the corner it steps right or down; a room spanning the corner on an axis
                    // stays put on it.
                    if (currentRoom.x > referenceRoom.x)
                        currentRoom.x--;
                    if (currentRoom.x + currentRoom.width < referenceRoom.x)
                        currentRoom.x++;
                    if (currentRoom.y > referenceRoom.y)
                        currentRoom.y--;
                    if (currentRoom.y + currentRoom.height < referenceRoom.y)
                        currentRoom.y++;
                } while (!overlapsOtherRoom(currentRoom, iii));
                // Undo the step that broke overlapsOtherRoom's two-tile margin.
                currentRoom.x = previousRoom.x;
                currentRoom.y = previousRoom.y;
            }
        }
    }

    private void resetGrid()
    {
        // A fresh array each time lets a changed map_size take effect.
        grid = new int[map_size][map_size];
        for (int i = 0; i < map_size; i++)
        {
            for (int j = 0; j < map_size; j++)
            {
                grid[i][j] = TILE_FLOOR;
            }
        }
        // rooms is null before the first Generate, hence the check.
        if(rooms!=null)
            rooms.clear();
    }

    /**
     * Seed 0 gives an unseeded layout; any other seed repeats the same layout for the same sizes
     * and room_count.
     */
    public void Generate(long seed)
    {
        if (mBitmap != null && canvas!=null)
        {
            if (mBitmap.getScaledWidth(canvas) < mBitmap.getScaledHeight(canvas))
                tileSize = mBitmap.getScaledWidth(canvas) / map_size;
            else
                tileSize = mBitmap.getScaledHeight(canvas) / map_size;
        }
        // With map_size 20 and max_size 10 this keeps max_size 10 and sets minRoomSize to max(0,
        // 3) = 3.
        max_size = Math.min(max_size, map_size - 2);
        minRoomSize = Math.max(max_size - 10, 3);
        resetGrid();
        rooms = new ArrayList<>();

        Room newRoom;
        Random rand = new Random();
        if (seed != 0)
            rand.setSeed(seed);

        for (int i = 0; i < room_count; i++)
        {
            newRoom = new Room();
            // nextInt needs a positive bound, hence the max with 1; with map 20 and max 10 this is
            // nextInt(9) + 1, so 1 to 9.
            newRoom.x = rand.nextInt(Math.max(map_size - max_size - 1, 1)) + 1;
            newRoom.y = rand.nextInt(Math.max(map_size - max_size - 1, 1)) + 1;

            // Sides fall in minRoomSize to max_size - 1, e.g. 3 to 9, so max_size must stay above
            // minRoomSize.
            newRoom.width = rand.nextInt(max_size - minRoomSize) + minRoomSize;
            newRoom.height = rand.nextInt(max_size - minRoomSize) + minRoomSize;

            // i equals the number of rooms placed so far, so no existing room is skipped; a
            // rejected room is retried by holding i back.
            if (overlapsOtherRoom(newRoom, i))
            {
                i--;
                failedAttempts++;
                if (failedAttempts > 100)
                {
                    failedAttempts = 0;
                    // Lowering room_count itself ends the loop sooner and also carries into later
                    // Generate calls.
                    room_count--;
                }
            } else
            {
                // The stored room is one tile smaller on each axis than the box that passed the
                // overlap test.
                newRoom.width--;
                newRoom.height--;
                rooms.add(newRoom);
            }
        }
        Log.v("Dungeon", "Squashing rooms");
        squashRooms();
        for (int i = 0; i < rooms.size(); i++)
        {
            newRoom = rooms.get(i);
            // Stamps cells x to x + width - 1 and y to y + height - 1 as room floor.
            for (int ii = newRoom.x; ii < newRoom.x + newRoom.width; ii++)
            {
                for (int iii = newRoom.y; iii < newRoom.y + newRoom.height; iii++)
                {
                    grid[ii][iii] = TILE_ROOM;
                }
            }
        }

        // With a single room findNearestRoom finds no other room and returns null, so corridors
        // need two or more.
        if (rooms.size() > 1)
        {
            for (int i = 0; i < rooms.size(); i++)
            {
                Log.v("Room", "Checking neigbour for Room:" + i);
                Room room = rooms.get(i);
                // Each room joins the nearest room after it in the list; for the last room i + 1
                // equals the size, so the search covers the whole list.
                Room nearestRoom = findNearestRoom(room, i + 1);
                Point a = new Point();
                Point b = new Point();

                // Corridor ends are random cells inside each room.
                a.x = rand.nextInt(room.width) + room.x;
                a.y = rand.nextInt(room.height) + room.y;

                b.x = rand.nextInt(nearestRoom.width) + nearestRoom.x;
                b.y = rand.nextInt(nearestRoom.height) + nearestRoom.y;

                Log.v("Room", "Point A at:" + a.x + "," + a.y);
                Log.v("Room", "Point B at:" + b.x + "," + b.y);

                // Walks b toward a, all of x first and then y, marking each visited cell as room
                // floor; the walk ends on a inside the first room.
                while (b.x != a.x || b.y != a.y)
                {
                    if (b.x != a.x)
                    {
                        if (b.x > a.x)
                            b.x--;
                        else
                            b.x++;
                    } else
                    {
                        if (b.y != a.y)
                        {
                            if (b.y > a.y)
                                b.y--;
                            else
                                b.y++;
                        }
                    }
                    grid[b.x][b.y] = TILE_ROOM;
                    // Verify(ed) a door by checking if the current room has
                    // a wall at its neighbour
                    if (b.x < room.x + room.width && b.x > room.x - 1 && (b.y == room.y - 1 || b.y == room.y + room.height))
                    {
                        if (grid[b.x + 1][b.y] == TILE_FLOOR && grid[b.x - 1][b.y] == TILE_FLOOR)
                            grid[b.x][b.y] = TILE_DOOR;
                        Log.v("Room", "added Door at " + b.x + "," + b.y);
                    }

                    else if ((b.x == nearestRoom.x + nearestRoom.width || b.x == nearestRoom.x - 1) &&
                            (b.y > nearestRoom.y - 1 && b.y < nearestRoom.y + nearestRoom.height))
                    {
                        if (grid[b.x][b.y + 1] == TILE_FLOOR && grid[b.x][b.y - 1] == TILE_FLOOR)
                            grid[b.x][b.y] = TILE_DOOR;
                        Log.v("Room", "added Door at " + b.x + "," + b.y);
                    }

                    else if (b.x < nearestRoom.x + nearestRoom.width && b.x > nearestRoom.x - 1 && (b.y == nearestRoom.y - 1 || b.y == nearestRoom.y + nearestRoom.height))
                    {
                        if (grid[b.x + 1][b.y] == TILE_FLOOR && grid[b.x - 1][b.y] == TILE_FLOOR)
                            grid[b.x][b.y] = TILE_DOOR;
                        Log.v("Room", "added Door at " + b.x + "," + b.y);
                    }
                    else if ((b.x == room.x + room.width || b.x == room.x - 1) &&
                            (b.y > room.y - 1 && b.y < room.y + room.height))
                    {
                        if (grid[b.x][b.y + 1] == TILE_FLOOR && grid[b.x][b.y - 1] == TILE_FLOOR)
                            grid[b.x][b.y] = TILE_DOOR;
                        Log.v("Room", "added Door at " + b.x + "," + b.y);
                    }
                }
            }

        }
        // A door set back to floor next to a corridor or room cell can be turned into wall by the
        // pass below.
        for (int x = 0; x < map_size - 1; x++)
        {
            for (int y = 0; y < map_size - 1; y++)
            {
                if (grid[x][y] == TILE_DOOR)
                {
                    // Get any door, and check the surrounding of the door.
                    // If it has non-floor neighbours both horizontally and vertically, don't make it a door
                    if ((grid[x + 1][y] != TILE_FLOOR || grid[x - 1][y] != TILE_FLOOR)
                            &&(grid[x][y + 1] != TILE_FLOOR || grid[x][y - 1] != TILE_FLOOR))
                        grid[x][y] = TILE_FLOOR;
                }
            }
        }

        // Every floor cell in the 3x3 block around a room or door cell becomes wall, outlining
        // rooms and corridors.
        for (int x = 0; x < map_size - 1; x++)
        {
            for (int y = 0; y < map_size - 1; y++)
            {
                if (grid[x][y] == TILE_ROOM || grid[x][y] == TILE_DOOR)
                {
                    for (int i = x - 1; i <= x + 1; i++)
                    {
                        for (int ii = y - 1; ii <= y + 1; ii++)
                        {
                            if (grid[i][ii] == TILE_FLOOR)
                                grid[i][ii] = TILE_WALL;
                        }
                    }
                }
            }
        }
        ready = true;
        // Paint into the bitmap first, then invalidate so onDraw shows the new image.
        draw();
        invalidate();
    }

    /**
     * Only asks for a redraw of the existing bitmap; grid and rooms stay as they are.
     */
    public void clearCanvas()
    {
        invalidate();
    }

    /**
     * Count of rooms actually placed, which can be below the starting room_count.
     */
    public int getRooms()
    {
        return rooms.size();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.save();

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        // At scale 2 on a 1000-pixel-wide view, offsetX is clamped to -1000 to 0.
        if (offsetX * -1 < 0)
        {
            offsetX = 0;
        } else if (offsetX * -1 > (scale - 1) * viewWidth)
        {
            offsetX = (1 - scale) * viewWidth;
        }
        if (offsetY * -1 < 0)
        {
            offsetY = 0;
        } else if (offsetY * -1 > (scale - 1) * viewHeight)
        {
            offsetY = (1 - scale) * viewHeight;
        }
        canvas.translate(offsetX / scale, offsetY / scale);

        // Zoom pivots on the focus point the detector last reported.
        canvas.scale(scale, scale, scaleDetector.getFocusX(), scaleDetector.getFocusY());

        if (mBitmap != null)
        {
            canvas.drawBitmap(mBitmap, 0, 0, null); //paint here is null
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        ready = false;

        // Each size change, such as a rotation, replaces the bitmap and canvas to fit and
        // regenerates with an unseeded layout.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(mBitmap);
        if (w < h)
            tileSize = mBitmap.getScaledWidth(canvas) / map_size;
        else
            tileSize = mBitmap.getScaledHeight(canvas) / map_size;

        ready = true;
        Generate(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking drops the pointer index bits, so second-finger down and up match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_DRAG;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = MODE_ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger's travel since ACTION_DOWN plus the offset stored at
                // the last lift, so a new drag goes on from where the last one ended.
                offsetX = (event.getX() - touchDownX) + lastOffsetX;
                offsetY = (event.getY() - touchDownY) + lastOffsetY;
                double distance = Math.sqrt(Math.pow(event.getX() - (touchDownX + lastOffsetX), 2) +
                        Math.pow(event.getY() - (touchDownY + lastOffsetY), 2));
                if (distance > 0)
                    dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:

                touchMode = MODE_DRAG;

                // Store the current offsets so dragging continues
                // from here once zooming stops
                lastOffsetX = offsetX;
                lastOffsetY = offsetY;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger stops dragging and saves the pan as the base for the
                // next drag.
                touchMode = MODE_NONE;
                dragging = false;
                lastOffsetX = offsetX;
                lastOffsetY = offsetY;
                break;
        }
        // Every event also reaches the scale detector, which calls ScaleListener during a pinch.
        scaleDetector.onTouchEvent(event);

        // * Only redraw when:
        // * Scale is not 1 (meaning the dungeon has scaled) and someone is dragging
        // * Someone is zooming (the scale is either above or under 1)
        // * This prevents unnecessary onDraw calls
        if (touchMode == MODE_DRAG && scale != 1 && dragging) {
            invalidate();
        } else if (touchMode == MODE_ZOOM) {
            invalidate();
        }
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        // The scale listener, used for zooming
        public boolean onScale(ScaleGestureDetector scaleDetector)
        {
            // The factor multiplies into the running zoom, e.g. 1.5 times 4 gives 6, then clamped
            // to 5.
            scale *= scaleDetector.getScaleFactor();
            // Don't let the object get too small or too large.
            scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
            return true;
        }
    }

    /**
     * Picks, from index startAt on (or from 0 when startAt equals the room count), the room with
     * the smallest gap to r1; the gap is the centre distance on an axis minus both half sizes,
     * taking the smaller of x and y.
     */
    private Room findNearestRoom(Room r1, int startAt)
    {
        int startindex = 0;
        if (startAt == rooms.size())
            startindex = 0;
        else
            startindex = startAt;
        Room nearestRoom = null;
        // Any candidate gap below 1000 replaces this start value.
        int nearestDistance = 1000;
        // Origin point
        Room o1 = new Room();
        // Centres use integer halves, e.g. x 4 with width 5 gives 6.
        o1.x = r1.x + r1.width / 2;
        o1.y = r1.y + r1.height / 2;

        for (int i = startindex; i < rooms.size(); i++)
        {
            Room r2 = rooms.get(i);
            if (r2 == r1)
                continue;
            // Origin point
            Room o2 = new Room();
            o2.x = r2.x + r2.width / 2;
            o2.y = r2.y + r2.height / 2;

            // E.g. r1 at x 2 width 4 (centre 4) and r2 at x 10 width 6 (centre 13): 9 - 2 - 3 = 4;
            // overlapping spans give negative gaps, counted as nearer.
            int distance = Math.abs(o1.x - o2.x) - r1.width / 2 - r2.width / 2;
            int distancey = Math.abs(o1.y - o2.y) - r1.height / 2 - r2.height / 2;
            // The smaller axis gap wins, so a room close on one axis counts as near even if far on
            // the other.
            distance = Math.min(distance, distancey);

            if (distance < nearestDistance)
            {
                nearestDistance = distance;
                nearestRoom = r2;
            }

        }
        // Null when the searched range holds no room other than r1.
        return nearestRoom;
    }

    /**
     * True when room, widened by two tiles each side, meets any listed room other than index
     * ignoreId; e.g. x 3 width 4 (7) meets a room at x 9 since 7 >= 9 - 2, given the y spans also
     * meet, but not one at x 10.
     */
    private boolean overlapsOtherRoom(Room room, int ignoreId)
    {
        for (int i = 0; i < rooms.size(); i++)
        {
            // A room already in the list skips itself this way; an index past the end skips
            // nothing.
            if (i == ignoreId)
            {
                continue;
            }
            Room room2 = rooms.get(i);
            if ((room.x + room.width >= room2.x - 2)
                    && (room.x <= room2.x + room2.width + 2)
                    && (room.y + room.height >= room2.y - 2)
                    && (room.y <= room2.y + room2.height + 2))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable box in tiles with x, y as its top-left cell; findNearestRoom also uses it to hold a
     * centre.
     */
    private class Room
    {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /**
     * Tile coordinate used for a corridor end.
     */
    private class Point
    {
        public int x;
        public int y;
    }
}
