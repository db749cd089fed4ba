/*
 * Shares the detail fragment's current entry: exports it as JSON, writes it to a file and sends it
 * through a chooser as a file provider URI with a plain-text note. Without write-storage
 * permission it only asks for it, so the user must tap again once it is granted.
 */
package com.jalridor.apps.ddpf;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

import org.json.JSONArray;

class ShareExportClickListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    ShareExportClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {

        boolean permissionCheck = (ContextCompat.checkSelfPermission(fragment.getActivity(), permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!permissionCheck) {
            // The answer reaches the activity's permission callback with request code 101; nothing
            // here retries the share.
            ActivityCompat.requestPermissions(fragment.getActivity(), new
                    String[]{permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            JSONArray array = fragment.dbHelper.exportEntry(fragment.item.id, fragment.item.getItemType());
            File file = fragment.dbHelper.saveJSONtoFile("Export", array);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Open the attachment on your android phone to import the " + fragment.item.getItemType() + ". Make sure you have the DnD 5e Complete Reference app installed.";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "DnD 5e content");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The file goes out as a content URI from the app's file provider authority, since
            // newer Android versions reject plain file paths shared with other apps.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getActivity(), "com.jalridor.apps.ddpf.provider", file));
            fragment.startActivity(Intent.createChooser(sharingIntent, "Share content..."));
        }
    }
}
