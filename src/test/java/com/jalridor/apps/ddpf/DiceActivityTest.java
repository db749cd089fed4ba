package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: the watch dice, started directly. */
@RunWith(RobolectricTestRunner.class)
public class DiceActivityTest {

    @Test
    public void eachDieButtonRollsAValueInRange() throws InterruptedException {
        DiceActivity a = Robolectric.buildActivity(DiceActivity.class).setup().get();
        TextView result = (TextView) a.findViewById(R.id.textresult);
        ImageView die = (ImageView) a.findViewById(R.id.resultview);
        int[] buttons = {R.id.btnD4, R.id.btnD8, R.id.btnD12, R.id.btnD20};
        int[] sides = {4, 8, 12, 20};
        int[] faces = {R.drawable.dd4, R.drawable.dd8, R.drawable.dd12, R.drawable.dd20};
        for (int i = 0; i < buttons.length; i++) {
            for (int roll = 0; roll < 10; roll++) {
                a.findViewById(buttons[i]).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                int value = Integer.parseInt(result.getText().toString());
                assertTrue(sides[i] + " sides rolled " + value, value >= 1 && value <= sides[i]);
            }
            assertEquals(View.VISIBLE, die.getVisibility());
            assertEquals(faces[i], shadowOf(die.getDrawable()).getCreatedFromResId());
        }
        assertTrue(shadowOf(a.dice_sound).wasResourcePlayed(R.raw.shakedice));

        // The d6 shows its face as the image level (0..5) instead of a number.
        for (int roll = 0; roll < 10; roll++) {
            a.findViewById(R.id.btnD6).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals("", result.getText().toString());
            assertEquals(R.drawable.dice_sides_d6, shadowOf(die.getDrawable()).getCreatedFromResId());
            int level = die.getDrawable().getLevel();
            assertTrue("d6 face " + level, level >= 0 && level <= 5);
        }

        // A die pressed while a roll runs is refused: the tilt below re-rolls the die that rolled.
        a.findViewById(R.id.btnD20).performClick();
        a.findViewById(R.id.btnD4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // Tapping the result puts it away.
        die.performClick();
        assertEquals(View.GONE, die.getVisibility());
        assertEquals(View.GONE, result.getVisibility());

        // Tilting sideways past 10 (after rounding to 4 places) rolls the last die again. The sensor
        // is read at most every 100 ms of wall time, so the tilt is repeated until it is read.
        a.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {10.00004f, 0, 0});
        assertEquals(View.GONE, die.getVisibility());
        for (int i = 0; i < 500 && die.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            a.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {-10.5f, 0, 0});
        }
        assertEquals(View.VISIBLE, die.getVisibility());
        assertEquals(R.drawable.dd20, shadowOf(die.getDrawable()).getCreatedFromResId());
    }
}
