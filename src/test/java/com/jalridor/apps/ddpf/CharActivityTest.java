/*
 * Tests the watch viewer started with no phone. A freshly set-up CharActivity shows its
 * placeholder. A hand-built data event passed to onDataChanged fills it with three characters, and
 * Next and Prev page through them, hiding at either end. A second event with the same count keeps
 * the current page, and a new activity started after destroy shows the stored list.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J30: the watch character viewer, started directly. */
@RunWith(RobolectricTestRunner.class)
public class CharActivityTest {

    /**
     * The data item the phone sends (WearSyncCallbacks), handed to the listener as the data layer
     * does. The library's own buffer rows can't be read on this JVM (its DataItem reads a protected
     * member of another class, which only Android's runtime allows), so the event is a plain one.
     */
    private static DataEventBuffer charactersync(String[] names, String[] hps, String[] acs) {
        // The path and keys are those the viewer reads; charcount gives the number of entries,
        // three in this test.
        PutDataMapRequest map = PutDataMapRequest.create("/charactersync");
        map.getDataMap().putStringArray("charnames", names);
        map.getDataMap().putStringArray("charhps", hps);
        map.getDataMap().putStringArray("characs", acs);
        map.getDataMap().putInt("charcount", names.length);
        map.getDataMap().putLong("time", System.currentTimeMillis());
        // The request's uri and serialised data bytes are what the item below returns.
        final PutDataRequest request = map.asPutDataRequest();
        // Only getUri and getData carry content; the item has no assets and refuses writes.
        final DataItem item = new DataItem() {
            public Uri getUri() { return request.getUri(); }
            public byte[] getData() { return request.getData(); }
            public DataItem setData(byte[] data) { throw new UnsupportedOperationException(); }
            public Map<String, DataItemAsset> getAssets() { return new HashMap<String, DataItemAsset>(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // Reported as a change, the type the data layer sends when an item is put or updated.
        final DataEvent event = new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // The empty DataHolder only satisfies the constructor; the overridden iterator yields the
        // one event, so a for-each over the buffer sees exactly one change.
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() {
                return Collections.singletonList(event).iterator();
            }
        };
    }

    private static String text(CharActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(CharActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void receivesCharactersAndPagesThroughThem() {
        // setup runs create, start and resume; with no data and no stored list yet, the name view
        // holds the placeholder.
        ActivityController<CharActivity> controller = Robolectric.buildActivity(CharActivity.class).setup();
        CharActivity a = controller.get();
        assertEquals("No Characters\nOpen the app to sync.", text(a, R.id.charname));

        a.onDataChanged(charactersync(new String[] {"Alia", "Borin", "Cade"},
                new String[] {"12", "30", "7"}, new String[] {"15", "18", "13"}));
        assertEquals("Alia", text(a, R.id.charname));
        assertEquals("12", text(a, R.id.editCURRENTHPscore));
        assertEquals("15", text(a, R.id.editACscore));
        assertEquals(View.VISIBLE, visibility(a, R.id.buttonNext));
        // On the first page Prev is INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, visibility(a, R.id.buttonPrev));

        // Two clicks move from index 0 to index 2, the last entry, where Next hides.
        a.findViewById(R.id.buttonNext).performClick();
        a.findViewById(R.id.buttonNext).performClick();
        assertEquals("Cade", text(a, R.id.charname));
        assertEquals("7", text(a, R.id.editCURRENTHPscore));
        assertEquals("13", text(a, R.id.editACscore));
        assertEquals(View.INVISIBLE, visibility(a, R.id.buttonNext));
        assertEquals(View.VISIBLE, visibility(a, R.id.buttonPrev));

        // Back to index 1, the middle, where both buttons show.
        a.findViewById(R.id.buttonPrev).performClick();
        assertEquals("Borin", text(a, R.id.charname));
        assertEquals("30", text(a, R.id.editCURRENTHPscore));
        assertEquals(View.VISIBLE, visibility(a, R.id.buttonNext));

        // The same count keeps the page and refreshes its values.
        a.onDataChanged(charactersync(new String[] {"Alia", "Borin", "Cade"},
                new String[] {"12", "21", "7"}, new String[] {"15", "18", "13"}));
        // Still Borin after an update with the same count; only his HP changed, from 30 to 21.
        assertEquals("Borin", text(a, R.id.charname));
        assertEquals("21", text(a, R.id.editCURRENTHPscore));
        // The first activity is destroyed before the second starts, so the second can show only
        // what was stored.
        controller.pause().stop().destroy();

        // A new start shows the stored list without a connection.
        CharActivity again = Robolectric.buildActivity(CharActivity.class).setup().get();
        // The second activity gets no event, yet it opens on the first stored entry.
        assertEquals("Alia", text(again, R.id.charname));
        again.findViewById(R.id.buttonNext).performClick();
        assertEquals("Borin", text(again, R.id.charname));
        // The refreshed 21, not the first 30, survived, so the store holds the latest list.
        assertEquals("21", text(again, R.id.editCURRENTHPscore));
    }
}
