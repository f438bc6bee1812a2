/*
 * Drives TtsService through broadcast intents and records every reply it sends to the UI, so the
 * tests can check the sentence index the service announces on play, done, pause and resume. Setup
 * completes engine init by hand and registers one receiver for the four UI actions. Each command
 * is sent through the same h.a(service) object, then the main looper is idled so the service's
 * reaction has run before any assertion.
 */
package com.teltevio.talk.TTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.b.h;

import com.teltevio.talk.Navigation.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.EngineInTestsHand.class)
public class TtsServiceTest {
    private TtsService service;
    /**
     * UI replies in arrival order; last() is the newest and ui.size() - 2 the one before it.
     */
    private final List<Intent> ui = new ArrayList<>();

    @Before
    public void startService() {
        service = Robolectric.setupService(TtsService.class);
        // Engine init is completed with SUCCESS before any test sends a command.
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        IntentFilter filter = new IntentFilter("action_ui_next");
        filter.addAction("action_ui_stop");
        filter.addAction("action_ui_resume");
        filter.addAction("action_ui_set_current_sentence");
        h.a(service).a(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ui.add(intent);
            }
        }, filter);
    }

    private void send(Intent intent) {
        h.a(service).a(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(int start) {
        // The sentences travel as the ArrayList of TalkSentence made from "A. B. C.", with the
        // index to start from.
        send(new Intent("action_play").putExtra("input_text", SentenceSplitter.splitSentences("A. B. C."))
                .putExtra("start_index", start));
    }

    private void done() {
        shadowOf(service.tts).getUtteranceProgressListener().onDone("speech");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent last() {
        return ui.get(ui.size() - 1);
    }

    /**
     * play(1) queues B and C and announces index 1; each done announces the next index. After the
     * last one the service sends action_ui_stop with has_ended and resets currentIndex to 0.
     */
    @Test
    public void playAnnouncesFromTheStartIndexAndTheEndResets() {
        play(1);
        assertEquals(List.of("B.", "C."), shadowOf(service.tts).getSpokenTextList());
        assertEquals(1, last().getIntExtra("sentence_index", -1));
        done();
        assertEquals(2, last().getIntExtra("sentence_index", -1));
        done();
        assertEquals("action_ui_stop", last().getAction());
        assertTrue(last().getBooleanExtra("has_ended", false));
        assertEquals(0, service.currentIndex);

        int spoken = shadowOf(service.tts).getSpokenTextList().size();
        // Start index 5 lies past the three sentences, so reading falls back to "A." and announces
        // 0.
        play(5);
        assertEquals("A.", shadowOf(service.tts).getSpokenTextList().get(spoken));
        assertEquals(0, last().getIntExtra("sentence_index", -1));
    }

    /**
     * After one done, B is being read, and pause leaves currentIndex at 1 and sends a stop without
     * has_ended. A done arriving after the pause still yields a stop rather than an advance.
     */
    @Test
    public void pauseStepsBackSoResumeRepeatsTheSentence() {
        play(0);
        done();
        send(new Intent("action_pause"));
        assertEquals(1, service.currentIndex);
        assertEquals("action_ui_stop", last().getAction());
        assertFalse(last().hasExtra("has_ended"));
        done();
        assertEquals("action_ui_stop", last().getAction());

        // In this state action_get_current_sentence reports 1 while action_report_state reports 2.
        send(new Intent("action_get_current_sentence"));
        assertEquals(1, last().getIntExtra("sentence_index", -1));
        send(new Intent("action_report_state"));
        assertEquals(2, last().getIntExtra("sentence_index", -1));

        // Resume speaks "B." again, announces index 1 and then sends action_ui_resume, in that
        // order.
        int spoken = shadowOf(service.tts).getSpokenTextList().size();
        send(new Intent("action_resume"));
        assertEquals("B.", shadowOf(service.tts).getSpokenTextList().get(spoken));
        assertEquals("action_ui_resume", last().getAction());
        assertEquals(1, ui.get(ui.size() - 2).getIntExtra("sentence_index", -1));
    }

    /**
     * From the first sentence, two pauses in a row leave currentIndex at 0; the step back is
     * clamped at the first sentence.
     */
    @Test
    public void pauseNeverGoesBelowTheFirstSentence() {
        play(0);
        send(new Intent("action_pause"));
        send(new Intent("action_pause"));
        assertEquals(0, service.currentIndex);
    }
}
