package com.jalridor.apps.ddpf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared set-up of the character tests: the copied database and a new character made on its sheet. */
abstract class CharacterTestBase {
    Context context;

    @Before
    public void setUpDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new MySQLiteHelper(context).createDataBase(context);
        ItemContent.clearList();
        clearFileProviderCache();
    }

    /**
     * FileProvider keeps its roots in a static cache, while Robolectric gives each test a new
     * external storage folder: without this a share in a later test misses the cached root.
     */
    @After
    public void clearFileProviderCache() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens a new sheet and fills in the new-character dialog with the given name and class. */
    CharacterSheetActivity newCharacter(String name, String className) {
        CharacterSheetActivity sheet = Robolectric.buildActivity(CharacterSheetActivity.class,
                new Intent(context, CharacterSheetActivity.class).putExtra("item_id", -1)).setup().get();
        createInDialog(name, className);
        return sheet;
    }

    static void createInDialog(String name, String className) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editNewCharactername)).setText(name);
        Spinner classes = (Spinner) dialog.findViewById(R.id.SpinnerCharacterClasses);
        for (int i = 0; i < classes.getCount(); i++) {
            if (classes.getItemAtPosition(i).equals(className)) classes.setSelection(i);
        }
        dialog.findViewById(R.id.ButtonSubmit).performClick();
    }

    SQLiteDatabase db() {
        String path = context.getDatabasePath("dnd35.sandg").getAbsolutePath() + "dnd35.sandg";
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** The first column of each row of a query, joined with "|". */
    String query(String sql) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(s.length() > 0 ? "|" : "").append(c.getString(0));
        c.close();
        db.close();
        return s.toString();
    }

    /** Runs the main looper (clock included) until the condition holds: the code's threads and delayed tasks post there. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
