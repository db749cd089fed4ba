/*
 * Shows the image popup for the given name and the searcher's query in the fragment's activity,
 * then dismisses the searcher's dialog.
 */
package com.jalridor.apps.ddpf;

class ShowImagePopupRunnable implements Runnable {
    final ImageSearcher owner;
    final String name;

    ShowImagePopupRunnable(ImageSearcher owner, String s) {
        this.owner = owner;
        this.name = s;
    }

    @Override
    public void run() {
        customDialog.showImagePopup(owner.fragment.getActivity(), name, owner.query);
        owner.dialog.dismiss();
    }
}
