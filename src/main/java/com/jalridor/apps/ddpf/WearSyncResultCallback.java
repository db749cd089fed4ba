package com.jalridor.apps.ddpf;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

/**
 * Logs whether the character data reached the data layer, as the other Wear callbacks log.
 */
class WearSyncResultCallback implements ResultCallback<DataApi.DataItemResult> {
    final WearSyncCallbacks callbacks;

    WearSyncResultCallback(WearSyncCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResult(DataApi.DataItemResult result) {
        Log.d("Wear", "putDataItem: " + result.getStatus() + " success: " + result.getStatus().isSuccess());
    }
}
