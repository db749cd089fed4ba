/*
 * Stores the bound billing service on the start-screen activity once it connects, then starts a
 * background thread running a purchase task; on disconnect it clears that field again.
 */
package com.jalridor.apps.ddpf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

    final StartschermActivity activity;

    BillingServiceConnection(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the activity no longer holds a binder for a service that has gone away.
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {
        Log.v("purchase", "Connected!");
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        // Connection callbacks arrive on the main thread, so the purchase task gets its own thread
        // instead of blocking the UI.
        Thread thread = new Thread(null, new PurchaseRunnable(this));
        thread.start();
    }
}
