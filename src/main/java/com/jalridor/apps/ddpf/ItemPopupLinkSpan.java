/*
 * Makes one word of a detail text clickable. The span keeps the word array and index, and on click
 * opens a popup whose type depends on the shown item's type. Monster links open feats, Class links
 * open skills and Domain links open spells. Items of any type other than these and Feat get no
 * popup.
 */
package com.jalridor.apps.ddpf;

import android.text.style.ClickableSpan;
import android.view.View;

class ItemPopupLinkSpan extends ClickableSpan {
    final String[] linkTexts;
    final ItemDetailFragment detailFragment;
    final int index;

    ItemPopupLinkSpan(ItemDetailFragment itemDetailFragment, String[] linkTexts, int index) {
        this.detailFragment = itemDetailFragment;
        this.linkTexts = linkTexts;
        this.index = index;
    }
    @Override
    public void onClick(View textView) {
        if (this.detailFragment.item.getItemType().equals("Monster")) {
            this.detailFragment.dbHelper.showPopup(this.detailFragment.getActivity(), this.linkTexts[this.index], "feat");
        } else if (this.detailFragment.item.getItemType().equals("Class")) {
            this.detailFragment.dbHelper.showPopup(this.detailFragment.getActivity(), this.linkTexts[this.index], "skill");
        } else if (this.detailFragment.item.getItemType().equals("Domain")) {
            this.detailFragment.dbHelper.showPopup(this.detailFragment.getActivity(), this.linkTexts[this.index], "spell");
        } else if (this.detailFragment.item.getItemType().equals("Feat")) {
            // Feat prerequisites containing a number refer to a skill rank
            if (this.linkTexts[this.index].matches(".*\\d.*")) {
                // Example: Climb 4 becomes Climb followed by a space once the digits are removed,
                // and trim leaves Climb for the skill popup.
                String replace3 = this.linkTexts[this.index].replaceAll("\\d+", "");
                this.detailFragment.dbHelper.showPopup(this.detailFragment.getActivity(), replace3.trim(), "skill");
            } else {
                // Text without a digit is trimmed and looked up as a feat.
                this.detailFragment.dbHelper.showPopup(this.detailFragment.getActivity(), this.linkTexts[this.index].trim(), "feat");
            }
        }
    }
}
