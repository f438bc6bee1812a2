/*
 * Handles a dialog button that both remembers the user's choice and acts on it: it saves
 * always_parse_url as true in the default shared preferences, then hands the held text and the
 * dialog to MainActivity.parseUrl.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class AlwaysParseUrlListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;

    AlwaysParseUrlListener(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("always_parse_url", true);
        // commit writes synchronously, so the flag is already stored when parseUrl runs.
        editor.commit();

        activity.parseUrl(text, dialog);
    }
}
