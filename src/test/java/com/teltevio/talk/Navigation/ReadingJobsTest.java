/*
 * Robolectric tests that drive the main activity through reading a note aloud: playback with
 * editor highlighting and a notification, pause and resume, seeking, audio focus, the language
 * favourites, text and speech settings, and WAV export. Each test opens a note or starts the
 * activity through AppTest helpers, then stands in for the speech engine by firing the shadow
 * engine's progress listener by hand and idling. It then checks the seek position, the editor
 * selection, the play button label, the posted notifications and the kept preferences.
 */
package com.teltevio.talk.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.teltevio.talk.Navigation.language.LocaleListFragment;
import com.teltevio.talk.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Locale;

@Config(shadows = AppTest.EngineInTestsHand.class)
public class ReadingJobsTest extends AppTest {
    /**
     * Three sentences at character ranges 0..4, 5..9 and 10..16, so each selection checked below
     * can be traced back to one sentence.
     */
    private static final String TEXT = "One. Two. Three.";

    /**
     * All notifications posted through the shadowed NotificationManager, in order; an empty list
     * means the reading notification was taken down.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /**
     * The tests treat this as the index of the current sentence, for example 1 while "Two." is
     * being read.
     */
    private int seek() {
        return activity.player.getSeekPosition();
    }

    /** The engine finishes the sentence it is speaking. */
    private void done() {
        // The id "speech" matches the id TtsServiceTest uses for sentence utterances; export
        // finishes with "synth" instead, so the two ids must stay distinct.
        shadowOf(tts).getUtteranceProgressListener().onDone("speech");
        idle();
    }

    /**
     * All three sentences are handed to the engine at once, so the spoken list is full after the
     * first press, while the highlight only advances on each onDone. The first selection ends at
     * 4, the length of "One.", and after one done it covers 5..9.
     */
    @Test
    public void playReadsTheSentencesAndTheEditorFollows() {
        openNote(TEXT, 0);
        press();
        idle();
        assertEquals(List.of("One.", "Two.", "Three."), shadowOf(tts).getSpokenTextList());
        assertEquals(4, activity.player.textEditor.getSelectionEnd());
        done();
        assertEquals(1, seek());
        assertEquals(5, activity.player.textEditor.getSelectionStart());
        assertEquals(9, activity.player.textEditor.getSelectionEnd());
        // The editor stays locked while reading and the notification's content intent leads back
        // to MainActivity.
        assertFalse(activity.player.textEditor.isEnabled());
        assertEquals("Pause", button().getText().toString());
        Notification notification = notifications().get(0);
        assertEquals("Reading in Talk", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The third done ends the reading, so the position rewinds to 0, the editor unlocks, the
        // button reads Play again and the notification is removed.
        done();
        done();
        assertEquals(0, seek());
        assertTrue(activity.player.textEditor.isEnabled());
        assertEquals("Play", button().getText().toString());
        assertTrue(notifications().isEmpty());
    }

    /**
     * A fresh note has no text, so pressing twice must speak nothing and leave the label on Play.
     * The closing pause and resume cycle has no assertion, so it only has to finish without an
     * exception.
     */
    @Test
    public void playOnAnEmptyNewNoteReadsNothingAndLeavesPlay() {
        start();
        startService(TextToSpeech.SUCCESS);
        press();
        idle();
        press();
        idle();
        assertEquals("Play", button().getText().toString());
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        host.pause().resume();
        idle();
    }

    /**
     * After one done the reader is on "Two.". Pausing stops the engine and clears the
     * notification. The count taken in spoken skips earlier utterances, so the check looks only at
     * what the second Play sends, which is "Two." again rather than "Three.".
     */
    @Test
    public void pauseStopsAndPlayRepeatsTheInterruptedSentence() {
        openNote(TEXT, 0);
        press();
        idle();
        done();
        press();
        idle();
        assertEquals("Play", button().getText().toString());
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(notifications().isEmpty());
        int spoken = shadowOf(tts).getSpokenTextList().size();
        press();
        idle();
        assertEquals("Two.", shadowOf(tts).getSpokenTextList().get(spoken));
    }

    /**
     * Moving the seek bar to 2 selects "Three." at 10..16 before any playback, and the first
     * utterance then starts from that sentence.
     */
    @Test
    public void seekingHighlightsASentenceAndReadingStartsThere() {
        openNote(TEXT, 0);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(2);
        assertEquals(10, activity.player.textEditor.getSelectionStart());
        assertEquals(16, activity.player.textEditor.getSelectionEnd());
        press();
        idle();
        assertEquals("Three.", shadowOf(tts).getSpokenTextList().get(0));
    }

    /**
     * The listener is taken from the last audio focus request, which the first press made. A
     * transient loss pauses and a later gain resumes; a permanent loss also pauses, but the next
     * gain leaves the label on Play.
     */
    @Test
    public void aShortFocusLossPausesAndResumesALongOneOnlyPauses() {
        openNote(TEXT, 0);
        press();
        idle();
        done();
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertEquals("Play", button().getText().toString());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals("Pause", button().getText().toString());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals("Play", button().getText().toString());
    }

    /**
     * Opens the language menu each time it is called and returns the favourites list of the
     * fragment tagged dialog_fav_locales.
     */
    private ListView favourites() {
        menu(R.id.action_language);
        return ((LocaleListFragment) activity.getFragmentManager().findFragmentByTag("dialog_fav_locales")).getListView();
    }

    @Test
    public void aPickedLanguageIsSpokenMovedToTheTopAndKeptForTheNextStart() {
        // Makes the shadow engine report German as available before the note is opened.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        openNote("Hallo.", 0);
        // Three favourite rows plus "More languages" at row 3, which opens the full list tagged
        // dialog_locales.
        ListView rows = favourites();
        assertEquals(4, rows.getCount());
        assertEquals("More languages", rows.getItemAtPosition(3));
        rows.performItemClick(null, 3, 3);
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog_locales"));

        // Row 1 holds German here. After the pick the engine speaks de, and the pick is stored as
        // fav0 with the other two favourites behind it, giving "de en es".
        favourites().performItemClick(null, 1, 1);
        idle();
        assertEquals("de", shadowOf(tts).getCurrentLanguage().getLanguage());
        SharedPreferences prefs = activity.getSharedPreferences("favLocales", Context.MODE_PRIVATE);
        assertEquals("de en es", prefs.getString("fav0", "") + " " + prefs.getString("fav1", "") + " "
                + prefs.getString("fav2", ""));

        // A new service start followed by reopening the note must bring back de, so the language
        // comes from what was kept rather than from the previous engine.
        back();
        startService(TextToSpeech.SUCCESS);
        list().recyclerView.getChildAt(0).performClick();
        idle();
        assertEquals("de", shadowOf(tts).getCurrentLanguage().getLanguage());
    }

    /**
     * The size seek bar counts up from minTextSize, so progress 10 expects minTextSize + 10 sp,
     * and the Sans radio button expects "sans-serif". Both must still hold after leaving the note
     * and opening it again.
     */
    @Test
    public void textOptionsApplyToTheEditorAndAreKept() {
        openNote("Text.", 0);
        menu(R.id.action_text_size);
        TextOptionsFragment options = (TextOptionsFragment) activity.getFragmentManager()
                .findFragmentByTag("dialog_text_options");
        Dialog dialog = options.getDialog();
        ((SeekBar) dialog.findViewById(R.id.sbTextSize)).setProgress(10);
        ((RadioButton) dialog.findViewById(R.id.cbSans)).setChecked(true);
        dialog.findViewById(R.id.btOk).performClick();
        idle();
        float size = options.minTextSize + 10;
        assertEquals(size, activity.player.getTextSizeSp(), 0.01);
        assertEquals("sans-serif", activity.player.getFontFamily());

        back();
        list().recyclerView.getChildAt(0).performClick();
        idle();
        assertEquals(size, activity.player.getTextSizeSp(), 0.01);
        assertEquals("sans-serif", activity.player.getFontFamily());
    }

    /**
     * Volume progress 3 sets the music stream to 3 directly. TextToSpeech keeps pitch and rate in
     * mParams as the float times 100, so the expected 150 and 50 mean 1.5 and 0.5 for pitch
     * progress 14 and speed progress 4.
     */
    @Test
    public void speechSettingsSetTheVolumeAndTheEngineNowAndAtTheNextStart() {
        openNote("Speech.", 0);
        menu(R.id.action_player_settings);
        Dialog dialog = ((TtsSettingsFragment) activity.getFragmentManager()
                .findFragmentByTag("dialog_tts_options")).getDialog();
        ((SeekBar) dialog.findViewById(R.id.sbVolume)).setProgress(3);
        ((SeekBar) dialog.findViewById(R.id.sbPitch)).setProgress(14);
        ((SeekBar) dialog.findViewById(R.id.sbSpeed)).setProgress(4);
        dialog.findViewById(R.id.btOk).performClick();
        idle();
        assertEquals(3, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        Bundle engine = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, engine.getInt("pitch"));
        assertEquals(50, engine.getInt("rate"));

        // The same parameters are expected after a new service start, so they must be applied
        // again from the kept settings.
        startService(TextToSpeech.SUCCESS);
        engine = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, engine.getInt("pitch"));
        assertEquals(50, engine.getInt("rate"));
    }

    /**
     * Confirming export must create Talk/Untitled.wav under external storage while the progress
     * dialog stays open. Only onDone with the id "synth" closes it and shows "Export complete",
     * whose positive button opens the file with ACTION_VIEW and the file's Uri.
     */
    @Test
    public void exportWritesAWaveFileAndOffersToOpenIt() {
        openNote("Export me.", 0);
        menu(R.id.action_export);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File file = new File(Environment.getExternalStorageDirectory(), "Talk/Untitled.wav");
        assertTrue(file.exists());
        assertTrue(activity.player.exportDialog.isShowing());

        shadowOf(tts).getUtteranceProgressListener().onDone("synth");
        idle();
        assertFalse(activity.player.exportDialog.isShowing());
        AlertDialog complete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Export complete", shadowOf(complete).getTitle().toString());
        complete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
    }
}
