package com.jalridor.apps.ddpf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Imports a shared .pf or .char file on a worker thread while the progress dialog shows, then
 * reports the result on the UI thread: a file that cannot be read, an import that fails, or the
 * message of MySQLiteHelper.loadJSONdata.
 */
class ImportTask implements Runnable {
    final Activity activity;
    final ProgressDialog progressDialog;
    final Uri uri;
    final boolean overwrite;

    ImportTask(Activity activity, ProgressDialog progressDialog, Uri uri, boolean overwrite) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.uri = uri;
        this.overwrite = overwrite;
    }

    @Override
    public void run() {
        String importString;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            importString = out.toString("UTF-8");
        } catch (Exception e) {
            activity.runOnUiThread(new ImportFailedToastRunnable(this, e));
            return;
        }
        try {
            String message = new MySQLiteHelper(activity).loadJSONdata(importString, overwrite);
            activity.runOnUiThread(new ToastMessageRunnable(this, message));
        } catch (Exception e) {
            activity.runOnUiThread(new ImportFailedRunnable(this, e));
        }
    }
}
