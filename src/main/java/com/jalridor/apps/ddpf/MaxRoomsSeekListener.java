package com.jalridor.apps.ddpf;

import android.widget.SeekBar;

/**
 * Shows the maximum number of rooms, which is the seek bar progress offset by 2, so progress 0
 * displays 2.
 */
class MaxRoomsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    MaxRoomsSeekListener(DungeonActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        activity.maxRoomsText.setText("Maximum rooms: " + (progress+2));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
