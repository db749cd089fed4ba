package com.jalridor.apps.ddpf;

import android.util.Log;
import android.view.View;

/**
 * Reads the three seek bars, applies their minimums, and creates a new dungeon with loot per room.
 */
class DungeonGenerateClickListener implements View.OnClickListener {
    final DungeonActivity activity;

    DungeonGenerateClickListener(DungeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // The seek bars start at 0, so offsets set the lowest values: a map size of at least 10, a
        // room size of at least 5 and at least 2 rooms.
        activity.dungeonCanvas.map_size = activity.mapSizeSeekBar.getProgress() + 10;
        activity.dungeonCanvas.max_size = activity.maxSizeSeekBar.getProgress() + 5;
        activity.dungeonCanvas.room_count = activity.maxRoomsSeekBar.getProgress() + 2;
        activity.dungeonCanvas.Generate(0L);
        Log.v("Room", "generated " + activity.dungeonCanvas.getRooms() + " rooms");
        activity.generateLootPerRoom(activity.dungeonCanvas.getRooms());
    }
}
