/*
 * Dialog button handler that passes the held text and the dialog to MainActivity.parseUrl; unlike
 * AlwaysParseUrlListener it does not save the always_parse_url preference.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

class UrlDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;

    UrlDialogConfirmListener(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.parseUrl(text, dialog);
    }
}
