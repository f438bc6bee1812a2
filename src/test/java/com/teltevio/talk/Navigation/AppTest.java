/*
 * Base class for the screen tests: it launches MainActivity with Robolectric, plays the host's
 * side by hand and reads the notes database directly. Tests call start first, then startService
 * when the speech engine matters, because Robolectric only records the activity's service start.
 * Helpers such as list, button and press read the activity field, which each start call replaces.
 */
package com.teltevio.talk.Navigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Button;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.R;
import com.teltevio.talk.TTS.TtsService;
import com.teltevio.talk.database.NoteDatabase;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/**
 * Starts the app as its host does and plays the host's part: the engine's start, back, taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> host;
    MainActivity activity;
    TextToSpeech tts;

    /**
     * setup() moves the activity through create, start and resume. idle then runs queued
     * main-thread work such as fragment commits.
     */
    MainActivity start(Intent intent) {
        host = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = host.get();
        idle();
        return activity;
    }

    MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The service the activity started, created by the host, with its engine started. */
    void startService(int status) {
        // Creates a fresh TtsService, takes the TextToSpeech it built, and calls that engine's
        // init listener with the given status, SUCCESS or ERROR.
        Robolectric.setupService(TtsService.class);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(status);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An engine that speaks until it is stopped, or until the test calls its listener's onDone.
     */
    @Implements(TextToSpeech.class)
    public static class EngineInTestsHand extends ShadowTextToSpeech {
        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            // Forwards to the base shadow with a null utterance id in place of the given one,
            // leaving the other arguments unchanged.
            return super.speak(text, queueMode, params, null);
        }

        @Implementation
        protected boolean isSpeaking() {
            // Reports speaking for as long as stop has not been called.
            return !isStopped();
        }
    }

    static void store(String text, int position) {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // A fixed date string is stored. The title is derived from the text the same way the app
        // derives it.
        db.insertFields(TalkNote.makeTitle(text), text, "2026-12-01 10:00", position);
        db.close();
    }

    static List<TalkNote> stored() {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.open();
        List<TalkNote> notes = db.getAllNotes();
        db.close();
        return notes;
    }

    /** Starts the app on one stored note, its engine started, and opens the note. */
    void openNote(String text, int position) {
        store(text, position);
        start();
        startService(TextToSpeech.SUCCESS);
        // Row 0 is the only note, because exactly one was stored.
        list().recyclerView.getChildAt(0).performClick();
        idle();
    }

    NoteListFragment list() {
        // Valid only while the list is in the container; with the editor open, this cast fails.
        return (NoteListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    Button button() {
        return (Button) activity.findViewById(R.id.playerButton);
    }

    void press() {
        button().performClick();
    }

    void back() {
        // Popping synchronously and then idling lets BackStackListener and the editor's leave
        // handling run before the assertions.
        activity.getFragmentManager().popBackStackImmediate();
        idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
