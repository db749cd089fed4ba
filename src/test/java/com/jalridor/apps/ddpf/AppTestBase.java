package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared set-up of the tests: the app started from its launcher and moved through by its buttons,
 * the rows of the result list, the database, and bounded waits for the code's threads.
 */
abstract class AppTestBase {
    Context context;

    @Before
    public void setUpBase() throws Exception {
        context = RuntimeEnvironment.getApplication();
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

    /** The database copy the start screen makes on first start, for tests that start another screen directly. */
    void copyDatabase() throws Exception {
        new MySQLiteHelper(context).createDataBase(context);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does (its first start copies the database). */
    StartschermActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartschermActivity.class.getName(), intent.getComponent().getClassName());
        StartschermActivity start = Robolectric.buildActivity(StartschermActivity.class, intent).setup().get();
        idle();
        return start;
    }

    /** Presses a button and starts the screen it asks for. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    /** Starts the screen the activity asked for last, which must be this one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** The result list reached from the start screen: a search screen's button, then its search button. */
    <T extends Activity> ItemListActivity resultList(int startButton, Class<T> screen, int searchButton) {
        return open(open(launch(), startButton, screen), searchButton, ItemListActivity.class);
    }

    /** Chooses the spinner's entry with this text, as a user does, and lets the screen react. */
    static void select(Activity a, int spinnerId, String value) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail(value + " is not offered");
    }

    /** A DM tool reached as a user does: start screen, DM, the tool's button. */
    <T extends Activity> T dmTool(int button, Class<T> screen) {
        return open(open(launch(), R.id.btnDM, DMschermActivity.class), button, screen);
    }

    /** The names in the result list's content. */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ItemContent.Item item : ItemContent.ITEMS) names.add(item.name);
        return names;
    }

    static ListView rows(ItemListActivity list) {
        return ((ItemListFragment) list.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
    }

    /** Clicks the list's row with this name and starts the detail it opens. */
    static ItemDetailActivity detail(ItemListActivity list, String name) {
        ListView lv = rows(list);
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(names().indexOf(name));
        return next(list, ItemDetailActivity.class);
    }

    /** A new character made as a user does: start screen, Characters, the list's add button, the dialog. */
    CharacterSheetActivity newCharacter(String name, String className) {
        ItemListActivity list = open(launch(), R.id.btnCharacters, ItemListActivity.class);
        CharacterSheetActivity sheet = open(list, R.id.addbtn, CharacterSheetActivity.class);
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

    /** The first column of each row of a query, joined with "|" ("" for no rows). */
    String query(String sql, String... args) {
        String path = context.getDatabasePath("dnd35.sandg").getAbsolutePath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, args);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(s.length() > 0 ? "|" : "").append(c.getString(0));
        c.close();
        db.close();
        return s.toString();
    }

    /**
     * Runs the main looper (clock included) until the condition holds: the code's threads and
     * delayed tasks post there. Gives up after 20 s of real time.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.call() && System.nanoTime() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle();
        assertTrue("still waiting after 20 s", condition.call());
    }
}
