/*
 * Click handler for a power's open button. The view's tag is a TextView whose text is passed with
 * type "power" to showPopupById on the fragment's dbHelper.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.TextView;

class PowerTagClickListener implements View.OnClickListener {
    final CharacterPowersFragment fragment;

    PowerTagClickListener(CharacterPowersFragment characterpowersfragment) {
        this.fragment = characterpowersfragment;
    }

    @Override
    public void onClick(View view) {
        TextView textview = (TextView) view.getTag();
        fragment.dbHelper.showPopupById(fragment.getActivity(), textview.getText().toString(), "power");
    }
}
