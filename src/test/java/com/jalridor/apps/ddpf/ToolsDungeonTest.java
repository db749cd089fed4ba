/*
 * Tests the dungeon screen: the slider labels, generation with one loot group per room, deleting a
 * loot row, and refusing a gold amount that is too large. It also covers pinch zoom followed by
 * panning, and saving the map as a PNG shown through a chooser. copyDatabase runs before every
 * test. The touch helper builds raw multi-finger MotionEvents so gestures reach the map as real
 * ones would. The map's private scale and offsetX fields are read by reflection.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** J23 dungeon generator. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDungeonTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        copyDatabase();
    }

    private static DungeonActivity open() {
        // Built directly and idled, so work posted during setup has finished before the test uses
        // the screen.
        DungeonActivity a = Robolectric.buildActivity(DungeonActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void generatesTheAskedRoomsWithLootPerRoom() {
        DungeonActivity a = dmTool(R.id.DungeonGenerator, DungeonActivity.class);
        ((SeekBar) a.findViewById(R.id.sbMapSize)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.sbMaxSize)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.sbMaxRooms)).setProgress(4);
        // Each label shows the slider's progress plus a fixed amount: 40 shows 50, 0 shows 5 and 4
        // shows 6.
        assertEquals("Map size: 50", ((TextView) a.findViewById(R.id.textViewMapSize)).getText().toString());
        assertEquals("Maximum room size: 5", ((TextView) a.findViewById(R.id.textViewRoomSize)).getText().toString());
        assertEquals("Maximum rooms: 6", ((TextView) a.findViewById(R.id.textViewMaxRooms)).getText().toString());

        a.findViewById(R.id.btnDungeon).performClick();
        // Six rooms are made, matching the maximum rooms label.
        assertEquals(6, a.dungeonCanvas.getRooms());
        ExpandableListView loot = a.findViewById(R.id.lootList);
        ExpandableListAdapter rooms = loot.getExpandableListAdapter();
        assertEquals(6, rooms.getGroupCount());
        // Groups are indexed from 0 but titled from 1, so group 5 is room 6.
        assertEquals("Loot in room 6:", rooms.getGroup(5));

        // Remove the first piece of loot of room 1 through its row's delete icon.
        int before = rooms.getChildrenCount(0);
        assertTrue(before > 0);
        // The second item is noted so the test can confirm it moves up after the delete.
        Object second = before > 1 ? rooms.getChild(0, 1) : null;
        // Building the row view directly gives its delete icon without the list laying out any
        // rows.
        View child = rooms.getChildView(0, 0, false, null, new FrameLayout(a));
        child.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before - 1, rooms.getChildrenCount(0));
        if (second != null) assertEquals(second, rooms.getChild(0, 0));

        // A gold amount too large for a number is refused with a message instead of a crash.
        ((EditText) a.findViewById(R.id.editGold)).setText("99999999999");
        a.findViewById(R.id.btnDungeon).performClick();
        assertEquals("Fill in a valid amount of gold!", ShadowToast.getTextOfLatestToast());
    }

    /** A touch with one finger per x, y pair; a pointer action acts on the last finger. */
    private static void touch(View v, int action, float... xy) {
        // One finger per x, y pair, so a trailing unpaired value would be ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
            action |= (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Both times are 0, and metaState and buttonState are 0. Precision is 1 in x and y, the
        // device, edge flags and flags are 0, and the source is the touchscreen.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static void drag(View v, float fromX, float toX) {
        // A one-finger drag along y = 100, from fromX to toX.
        touch(v, MotionEvent.ACTION_DOWN, fromX, 100);
        touch(v, MotionEvent.ACTION_MOVE, toX, 100);
        touch(v, MotionEvent.ACTION_UP, toX, 100);
    }

    @Test
    public void aSecondDragPansTheZoomedMapFurther() throws Exception {
        View map = dmTool(R.id.DungeonGenerator, DungeonActivity.class).dungeonCanvas;
        // Pinch open: the second finger moves away from the first.
        touch(map, MotionEvent.ACTION_DOWN, 100, 100);
        // The distance between the two fingers grows from 300 to 600 to 900, which the map treats
        // as zooming in.
        touch(map, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 400, 100);
        touch(map, MotionEvent.ACTION_MOVE, 100, 100, 700, 100);
        touch(map, MotionEvent.ACTION_MOVE, 100, 100, 1000, 100);
        touch(map, MotionEvent.ACTION_POINTER_UP, 100, 100, 1000, 100);
        touch(map, MotionEvent.ACTION_UP, 100, 100);
        // These reflection names must match the map view's field names.
        Field scale = map.getClass().getDeclaredField("scale"), offsetX = map.getClass().getDeclaredField("offsetX");
        scale.setAccessible(true);
        offsetX.setAccessible(true);
        assertTrue((float) scale.get(map) > 1);

        drag(map, 300, 250);
        // A drag from 300 to 250 moves the map by -50 while it is zoomed in.
        assertEquals(-50f, (float) offsetX.get(map), 0.01f);
        drag(map, 300, 250);
        // The second drag adds to the first offset instead of restarting from 0, giving -100.
        assertEquals(-100f, (float) offsetX.get(map), 0.01f);
    }

    @Test
    public void savesTheMapAsAnImage() throws Exception {
        // Write permission is granted before the screen opens, so saving can write to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DungeonActivity a = open();
        assertNotNull(a.dungeonCanvas.mBitmap);
        a.findViewById(R.id.btnSaveImage).performClick();
        // Saving finishes later, so the test waits for the chooser to be started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File png = new File(Environment.getExternalStorageDirectory(), "DnD35/DungeonMap.png");
        // A non-empty DungeonMap.png shows the bitmap was written to the DnD35 folder.
        assertTrue(png.length() > 0);
    }
}
