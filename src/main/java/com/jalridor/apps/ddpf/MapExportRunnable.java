/*
 * Closes the save task's progress dialog, then offers the saved map image to a chooser of apps
 * that can view it. If launching the chooser throws, the error is printed and shown to the user in
 * a toast.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MapExportRunnable implements Runnable {
    final MapSaveThread exportTask;
    final String imageUri;

    MapExportRunnable(MapSaveThread exportTask, String imageUri) {
        this.exportTask = exportTask;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        // This runs before the try, so the dialog closes even when the launch fails.
        exportTask.progressDialog.dismiss();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // The same URI is sent both as the view data and as EXTRA_STREAM, with an image MIME
            // type.
            Uri uri = Uri.parse(imageUri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setDataAndType(uri, "image/*");
            exportTask.mapHolder.activity.startActivity(Intent.createChooser(shareIntent, "Export map..."));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(exportTask.mapHolder.activity.getApplicationContext(), "Error. Could not save the image to your media library.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
