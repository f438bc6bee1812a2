package com.teltevio.talk.Navigation;

import android.app.FragmentManager;

/**
 * Back on the list, by back or by deleting the note, the button offers a new note and the
 * action bar and player panel are shown.
 */
class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final MainActivity activity;

    BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getFragmentManager().getBackStackEntryCount() == 0) {
            activity.setPlaybackAction(MainActivity.PlaybackAction.ADD, true);
            activity.setFullscreenMode(false);
        }
    }
}
