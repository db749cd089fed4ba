package com.jalridor.apps.ddpf;

import android.widget.Toast;

/**
 * Closes the search dialog and tells the user no image was found.
 */
class ShowImageErrorRunnable implements Runnable {
    final ImageSearcher owner;
    final String query;

    ShowImageErrorRunnable(ImageSearcher owner, String s) {
        this.owner = owner;
        this.query = s;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        Toast.makeText(owner.fragment.getActivity(), R.string.noimagefound, Toast.LENGTH_LONG).show();
    }
}
