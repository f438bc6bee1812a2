/*
 * Passes a click on the dialog's OK button on to the owning dialog's onOkClicked.
 */
package com.teltevio.talk.dialog;

import android.view.View;

class OkListener implements View.OnClickListener {

    final BaseDialogFragment dialog;

    OkListener(BaseDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onOkClicked();
    }
}
