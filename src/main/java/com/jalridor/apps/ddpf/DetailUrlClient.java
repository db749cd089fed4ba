/*
 * Intercepts link clicks in the detail WebView and turns them into database popups instead of page
 * loads. The link's host picks the popup type and the rest of the URL becomes the entry name.
 * ItemDetailFragment's dbHelper.showPopup then shows that entry over the fragment's activity.
 * Hosts are tried in a fixed order and the first one found wins. A URL that matches none of them
 * is still reported as handled, so the WebView never navigates away.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailUrlClient extends WebViewClient {
    final ItemDetailFragment fragment;

    DetailUrlClient(ItemDetailFragment owner) {
        fragment = owner;
    }
    // Internal links use placeholder hosts that select the popup type
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each test strips the host wherever it occurs and compares the result with the original
        // url. After a miss the string still equals url, so each later test in effect asks whether
        // url contains the next host. Example: an item-host link with path Long%20Sword misses the
        // first two hosts, the third strip leaves Long%20Sword, and it opens as the item popup
        // Long Sword.
        String name = url.replace("http://fake.com/", "");
        if (!name.equals(url)) {
            // Only %20 is turned back into a space; any other percent escape stays in the name
            // passed to the lookup.
            name = name.replace("%20", " ");
            Log.v("url", name);
            // The first host and the spell host below both lead to a spell popup.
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
        String name8 = name7.replace("http://class.com/", "");
        if (!name8.equals(url)) {
            String replace7 = name8.replace("%20", " ");
            Log.v("url", replace7);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace7, "class");
            Log.v("showing popup", "show");
            return true;
        }
        String name9 = name8.replace("http://race.com/", "");
        if (!name9.equals(url)) {
            String replace8 = name9.replace("%20", " ");
            Log.v("url", replace8);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace8, "race");
            Log.v("showing popup", "show");
            return true;
        }
        String name10 = name9.replace("http://story.com/", "");
        if (!name10.equals(url)) {
            String replace9 = name10.replace("%20", " ");
            Log.v("url", replace9);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace9, "story");
            Log.v("showing popup", "show");
            return true;
        }
        String name11 = name10.replace("http://npc.com/", "");
        if (!name11.equals(url)) {
            String replace10 = name11.replace("%20", " ");
            Log.v("url", replace10);
            // This host's popup type is the plural npcs, unlike the singular type names used for
            // the other hosts.
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace10, "npcs");
            Log.v("showing popup", "show");
            return true;
        }
        String name12 = name11.replace("http://location.com/", "");
        if (!name12.equals(url)) {
            String replace11 = name12.replace("%20", " ");
            Log.v("url", replace11);
            this.fragment.dbHelper.showPopup(this.fragment.getActivity(), replace11, "location");
            Log.v("showing popup", "show");
            return true;
        }
        // Returning true for unmatched links as well keeps every link from loading in the WebView,
        // and no popup opens for them.
        return true;
    }

}
