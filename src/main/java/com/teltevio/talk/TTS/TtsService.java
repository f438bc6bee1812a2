/*
 * Background service that owns the TextToSpeech engine and the playback state its package-private
 * helpers share. onCreate builds the engine, applies saved pitch and speed, attaches
 * SpeechProgressListener, and passes TtsActionReceiver with a filter of eleven action names to h;
 * onInit fills the utterance parameters once the engine is ready. speakSentences queues every
 * sentence from currentIndex, then notifyNextSentence reports and advances the index once at the
 * start and once per finished "speech" utterance. AudioFocusHandler reacts to focus changes by
 * building action_pause and action_resume intents, and onDestroy releases the engine, audio focus
 * and notification.
 */
package com.teltevio.talk.TTS;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.an;
import android.support.v4.b.h;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.teltevio.talk.Navigation.MainActivity;
import com.teltevio.talk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TtsService extends Service implements TextToSpeech.OnInitListener {
    TextToSpeech tts;

    /**
     * These are filled only in onInit after a successful start: the music stream and utterance ID
     * "speech" for spoken sentences, and only the ID "synth" in synthParams.
     */
    private HashMap<String, String> ttsParams = new HashMap<String, String>();
    HashMap<String, String> synthParams = new HashMap<String, String>();

    /**
     * Stays null until the first play supplies a list.
     */
    ArrayList<TalkSentence> sentences;
    /**
     * Index of the next sentence to report; while reading, it sits one past the sentence being
     * spoken.
     */
    int currentIndex = 0;
    boolean paused = false;

    boolean hasAudioFocus = false;
    /**
     * Set on a transient focus loss when speech was running, cleared on a permanent loss, and read
     * when focus returns.
     */
    private boolean resumeOnFocus = false;

    AudioFocusHandler focusListener;
    AudioManager audioManager;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("TTS", "Service created. Listing available engines:");
        // The engine starts asynchronously and calls onInit on this service when it is ready.
        tts = new TextToSpeech(this, this);

        // Print available engines for logging output
        for (TextToSpeech.EngineInfo eng : tts.getEngines()) {
            Log.i("ENGINE ", eng.label);
            Log.i("ENGINE ", eng.name);
        }

        // Load preferences
        SharedPreferences prefs = getSharedPreferences("audioPrefs", MODE_PRIVATE);
        float pitch = prefs.getFloat("audioPrefsPitch", 1.0f);
        float speed = prefs.getFloat("audioPrefsSpeed", 1.0f);
        tts.setPitch(pitch);
        tts.setSpeechRate(speed);

        receiver = new TtsActionReceiver(this);

        focusListener = new AudioFocusHandler(this);
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);

        setUtteranceListener();
        // These eleven names match the branches TtsActionReceiver handles one for one, so a new
        // action has to be added in both places.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_play");
        filter.addAction("action_pause");
        filter.addAction("action_synth");
        filter.addAction("action_stop");
        filter.addAction("action_reset");
        filter.addAction("action_resume");
        filter.addAction("action_set_pitch");
        filter.addAction("action_set_speed");
        filter.addAction("action_set_locale");
        filter.addAction("action_get_current_sentence");
        filter.addAction("action_report_state");
        h.a(this).a(receiver, filter );
    }

    @Override
    public void onInit(int status) {
        Log.i("TTS", "TTS init. Status: "+status);
        if (status == TextToSpeech.SUCCESS) {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speech");
            synthParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "synth");
        } else {
            // On failure, action_ui_setup is built for the UI and the service stops itself.
            Intent intent = new Intent("action_ui_setup");
            h.a(this).a(intent);
            stopSelf();
        }

        // Save some usages stats to crashlytics
        if (tts != null && tts.getDefaultEngine() != null) {
            Crashlytics.setString("tts_engine", tts.getDefaultEngine());
        }
        Crashlytics.setString("tts_locale", "not set");
        Crashlytics.setString("app_locale", Locale.getDefault().toString());
    }

    private void setUtteranceListener() {
        tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));
    }

    final void notifyNextSentence() {
        Log.i("isSpeaking", tts.isSpeaking()+"");

        // skip screen update when the playback is paused
        if (currentIndex < sentences.size() && !paused) {
            Intent intent = new Intent("action_ui_next");
            intent.putExtra("sentence_index", currentIndex);
            h.a(this).a(intent);

            currentIndex++;
        } else if (currentIndex == sentences.size()) {
            currentIndex = 0;
            Intent intentStop = new Intent("action_stop");
            h.a(this).a(intentStop);
        }
        Log.i("Current Sentence", currentIndex+"");
    }

    final void speakSentences() {
        // A finished or out-of-range index wraps to the first sentence.
        if (currentIndex >= sentences.size()) {
            currentIndex = 0;
        }

        // QUEUE_FLUSH drops anything still queued, then the remaining sentences are appended in
        // order so the engine reads them back to back.
        tts.speak(sentences.get(currentIndex).getText(), TextToSpeech.QUEUE_FLUSH, ttsParams);

        for (int i = currentIndex + 1; i < sentences.size(); i++) {
            String sentence = sentences.get(i).getText();
            tts.speak(sentence, TextToSpeech.QUEUE_ADD, ttsParams);
        }

        // Reports the sentence that was just queued first, since no onDone will have fired for it
        // yet.
        notifyNextSentence();
    }

    final void showNotification(String title, String body) {
        an.d mBuilder =
                new an.d(this)
                        .a(R.drawable.ic_notification)
                        .a(title)
                        .a(true)
                        .b(body);

        Intent resultIntent = new Intent(this, MainActivity.class);
        // The PendingIntent targets MainActivity, and FLAG_CANCEL_CURRENT cancels any matching one
        // that exists before this one is created.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );
        mBuilder.a(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int mNotificationId = 140;
        Notification n = mBuilder.a();
        mNotificationManager.notify(mNotificationId, n);
    }

    @Override
    public void onDestroy() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(140);

        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            Log.d("TtsService", "TTS Destroyed");
        }

        audioManager.abandonAudioFocus(focusListener);

        h.a(this).a(receiver);
        Log.d("TTS", "Service destroyed");
        super.onDestroy();
    }

    /**
     * As an inner class it reads and writes the service's hasAudioFocus, resumeOnFocus and tts
     * directly.
     */
    class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
        private Context context;

        public AudioFocusHandler(Context c) {
            context = c;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("TALK", "AUDIOFOCUS_GAIN");
                    hasAudioFocus = true;
                    // Resumes only after a transient loss that interrupted speech, and not while
                    // the engine is already speaking.
                    if (!tts.isSpeaking() && resumeOnFocus) {
                        Intent mIntent = new Intent("action_resume");
                        h.a(context).a(mIntent);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i("TALK", "AUDIOFOCUS_LOSS");
                    hasAudioFocus = false;
                    // A permanent loss clears the resume flag, so a later gain will not restart
                    // reading.
                    resumeOnFocus = false;
                    Intent mIntentPause = new Intent("action_pause");
                    h.a(context).a(mIntentPause);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i("TALK", "AUDIOFOCUS_LOSS_TRANSIENT");
                    Log.i("isPlaying", tts.isSpeaking()+"");
                    hasAudioFocus = false;
                    // Ducking is treated like a transient loss: playback pauses, and the flag
                    // records whether speech was running so that it can resume when focus returns.
                    resumeOnFocus = tts.isSpeaking();
                    Intent mIntentPause2 = new Intent("action_pause");
                    h.a(context).a(mIntentPause2);
                    break;
                default:
                    break;
            }
        }
    }
}
