package com.teltevio.talk.Navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.teltevio.talk.R;

/**
 * Shown when the speech engine could not start: its button launches the voice data install, and
 * coming back from it starts the app again.
 */
public class SetupActivity extends Activity {
    boolean launched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        findViewById(R.id.installButton).setOnClickListener(
                new LaunchIntentListener(this, new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (launched) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
