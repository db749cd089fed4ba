package com.jalridor.apps.ddpf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store, where it can be rated.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final Context context;

    PlayButtonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
