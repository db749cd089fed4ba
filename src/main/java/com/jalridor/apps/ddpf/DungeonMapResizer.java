/*
 * Sets the dungeon canvas height to its own width, capped at the layout height of the scrollView1
 * container, then requests a redraw.
 */
package com.jalridor.apps.ddpf;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class DungeonMapResizer implements Runnable {
    final DungeonActivity activity;

    DungeonMapResizer(DungeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout ll = (LinearLayout) activity.findViewById(R.id.scrollView1);
        ViewGroup.LayoutParams llLP = ll.getLayoutParams();
        ViewGroup.LayoutParams lp = activity.dungeonCanvas.getLayoutParams();
        lp.height = Math.min(activity.dungeonCanvas.getWidth(), llLP.height);
        activity.dungeonCanvas.setLayoutParams(lp);
        // postInvalidate schedules a redraw so the canvas is drawn at its new height.
        activity.dungeonCanvas.postInvalidate();
    }
}
