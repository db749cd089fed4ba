/*
 * Forwards every touch on the detail view to the hosting activity's onTouchEvent and returns its
 * result, so the activity decides whether the touch is consumed.
 */
package com.jalridor.apps.ddpf;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
    final ItemDetailFragment fragment;

    DetailTouchListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.fragment.getActivity().onTouchEvent(motionEvent);
    }
}
