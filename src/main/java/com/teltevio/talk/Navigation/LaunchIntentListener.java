/*
 * Click handler for SetupActivity that starts the prepared intent and then sets the activity's
 * launched flag to true.
 */
package com.teltevio.talk.Navigation;

import android.content.Intent;
import android.view.View;

class LaunchIntentListener implements View.OnClickListener {
    final SetupActivity activity;
    final Intent intent;

    LaunchIntentListener(SetupActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // The flag is set only after startActivity returns; if startActivity throws, launched
        // keeps its old value.
        activity.startActivity(intent);
        activity.launched = true;
    }
}
