/*
 * Stand-in for the watch support library's BoxInsetLayout (com.google.android.support:wearable),
 * which no registry serves. CharActivity and DiceActivity use it as their layout root and only set
 * its background colour; a plain FrameLayout does that.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
