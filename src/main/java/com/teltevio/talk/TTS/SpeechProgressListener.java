/*
 * Turns the engine's progress callbacks into app actions, choosing by the utterance ID that
 * TtsService put in its parameters: "speech" for read-aloud sentences and "synth" for file output.
 * A finished "speech" utterance calls notifyNextSentence, which advances the service's sentence
 * index. Each other handled case builds an action_ui_* intent and passes it to h with the service
 * as context.
 */
package com.teltevio.talk.TTS;

import android.content.Intent;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.b.h;
import android.util.Log;

class SpeechProgressListener extends UtteranceProgressListener {
    final TtsService service;

    SpeechProgressListener(final TtsService service) {
        super();

        this.service = service;
    }

    @Override
    public void onStart(String utteranceId) {
        if (utteranceId.equals("speech")) {
            Log.i("TTS", "STARTED SPEAKING");
            Intent start = new Intent("action_ui_loading_finish");
            h.a(service).a(start);
        } else if (utteranceId.equals("synth")) {

        }
    }

    @Override
    public void onDone(String utteranceId) {
        if (utteranceId.equals("speech")) {
            service.notifyNextSentence();
        } else if (utteranceId.equals("synth")) {
            Intent done = new Intent("action_ui_end_synth");
            h.a(service).a(done);
        }
    }

    @Override
    public void onError(String utteranceId) {
        if (utteranceId.equals("speech")) {
            Intent error = new Intent("action_ui_stop");
            h.a(service).a(error);
        } else if (utteranceId.equals("synth")) {
            Intent error = new Intent("action_ui_start_synth");
            error.putExtra("error", "The text could not be synthesized.");
            h.a(service).a(error);
        }
    }
}
