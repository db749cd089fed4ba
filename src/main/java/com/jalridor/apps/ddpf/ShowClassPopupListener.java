/*
 * Shows the class detail popup for the TextView kept in the clicked view's tag; that TextView's
 * text is passed as the lookup key.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.TextView;

class ShowClassPopupListener implements View.OnClickListener  {
    final CharacterClassFragment fragment;

    ShowClassPopupListener(CharacterClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView cnv = (TextView)v.getTag();
        fragment.dbHelper.showPopupById( fragment.getActivity(), cnv.getText().toString(), "class" );
    }
}
