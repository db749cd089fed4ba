package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CharacterSheetTest {
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new MySQLiteHelper(context).createDataBase(context);
        ItemContent.clearList();
    }

    @Test
    public void newCharacter() {
        Intent intent = new Intent(context, CharacterSheetActivity.class).putExtra("item_id", -1);
        CharacterSheetActivity activity = Robolectric.buildActivity(CharacterSheetActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editNewCharactername)).setText("Mira");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        System.out.println("id=" + activity.character.id + " str=" + activity.strScoreEdit.getText() + " hp=" + ((EditText) activity.findViewById(R.id.editHPscore)).getText());
    }
}
