package com.jalridor.apps.ddpf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page so the user can rate it (feedback dialog).
 */
final class PlayButtonClickListener implements View.OnClickListener {
    final Context context;

    PlayButtonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }
}
