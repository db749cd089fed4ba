/*
 * Exports the custom entries as a JSON array through the activity's dbHelper and saves the array
 * to a file. It then offers that file as an attachment in an ACTION_SEND chooser, with a fixed
 * subject and body.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

import org.json.JSONArray;

class ExportEntriesClickListener implements View.OnClickListener {
    private final CustomEntryschermActivity activity;

    ExportEntriesClickListener(final CustomEntryschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final JSONArray jsonArray = activity.dbHelper.exportCustomEntries();
        final File toMail = activity.dbHelper.saveJSONtoFile("Export", jsonArray);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        final String subject = "Pathfinder content";
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        final String body = "Open the attachment on your android phone to import the data. Make sure you have the Complete Reference for PF-RPG app installed.";
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The authority string has to match the FileProvider declared for the app, or
        // getUriForFile throws.
        final Uri uri = FileProvider.getUriForFile(activity, "com.jalridor.apps.ddpf.provider", toMail);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick any app that accepts a text/plain send.
        activity.startActivity(Intent.createChooser(emailIntent, "Send by email..."));
    }
}
