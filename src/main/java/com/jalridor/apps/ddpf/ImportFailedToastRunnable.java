/*
 * Reports a failed import: dismisses the import task's progress dialog and shows a long toast of
 * "Failed to import data! " followed by the exception message.
 */
package com.jalridor.apps.ddpf;

import android.widget.Toast;

class ImportFailedToastRunnable implements Runnable {
    final ImportTask task;
    final Exception e;

    ImportFailedToastRunnable(ImportTask task, Exception e) {
        this.task = task;
        this.e = e;
    }
    public void run() {
        // Dialog and toast are UI calls, so this must run on the main thread.
        task.progressDialog.dismiss();
        String toastMessage = "Failed to import data! " + e.getMessage();
        Toast toast = Toast.makeText(task.activity.getApplicationContext(),
                toastMessage, Toast.LENGTH_LONG);
        toast.show();
    }
}
