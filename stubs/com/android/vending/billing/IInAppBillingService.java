/*
 * Stand-in for Google Play's in-app billing service interface, which no artifact serves and no
 * store on this machine runs. It has only the members the app calls. Nothing can be bought here,
 * so every answer comes from an empty purchase record: the app reads itself as unpaid.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

    /** Answers like billing API 3: RESPONSE_CODE 0 (OK) and the owned items of the given type. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub {
        public static IInAppBillingService asInterface(IBinder service) {
            return new IInAppBillingService() {
                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle owned = new Bundle();
                    owned.putInt("RESPONSE_CODE", 0);
                    owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                    return owned;
                }
            };
        }
    }
}
