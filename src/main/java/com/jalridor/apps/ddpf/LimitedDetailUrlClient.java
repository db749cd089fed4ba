/*
 * Turns link clicks in a detail WebView into database popups, like DetailUrlClient but with only
 * the first seven hosts, up to the equipment host. Links to the class, race, story, npc or
 * location hosts, and any other link, are reported as handled without a popup, so the WebView
 * never loads them.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LimitedDetailUrlClient extends WebViewClient {
    final ItemDetailFragment fragment;

    LimitedDetailUrlClient(ItemDetailFragment owner) {
        fragment = owner;
    }
    // Internal links use placeholder hosts that select the popup type
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each strip is compared with the original url, so after a miss the next test asks whether
        // url contains the next host, and the first host found wins. Example: a monster-host link
        // with path Dire%20Rat becomes the monster popup Dire Rat.
        String name = url.replace("http://fake.com/", "");
        if (!name.equals(url)) {
            // Only %20 is decoded; other percent escapes stay in the name.
            name = name.replace("%20", " ");
            Log.v("url", name);
            // The first host opens a spell popup, the same as the spell host below.
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), name, "spell");
            Log.v("showing popup", "show");
            return true;
        }
        String name2 = name.replace("http://spell.com/", "");
        if (!name2.equals(url)) {
            String replace = name2.replace("%20", " ");
            Log.v("url", replace);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace, "spell");
            Log.v("showing popup", "show");
            return true;
        }
        String name3 = name2.replace("http://item.com/", "");
        if (!name3.equals(url)) {
            String replace2 = name3.replace("%20", " ");
            Log.v("url", replace2);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace2, "item");
            Log.v("showing popup", "show");
            return true;
        }
        String name4 = name3.replace("http://feat.com/", "");
        if (!name4.equals(url)) {
            String replace3 = name4.replace("%20", " ");
            Log.v("url", replace3);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace3, "feat");
            Log.v("showing popup", "show");
            return true;
        }
        String name5 = name4.replace("http://skill.com/", "");
        if (!name5.equals(url)) {
            String replace4 = name5.replace("%20", " ");
            Log.v("url", replace4);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace4, "skill");
            Log.v("showing popup", "show");
            return true;
        }
        String name6 = name5.replace("http://monster.com/", "");
        if (!name6.equals(url)) {
            String replace5 = name6.replace("%20", " ");
            Log.v("url", replace5);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace5, "monster");
            Log.v("showing popup", "show");
            return true;
        }
        String name7 = name6.replace("http://equipment.com/", "");
        if (!name7.equals(url)) {
            String replace6 = name7.replace("%20", " ");
            Log.v("url", replace6);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace6, "equipment");
            Log.v("showing popup", "show");
            return true;
        }
        // Unmatched links are consumed too, so nothing is loaded in the WebView.
        return true;
    }

}
