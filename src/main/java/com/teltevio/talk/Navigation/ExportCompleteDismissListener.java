/*
 * Negative button of the export-complete dialog; pressing it closes the dialog and changes nothing
 * on the fragment.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

class ExportCompleteDismissListener implements DialogInterface.OnClickListener {

    final PlayerFragment fragment;

    ExportCompleteDismissListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
