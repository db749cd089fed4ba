/*
 * Handles a failed Google API client connection for the character sheet screen by writing the
 * connection result to the debug log under the "Wear" tag.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final CharacterSheetActivity activity;

    ConnectionFailedListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the result; nothing here retries the connection or tries to resolve the failure.
     */
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("Wear", "onConnectionFailed: " + result);
    }
}
