/*
 * Tests single rules of the playback and player receivers by calling their onReceive directly with
 * hand-made intents, so nothing depends on broadcast delivery. They also check how the favourite
 * locales list is kept and that the speech settings dialog reopens with the values it saved.
 */
package com.teltevio.talk.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.R;

import org.junit.Test;

/**
 * Unlike ReadingJobsTest, this class sets no engine shadow of its own and relies on what AppTest
 * provides.
 */
public class RulesTest extends AppTest {

    @Test
    public void stopOffersPlayOnlyWhileTheOpenNoteHasText() {
        start();
        // A resume broadcast turns the action into PAUSE and sets resumed; a stop broadcast turns
        // it back to PLAY and clears resumed.
        PlaybackActionReceiver receiver = new PlaybackActionReceiver(activity);
        receiver.onReceive(activity, new Intent("action_ui_resume"));
        assertEquals(MainActivity.PlaybackAction.PAUSE, activity.playbackAction);
        assertTrue(activity.resumed);
        receiver.onReceive(activity, new Intent("action_ui_stop"));
        assertEquals(MainActivity.PlaybackAction.PLAY, activity.playbackAction);
        assertFalse(activity.resumed);

        // With an empty new note open, stop offers ADD. The same stop after the editor gets text
        // offers PLAY, so the choice depends on the editor text at the moment the stop arrives.
        activity.addNote(TalkNote.newNote());
        idle();
        receiver.onReceive(activity, new Intent("action_ui_stop"));
        assertEquals(MainActivity.PlaybackAction.ADD, activity.playbackAction);
        activity.player.textEditor.setText("Text.");
        receiver.onReceive(activity, new Intent("action_ui_stop"));
        assertEquals(MainActivity.PlaybackAction.PLAY, activity.playbackAction);
    }

    @Test
    public void theBarRewindsAtTheEndAndOtherwiseMovesOnlyPastZeroOrWhilePlaying() {
        // The note opens at sentence 2. A stop carrying index 0 or no index leaves 2, a stop with
        // index 3 moves to 3, and has_ended rewinds to 0 and unlocks the editor.
        openNote("A. B. C. D.", 2);
        PlayerActionReceiver receiver = new PlayerActionReceiver(activity.player);
        receiver.onReceive(activity, new Intent("action_ui_stop").putExtra("sentence_index", 0));
        assertEquals(2, activity.player.getSeekPosition());
        receiver.onReceive(activity, new Intent("action_ui_stop"));
        assertEquals(2, activity.player.getSeekPosition());
        receiver.onReceive(activity, new Intent("action_ui_stop").putExtra("sentence_index", 3));
        assertEquals(3, activity.player.getSeekPosition());
        receiver.onReceive(activity, new Intent("action_ui_stop").putExtra("has_ended", true));
        assertEquals(0, activity.player.getSeekPosition());
        assertTrue(activity.player.textEditor.isEnabled());

        // While not playing, a current-sentence broadcast is ignored and the position stays 0.
        // After action_ui_play the same intent moves it to 1 and locks the editor.
        Intent current = new Intent("action_ui_set_current_sentence").putExtra("sentence_index", 1);
        receiver.onReceive(activity, current);
        assertEquals(0, activity.player.getSeekPosition());
        receiver.onReceive(activity, new Intent("action_ui_play"));
        receiver.onReceive(activity, current);
        assertEquals(1, activity.player.getSeekPosition());
        assertFalse(activity.player.textEditor.isEnabled());
    }

    @Test
    public void favouritesKeepTheLatestFiveWithoutRepeats() {
        openNote("Text.", 0);
        // Each save puts the locale first, and a repeat is moved rather than added twice. The list
        // is capped at five: fr, then it fr, de it fr, pt de it fr, nl pt de it fr, and finally fr
        // nl pt de it.
        for (String locale : "fr it de pt nl fr".split(" ")) {
            activity.player.saveFavoriteLocale(locale);
        }
        SharedPreferences prefs = activity.getSharedPreferences("favLocales", Context.MODE_PRIVATE);
        assertEquals(5, prefs.getInt("favLocalesSize", 0));
        StringBuilder favourites = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            favourites.append(prefs.getString("fav" + i, "")).append(' ');
        }
        assertEquals("fr nl pt de it ", favourites.toString());
    }

    /**
     * Opens the speech settings from the menu and returns the dialog of the fragment tagged
     * dialog_tts_options; the second call shows what the first one kept.
     */
    private Dialog speechSettings() {
        menu(R.id.action_player_settings);
        return ((TtsSettingsFragment) activity.getFragmentManager().findFragmentByTag("dialog_tts_options")).getDialog();
    }

    @Test
    public void speechSettingsReopenWithTheValuesTheyKept() {
        openNote("Text.", 0);
        Dialog dialog = speechSettings();
        // A pitch progress of 9 is the starting value expected before anything has been saved.
        assertEquals(9, ((SeekBar) dialog.findViewById(R.id.sbPitch)).getProgress());
        ((SeekBar) dialog.findViewById(R.id.sbPitch)).setProgress(14);
        ((SeekBar) dialog.findViewById(R.id.sbSpeed)).setProgress(2);
        dialog.findViewById(R.id.btOk).performClick();
        idle();
        dialog = speechSettings();
        assertEquals(14, ((SeekBar) dialog.findViewById(R.id.sbPitch)).getProgress());
        assertEquals(2, ((SeekBar) dialog.findViewById(R.id.sbSpeed)).getProgress());
    }
}
