/*
 * Drives RollDiceActivity through its die and mode spinners, count field and roll button, then
 * parses the text result with checkLine. checkLine checks the number of dice, each value's range
 * and the printed sum. Results gather in one text field with the newest roll on top, so tests read
 * the first lines or clear the field first. The XP test checks that the screen loads its local
 * calculator page with JavaScript enabled.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J24 dice roller and J25 XP calculator. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDiceXpTest extends AppTestBase {

    /**
     * Spinner positions come from these lists, whose order must match the spinners' entries. The
     * whole result text is returned, including any earlier rolls below.
     */
    private static String roll(RollDiceActivity a, String die, String mode, String count) {
        Spinner dice = a.findViewById(R.id.SpinnerDice);
        dice.setSelection(Arrays.asList("d3", "d4", "d6", "d8", "d10", "d12", "d20", "d100", "Color", "Alignment").indexOf(die));
        Spinner adv = a.findViewById(R.id.SpinnerAdvantage);
        adv.setSelection(Arrays.asList("Normal", "Advantage", "Disadvantage").indexOf(mode));
        ((EditText) a.findViewById(R.id.editDice)).setText(count);
        a.findViewById(R.id.btnRoll).performClick();
        return ((EditText) a.findViewById(R.id.editTextResult)).getText().toString();
    }

    /** Checks "… d6: a + b + c = sum": count dice, each within the die, summed right. */
    private static int checkLine(String line, int count, int sides) {
        // For "Roll 3 d6: 2 + 5 + 1 = 8", group 1 is "2 + 5 + 1" and group 2 is "8". The split
        // gives three values between 1 and 6 that add up to 8.
        Matcher m = Pattern.compile(": (.*) = (\\d+)$").matcher(line);
        assertTrue(line, m.find());
        String[] values = m.group(1).split(" \\+ ");
        assertEquals(line, count, values.length);
        int sum = 0;
        for (String v : values) {
            int n = Integer.parseInt(v);
            assertTrue(line, n >= 1 && n <= sides);
            sum += n;
        }
        assertEquals(line, sum, Integer.parseInt(m.group(2)));
        // The sum is returned so the advantage test can work out which total should be kept.
        return sum;
    }

    @Test
    public void rollsTheAskedDiceAndKeepsEarlierResultsBelow() {
        RollDiceActivity a = dmTool(R.id.btnRoller, RollDiceActivity.class);
        String first = roll(a, "d6", "Normal", "3");
        assertTrue(first, first.startsWith("Roll 3 d6: "));
        // Only the first line is the new roll.
        checkLine(first.split("\n")[0], 3, 6);

        String both = roll(a, "Color", "Normal", "2");
        String[] lines = both.split("\n");
        // Colour rolls print names with no sum, so they are matched with \w+ instead of checkLine.
        assertTrue(lines[0], lines[0].matches("Roll 2 Color: \\w+ \\+ \\w+"));
        // The earlier d6 line now sits two lines down, below the new roll.
        assertEquals(first.split("\n")[0], lines[2]);
    }

    @Test
    public void advantageKeepsTheHigherTotalAndDisadvantageTheLower() {
        // Built directly rather than through dmTool, since only this screen is needed.
        RollDiceActivity a = Robolectric.buildActivity(RollDiceActivity.class).setup().get();
        for (String mode : new String[]{"Advantage", "Disadvantage"}) {
            ((EditText) a.findViewById(R.id.editTextResult)).setText("");
            String[] lines = roll(a, "d20", mode, "2").split("\n");
            assertTrue(lines[0], lines[0].startsWith("First Roll 2 d20: "));
            assertTrue(lines[1], lines[1].startsWith("Second Roll 2 d20: "));
            int s1 = checkLine(lines[0], 2, 20);
            int s2 = checkLine(lines[1], 2, 20);
            int kept = mode.equals("Advantage") ? Math.max(s1, s2) : Math.min(s1, s2);
            // For example, totals of 23 and 15 give a kept 23 with Advantage and 15 with
            // Disadvantage.
            assertEquals(mode + " result: " + kept, lines[2]);
        }
    }

    @Test
    public void xpScreenLoadsTheCalculatorPage() throws Exception {
        XPschermActivity a = dmTool(R.id.btnXP, XPschermActivity.class);
        WebView wv = a.findViewById(R.id.webView1);
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/encountercalc.html", shadowOf(wv).getLastLoadedUrl());
        // Also reads the asset itself, so the check fails if the loaded page lacks its calculate
        // function.
        try (InputStream in = a.getAssets().open("encountercalc.html")) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("function calculate()"));
        }
    }
}
