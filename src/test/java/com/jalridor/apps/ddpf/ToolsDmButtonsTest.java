package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DM screen's tool buttons open the tool screens, and each of those starts. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDmButtonsTest {

    @Test
    public void eachToolButtonOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new MySQLiteHelper(context).createDataBase(context);
        DMschermActivity dm = Robolectric.buildActivity(DMschermActivity.class).setup().get();
        int[] buttons = {R.id.btnInitiative, R.id.EncounterTools, R.id.DungeonGenerator, R.id.btnRoller, R.id.btnXP};
        Class<?>[] screens = {InitiativeTracker.class, EncounterActivity.class, DungeonActivity.class, RollDiceActivity.class, XPschermActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dm.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(dm).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
            assertEquals(screens[i], screen.getClass());
        }
    }
}
