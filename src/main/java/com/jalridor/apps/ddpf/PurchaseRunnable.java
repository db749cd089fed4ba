/*
 * Refreshes purchase data by querying purchases and then updating the activity's purchase state.
 * Any exception is logged under the "purchase" tag instead of leaving run.
 */
package com.jalridor.apps.ddpf;

import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;

class PurchaseRunnable implements Runnable {
    final BillingServiceConnection helper;

    PurchaseRunnable( BillingServiceConnection helper ) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            // If the query throws, the state update is skipped.
            helper.activity.queryPurchases();
            helper.activity.updatePurchaseState();
        } catch (RemoteException e) {
            Log.v("purchase","RemoteException error in purchase");
            e.printStackTrace();
        } catch (JSONException e) {
            Log.v("purchase","JSONException error in purchase");
            e.printStackTrace();
        } catch (Exception e) {
            Log.v("purchase","general error in purchase");
            e.printStackTrace();
        }
    }
}
