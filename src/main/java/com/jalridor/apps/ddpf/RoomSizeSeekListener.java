/*
 * Keeps the dungeon screen's maximum room size label in step with its seek bar.
 */
package com.jalridor.apps.ddpf;

import android.widget.SeekBar;

class RoomSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    RoomSizeSeekListener(DungeonActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The label shows progress plus 5, so progress 0 reads "Maximum room size: 5" and progress
        // 15 reads "Maximum room size: 20".
        activity.roomSizeText.setText("Maximum room size: " + (progress+5));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
