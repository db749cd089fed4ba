/*
 * Stand-in for the watch support library's DismissOverlayView (com.google.android.support:wearable),
 * which no registry serves. CharActivity only declares a field of this type and never uses it.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DismissOverlayView extends FrameLayout {

    public DismissOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
