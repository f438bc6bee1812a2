/*
 * Carries out each action aimed at the speech service by branching on the intent's action string,
 * reading and changing the state it shares with TtsService: the sentence list, currentIndex,
 * paused and hasAudioFocus. Playback actions drive the service's TextToSpeech engine and
 * notification, settings actions adjust the engine, and query actions answer with action_ui_*
 * intents passed to h. Most branches dereference service.tts, and report_state and resume also
 * need the sentence list, so they assume the engine exists and a play has already supplied
 * sentences.
 */
package com.teltevio.talk.TTS;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.b.h;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.Locale;

/**
 * Handles all actions by the UI and the TTS internals. This is where the logic happens.
 *
 */
class TtsActionReceiver extends BroadcastReceiver {
    final TtsService service;

    TtsActionReceiver(final TtsService service) {
        super();

        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("TTS action", action);
        // Records for crash reports whether the engine is null before any branch uses it;
        // TtsService.onDestroy sets it to null.
        Crashlytics.setBool("mTts is null?", service.tts == null);
        if (action.equals("action_play")) { // play

            service.paused = false;

            // If talk does not already own Audio Focus, try to acquire it.
            if (!service.hasAudioFocus) {
                // hasAudioFocus is not set here; it turns true only when the focus handler
                // receives AUDIOFOCUS_GAIN.
                service.audioManager.requestAudioFocus(service.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            Bundle extras = intent.getExtras();
            // Every play replaces the stored list. Without a start_index extra, playback starts
            // from whatever currentIndex already holds, and speakSentences wraps it to 0 if it is
            // past the end.
            service.sentences  = extras.getParcelableArrayList("input_text");
            if (extras.containsKey("start_index")) {
                service.currentIndex = extras.getInt("start_index");
            }
            // This must come after the list is stored, because speakSentences reads the sentence
            // at currentIndex.
            service.speakSentences();

            String title = "Talk";
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }

            // Posts under id 140, the id that pause, stop and onDestroy cancel.
            service.showNotification(title, "Reading in Talk");

            Log.i("TTS", "Play called");
        } else if (action.equals("action_resume")) { // resume
            // Resume reuses the list from the last play, so it needs a play before it, and unlike
            // play it does not request audio focus.
            service.paused = false;
            service.speakSentences();

            Intent mIntent = new Intent("action_ui_resume");
            h.a(service).a(mIntent);

            service.showNotification("Talk", "Reading in Talk");

            Log.i("TTS", "Resume called");
        } else if (action.equals("action_pause")) { // pause
            // currentIndex is one past the sentence being spoken; stepping back by one, never
            // below 0 and only once while paused, makes resume repeat it. Speaking sentence 2
            // leaves the index at 3, and pause sets it to 2.
            service.currentIndex = service.currentIndex > 0 && !service.paused ? service.currentIndex - 1 : service.currentIndex;
            // Set before the engine stops so that notifyNextSentence neither reports nor advances
            // while paused, which keeps the stepped-back index intact for resume.
            service.paused = true;
            service.tts.stop();

            Intent mIntent = new Intent("action_ui_stop");
            h.a(service).a(mIntent);

            Log.i("TTS "+this, "Pause called");

            NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(140);
        } else if (action.equals("action_stop")) { // stop
            // Stop rewinds to the first sentence and gives up audio focus. It is also the action
            // name notifyNextSentence uses once the last sentence is done, and the has_ended extra
            // tells this case apart from the action_ui_stop that pause sends.
            service.currentIndex = 0;
            service.tts.stop();
            service.audioManager.abandonAudioFocus(service.focusListener);
            service.hasAudioFocus = false;

            Intent mIntent = new Intent("action_ui_stop");
            mIntent.putExtra("has_ended", true);
            h.a(service).a(mIntent);

            Log.i("TTS "+this, "Stop called");

            NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(140);
        } else if (action.equals("action_reset")) { // reset
            // This only rewinds the index; it does not stop the engine, so queued speech keeps
            // going.
            service.currentIndex = 0;
        } else if (action.equals("action_set_pitch")) {
            // A missing extra falls back to 1.0, the engine's normal value. The pitch and speed go
            // straight to the engine and are not written here to the audioPrefs store that
            // onCreate reads.
            float pitch = intent.getExtras().getFloat("pitch", 1f);
            service.tts.setPitch(pitch);
        } else if (action.equals("action_set_speed")) {
            float speed = intent.getExtras().getFloat("speed", 1f);
            service.tts.setSpeechRate(speed);
        } else if (action.equals("action_set_locale")) {
            // Without a locale extra the language falls back to "en". The code becomes the
            // language part of a Locale, and its value replaces the "not set" crash key written in
            // onInit.
            String locale = intent.getExtras().getString("locale", "en");
            Crashlytics.setString("tts_locale", locale);

            service.tts.setLanguage(new Locale(locale));
        } else if (action.equals("action_get_current_sentence")) {
            Intent intentGetIndex = new Intent("action_ui_set_current_sentence");
            // Subtracts one for the same reason as pause, unless pause already has; this reports -1
            // before anything has been announced.
            intentGetIndex.putExtra("sentence_index", service.paused ? service.currentIndex : service.currentIndex - 1);
            h.a(service).a(intentGetIndex);
        } else if (action.equals("action_report_state")) {
            // This answers only when the engine is silent, and it reports the last sentence's
            // index, which is 2 for three sentences.
            if (!service.tts.isSpeaking()) {
                Intent intentStop = new Intent("action_ui_stop");
                intentStop.putExtra("sentence_index", service.sentences.size() - 1);
                h.a(service).a(intentStop);
            }
        } else if (action.equals("action_synth")) {
            // Output goes to a Talk folder at the root of external storage, which is created with
            // its parents when missing.
            final File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/Talk/");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            String name = intent.getExtras().getString("file_name");
            String input = intent.getExtras().getString("input_text");
            final String path = dir.toString()+"/"+name+".wav";
            // synthParams carries the "synth" utterance ID, so SpeechProgressListener reports
            // completion as action_ui_end_synth and failure as action_ui_start_synth with an error
            // extra.
            service.tts.synthesizeToFile(input, service.synthParams, path);

            // This intent with the target path is built as soon as synthesis is requested, before
            // the file is written.
            Intent synth = new Intent("action_ui_start_synth");
            synth.putExtra("file_path", path);
            h.a(service).a(synth);
        }
    }
}
