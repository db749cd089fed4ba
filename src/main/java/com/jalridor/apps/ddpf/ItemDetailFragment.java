package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;

/**
 * Shows one entry of ItemContent.ITEMS (argument "item_id" = its position): its HTML text in a
 * WebView whose links open popups, and a button that bookmarks it.
 */
public class ItemDetailFragment extends Fragment {
    public static final String ARG_ITEM_ID = "item_id";

    ItemContent.Item item;
    MySQLiteHelper dbHelper;
    WebView detailView;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new MySQLiteHelper(getActivity());
        int position = getArguments().getInt(ARG_ITEM_ID, -1);
        if (position >= 0 && position < ItemContent.ITEMS.size()) {
            item = ItemContent.ITEMS.get(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_detail, container, false);
        if (item == null) {
            return rootView;
        }
        getActivity().setTitle(item.name);

        detailView = rootView.findViewById(R.id.item_detail);
        detailView.setWebViewClient(new DetailUrlClient(this));
        detailView.setOnTouchListener(new DetailTouchListener(this));
        detailView.getSettings().setDefaultTextEncodingName("utf-8");
        String text = item.fulltext == null ? "" : item.fulltext;
        detailView.loadDataWithBaseURL(null, "<html><head></head><body><h2>" + item.name + "</h2>" + text + "</body></html>",
                "text/html", "utf-8", null);

        // Bookmarks of this entry's type are kept as comma-joined ids under "<type>lijst".
        ArrayList<String> bookmarks = new ArrayList<>();
        for (String id : mPrefs.getStringPref(getActivity(), item.getItemType() + "lijst", "").split(",")) {
            if (!id.equals("")) bookmarks.add(id);
        }
        Button bookmarkButton = rootView.findViewById(R.id.bookmarkButton);
        boolean bookmarked = bookmarks.contains(item.id);
        bookmarkButton.setText(getString(bookmarked ? R.string.removebookmark : R.string.addbookmark));
        bookmarkButton.setSelected(bookmarked);
        bookmarkButton.setOnClickListener(new BookmarkToggleListener(this, bookmarks, bookmarkButton));
        return rootView;
    }
}
