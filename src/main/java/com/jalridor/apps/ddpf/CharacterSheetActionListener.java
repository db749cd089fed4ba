package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.ExportHelper;

import java.io.File;

/**
 * Exports the saved sheet as an HTML file and shares it, the way exportPdf shares the PDF.
 */
class CharacterSheetActionListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSheetActionListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveCharacter();
        ExportHelper export = new ExportHelper(activity, activity.dbHelper, activity.character);
        File file = export.ExportCharacterToHTML(activity.characterId, ((EditText) activity.findViewById(R.id.editHPscore)).getText().toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Character Sheet");
        try {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.jalridor.apps.ddpf.provider", file));
            activity.startActivity(Intent.createChooser(intent, "Send by email..."));
        } catch (Exception e) {
            Toast.makeText(activity, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
