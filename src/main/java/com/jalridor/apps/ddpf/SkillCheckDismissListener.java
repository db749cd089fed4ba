/*
 * OK button of the skill check result dialog; it closes the dialog and does nothing else.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class SkillCheckDismissListener implements DialogInterface.OnClickListener {
    final SkillRollClickListener owner;

    SkillCheckDismissListener( SkillRollClickListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
