/*
 * Shows the static character sheet layout and renames the host activity; it reads no arguments and
 * keeps no state.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment showing the character sheet layout.
 */
public class CharacterInfoFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, so the activity title is replaced each time this fragment is
		// created.
		getActivity().setTitle("Character sheet");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.charactersheet,
				container, false);
	}
}
