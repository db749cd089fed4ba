package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J18: saving a sheet starts the watch sync, which here ends in onConnectionFailed (no Play services, no watch). */
@RunWith(RobolectricTestRunner.class)
public class CharacterWearSyncTest extends AppTestBase {

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Wear")) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }

    @Test
    public void saveSyncsToTheWatch() throws Exception {
        CharacterSheetActivity sheet = newCharacter("Mira", "Fighter");
        waitFor(() -> logged("onConnectionFailed"));  // the syncs made while the dialog filled the sheet
        ShadowLog.clear();
        sheet.saveCharacter();
        waitFor(() -> logged("onConnectionFailed"));
        assertTrue(logged("onConnectionFailed: ConnectionResult{statusCode=SERVICE_"));
        assertNotNull(sheet.mGoogleApiClient);
        assertFalse(logged("onConnected"));
    }
}
