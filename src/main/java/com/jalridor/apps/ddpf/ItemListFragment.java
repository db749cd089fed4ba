package com.jalridor.apps.ddpf;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Shows the shared ItemContent.ITEMS list through an ItemListAdapter and reports row clicks to its
 * activity. The adapter works on ITEMS itself, so a row position is also the item's position in
 * ITEMS, and that position is what onItemSelected receives.
 */
public class ItemListFragment extends ListFragment {

    /**
     * Implemented by the activity that hosts the list.
     */
    public interface Callbacks {
        void onItemSelected(String id);
    }

    private Callbacks callbacks = new EmptyItemListCallbacks();

    ItemListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemListAdapter(getActivity(), R.layout.itemlayout, ItemContent.ITEMS);
        setListAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = new EmptyItemListCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bookmarks toggled in the entry detail: the rows read them again.
        adapter.lastItemType = "";
        adapter.notifyDataSetChanged();
        // Back from a character sheet the character list is read again from the database.
        if (getActivity() instanceof ItemListActivity && ((ItemListActivity) getActivity()).listType == 1) {
            new Thread(new ItemListRefreshRunnable(this)).start();
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        callbacks.onItemSelected(String.valueOf(position));
    }
}
