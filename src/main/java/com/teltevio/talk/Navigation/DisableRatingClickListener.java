/*
 * Dialog button handler that turns off the rating prompt by writing show_rating as false to the
 * default shared preferences and then dismissing the dialog.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DisableRatingClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DisableRatingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_rating", false);
        // commit is synchronous, so the preference is saved before the dialog closes.
        editor.commit();

        dialog.dismiss();
    }
}
