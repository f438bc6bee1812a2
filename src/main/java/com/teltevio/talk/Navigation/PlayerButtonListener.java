/*
 * Main button handler whose effect depends on activity.playbackAction, the value
 * PlaybackActionReceiver switches between PLAY, ADD and PAUSE.
 */
package com.teltevio.talk.Navigation;

import android.view.View;

import com.teltevio.talk.Model.TalkNote;

class PlayerButtonListener implements View.OnClickListener {
    final MainActivity activity;

    PlayerButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ADD adds TalkNote.newNote(), PLAY calls activity.play() and PAUSE calls pause(false);
        // any other value does nothing.
        switch (activity.playbackAction) {
            case ADD:
                activity.addNote(TalkNote.newNote());
                break;
            case PLAY:
                activity.play();
                break;
            case PAUSE:
                activity.pause(false);
                break;
        }
    }
}
