/*
 * Saves the dungeon map as an image once storage permission is held. Without
 * WRITE_EXTERNAL_STORAGE a click only requests it; with it, the click shows a "Saving image..."
 * progress dialog and starts a MapSaveThread given this listener and the dialog.
 */
package com.jalridor.apps.ddpf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final DungeonActivity activity;

    SaveImageClickListener(DungeonActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        boolean permission = (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        Log.v("dungeon", "permission" + permission);
        if (!permission) {
            // Request code 112 identifies this request in the permission result callback; the save
            // is not started here, so another click is needed after granting.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            ProgressDialog progress = ProgressDialog.show(activity, "", "Saving image...");
            // The dialog is handed to the thread along with this listener, and the click returns
            // at once.
            new MapSaveThread(this, progress).start();
        }
    }
}
