/*
 * Stand-in for the watch support library's WearableActivity (com.google.android.support:wearable),
 * which no registry serves. It holds only the members CharActivity and DiceActivity call. Ambient
 * mode is entered and left by the watch's system, which is absent here: the screen stays
 * interactive, so isAmbient() answers false and no ambient callback arrives.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class WearableActivity extends Activity {

    public void setAmbientEnabled() {
    }

    public boolean isAmbient() {
        return false;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }
}
