/*
 * Broadcast receiver that maps three UI actions onto MainActivity state: a stop picks the next
 * button action and clears resumed, a resume switches the button to PAUSE and sets resumed, and
 * setup replaces MainActivity with SetupActivity. Any other action is logged and otherwise
 * ignored.
 */
package com.teltevio.talk.Navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PlaybackActionReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PlaybackActionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("Action", action);
        if (action.equals("action_ui_stop")) {
            // With no player, or a player that reports it is playable, the button offers PLAY;
            // otherwise it offers ADD.
            if (activity.player == null || activity.player.isPlayable()) {
                activity.setPlaybackAction(MainActivity.PlaybackAction.PLAY, true);
            } else {
                activity.setPlaybackAction(MainActivity.PlaybackAction.ADD, true);
            }
            activity.resumed = false;
        } else if (action.equals("action_ui_resume")) {
            activity.setPlaybackAction(MainActivity.PlaybackAction.PAUSE, false);
            activity.resumed = true;
        } else if (action.equals("action_ui_setup")) {
            // finish follows startActivity, so MainActivity closes once SetupActivity has been
            // launched.
            Intent startIntent = new Intent(activity, SetupActivity.class);
            activity.startActivity(startIntent);
            activity.finish();
        }
    }
}
