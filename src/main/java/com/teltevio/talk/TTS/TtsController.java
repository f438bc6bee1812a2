/*
 * Gives UI code calls that build the action intents TtsActionReceiver handles, with matching extra
 * keys, and pass them to h with the stored context. Only play, pause, state report, pitch and
 * speed are offered.
 */
package com.teltevio.talk.TTS;

import android.content.Context;
import android.content.Intent;
import android.support.v4.b.h;

import java.util.ArrayList;

/**
 * Build UI with this class instead of working with the tts service directly.
 *
 */
public class TtsController {
    private Context context;

    public TtsController(Context c) {
        context = c;
    }

    public void play(ArrayList<TalkSentence> text, int startIndex) {
        // An empty list sends nothing, which keeps speakSentences from reading index 0 of an empty
        // list. The first sentence's text becomes the notification title, and action_ui_play is
        // built after the play intent.
        if (text.size() > 0) {
            Intent intent = new Intent("action_play");
            intent.putExtra("input_text", text);
            intent.putExtra("start_index", startIndex);
            intent.putExtra("title", text.get(0).getText());
            h.a(context).a(intent);

            Intent displayIntent = new Intent("action_ui_play");
            h.a(context).a(displayIntent);
        }
    }

    public void reportState() {
        Intent intent = new Intent("action_report_state");
        h.a(context).a(intent);
    }

    public void pause() {
        Intent intent = new Intent("action_pause");
        h.a(context).a(intent);
    }

    public void setPitch(float pitch) {
        Intent intent = new Intent("action_set_pitch");
        intent.putExtra("pitch", pitch);
        h.a(context).a(intent);
    }

    public void setSpeed(float speed) {
        Intent intent = new Intent("action_set_speed");
        intent.putExtra("speed", speed);
        h.a(context).a(intent);
    }
}
