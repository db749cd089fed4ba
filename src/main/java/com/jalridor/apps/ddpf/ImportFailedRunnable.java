/*
 * Reports a failed import by dismissing the import task's progress dialog, showing a long toast
 * with the exception message, and printing the stack trace.
 */
package com.jalridor.apps.ddpf;

import android.widget.Toast;

class ImportFailedRunnable implements Runnable {
    final ImportTask task;
    final Exception e;

    ImportFailedRunnable(ImportTask task, Exception e) {
        this.task = task;
        this.e = e;
    }
    public void run() {
        // Touches a dialog and a toast, so it has to run on the main thread.
        task.progressDialog.dismiss();
        String toastMessage = "Failed to import data." + e.getMessage();
        Toast toast = Toast.makeText(task.activity.getApplicationContext(),
                toastMessage, Toast.LENGTH_LONG);
        toast.show();
        // This variant also prints the stack trace.
        e.printStackTrace();
    }
}
