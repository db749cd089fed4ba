/*
 * Ends an import with a message: dismisses the import task's progress dialog, then shows the given
 * text in a long toast.
 */
package com.jalridor.apps.ddpf;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    final ImportTask task;
    final String toastMessage;

    ToastMessageRunnable(ImportTask task, String toastMessage) {
        this.task = task;
        this.toastMessage = toastMessage;
    }
    public void run() {
        // Dialog and toast calls must run on the main thread.
        task.progressDialog.dismiss();
        Toast toast = Toast.makeText(task.activity.getApplicationContext(),
                toastMessage, Toast.LENGTH_LONG);
        toast.show();
    }
}
