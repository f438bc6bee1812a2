/*
 * Dialog button handler whose only effect is to dismiss the dialog it was clicked in.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
