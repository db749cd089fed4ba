/*
 * Keeps the dungeon screen's map size label in step with its seek bar while the bar moves.
 */
package com.jalridor.apps.ddpf;

import android.widget.SeekBar;

class MapSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    MapSizeSeekListener(DungeonActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The label shows progress plus 10, so progress 0 reads "Map size: 10" and progress 40
        // reads "Map size: 50".
        activity.mapSizeText.setText("Map size: " + (progress+10));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
