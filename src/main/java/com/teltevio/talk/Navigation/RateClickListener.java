/*
 * Handles the rate answer of the rating prompt. It opens this package's store page with a view
 * intent, then runs the inherited click handling, so rating also turns the prompt off.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page, then turns off the rating prompt.
 */
class RateClickListener extends DisableRatingClickListener {

    RateClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        super.onClick(dialog, which);
    }
}
