/*
 * Sends every character's hit points and armour class to connected wearables once the Google API
 * client connects. onConnected builds a "/charactersync" data map holding three parallel string
 * arrays plus a count and a timestamp, and WearSyncResultCallback receives the put result. The
 * values given to the constructor replace the stored ones for the character currently open in the
 * activity.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddpf.content.ItemContent;

import java.util.Date;
import java.util.List;

class WearSyncCallbacks implements  GoogleApiClient.ConnectionCallbacks {

    final CharacterSheetActivity activity;
    /**
     * A value of -1 means no override, and the stored value is sent instead.
     */
    final int currentHp;
    final int armorClass;

    WearSyncCallbacks(final CharacterSheetActivity activity, int currenthp, int ac)
    {
        this.activity = activity;
        currentHp=currenthp;
        armorClass=ac;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("Wear","onConnected: " + connectionHint);
        // Nothing is sent unless the shared client reports itself connected.
        if(activity.mGoogleApiClient.isConnected()) {
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/charactersync");

            List<ItemContent.Item> charsToSync = activity.dbHelper.LoadCharactersForSync();
            String[] charnames = new String[charsToSync.size()];
            String[] charhps = new String[charsToSync.size()];
            String[] characs = new String[charsToSync.size()];

            // The current character uses the passed values unless they are -1
            for(int i = 0; i < charsToSync.size();i++)
            {
                charnames[i] = charsToSync.get(i).name;
                // Matching is by name, so every stored character sharing the open character's name
                // gets the override.
                if(charnames[i].equals(activity.character.name) && currentHp != -1)
                    {
                        charhps[i] = "" + currentHp;
                    } else {
                    charhps[i] = charsToSync.get(i).allitems.get("currenthp");
                }

                if(charnames[i].equals(activity.character.name) && armorClass != -1)
                {
                    characs[i] = "" + armorClass;
                } else {
                    characs[i] = charsToSync.get(i).allitems.get("ac");
                }
            }

            dataMapRequest.getDataMap().putStringArray("charnames",charnames) ;
            dataMapRequest.getDataMap().putStringArray("charhps",charhps) ;
            dataMapRequest.getDataMap().putStringArray("characs",characs) ;
            dataMapRequest.getDataMap().putInt("charcount", charsToSync.size());
            // The timestamp makes every request's data differ, so a sync with unchanged values
            // still counts as a change to the data layer.
            dataMapRequest.getDataMap().putLong("time", new Date().getTime());
            Log.v("Sending", "" + new Date().getTime());
            // Urgent requests are sent right away instead of waiting for the data layer's
            // batching.
            dataMapRequest.setUrgent();
            PutDataRequest request = dataMapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(activity.mGoogleApiClient, request).setResultCallback(new WearSyncResultCallback(this));

        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Wear","onConnectionSuspended: " + cause);
    }

}
