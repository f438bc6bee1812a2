/*
 * Passes a click on the dialog's Cancel button on to the owning dialog's onCancelClicked.
 */
package com.teltevio.talk.dialog;

import android.view.View;

class CancelListener implements View.OnClickListener {

    final BaseDialogFragment dialog;

    CancelListener(BaseDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClicked();
    }
}
