/*
 * Turns playback and export status actions into updates of the PlayerFragment's seek bar, flags,
 * editor and dialogs. Each action string is compared in turn, and the fragment's playing flag is
 * both written here and read here to filter sentence updates.
 */
package com.teltevio.talk.Navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.teltevio.talk.R;

class PlayerActionReceiver extends BroadcastReceiver {

    final PlayerFragment fragment;

    PlayerActionReceiver(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Log.i("Player action", action);

        if (action.equals("action_ui_next")) {
            int index = intent.getExtras().getInt("sentence_index");
            fragment.setSentenceProgress(index);
            // The bar highlights only when its progress changes, so a reading that starts at the
            // bar's sentence is highlighted here.
            fragment.highlightSentence(index);
        } else if (action.equals("action_ui_set_current_sentence")) {
            // Position reports are applied only while playing, so one that arrives after a stop
            // leaves the bar unchanged.
            if (fragment.playing) {
                int index = intent.getExtras().getInt("sentence_index");
                fragment.setSentenceProgress(index);
            }
        } else if (action.equals("action_ui_play")) {
            fragment.playing = true;
            fragment.startPlayback();
        } else if (action.equals("action_ui_stop")) {
            fragment.playing = false;
            fragment.textEditor.setEnabled(true);
            Bundle extras = intent.getExtras();
            // Without extras a stop leaves the bar where it is.
            if (extras != null) {
                int index = extras.getInt("sentence_index");
                boolean hasEnded = extras.getBoolean("has_ended", false);
                // A finished reading rewinds the bar to the first sentence; otherwise a positive
                // index moves it there, and index 0, also the default for a missing key, leaves it
                // unchanged.
                if (hasEnded) {
                    fragment.setSentenceProgress(0);
                } else if (index > 0) {
                    fragment.setSentenceProgress(index);
                }
            }
            fragment.controlsBar.setBackgroundResource(R.drawable.shadow_white);
            // The bar is hidden with the circular animation only when animationsEnabled is set.
            fragment.hideBottomBar(fragment.animationsEnabled);
        } else if (action.equals("action_ui_resume")) {
            fragment.playing = true;
            fragment.showBottomBar(fragment.animationsEnabled);
        } else if (action.equals("action_ui_loading_finish")) {
            if (fragment.progressBar.getVisibility() == View.VISIBLE) {
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }
        } else if (action.equals("action_ui_start_synth")) {
            fragment.exportDialog.setTitle(fragment.k().getString(R.string.action_exporting));
            fragment.exportDialog.setMessage(fragment.k().getString(R.string.export_start_dialog_message, fragment.exportDir.toString()));
            fragment.exportDialog.show();
            fragment.exportDialog.setCancelable(false);

            // Stored on the fragment; action_ui_end_synth later swaps this progress dialog for the
            // completion dialog.
            fragment.exportedFilePath = intent.getStringExtra("file_path");
        } else if (action.equals("action_ui_end_synth")) {
            fragment.exportDialog.dismiss();
            fragment.showExportComplete();
        }

    }
}
