/*
 * Dialog for speech volume, pitch and speed. onCreateView sizes the volume bar to the music stream
 * and fills it with the current volume, and maps the stored pitch and speed from the audioPrefs
 * preferences onto 0..20 bars. onOkClicked reverses that mapping, sets the music stream volume,
 * saves both values, and passes them to the callback set by setCallback before dismissing.
 */
package com.teltevio.talk.Navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.teltevio.talk.R;
import com.teltevio.talk.dialog.BaseDialogFragment;

public class TtsSettingsFragment extends BaseDialogFragment {
    private TtsSettingsCallback callback;
    private SeekBar volumeBar;
    private SeekBar pitchBar;
    private SeekBar speedBar;
    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateContent(R.layout.fragment_tts_settings, inflater, container);
        volumeBar = (SeekBar) view.findViewById(R.id.sbVolume);
        pitchBar = (SeekBar) view.findViewById(R.id.sbPitch);
        speedBar = (SeekBar) view.findViewById(R.id.sbSpeed);

        audioManager = (AudioManager) j().getSystemService(Context.AUDIO_SERVICE);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Progress 0..20 maps to values 0.1..2.1 in steps of 0.1, as progress/10 plus 0.1.
        pitchBar.setMax(20);
        speedBar.setMax(20);

        SharedPreferences prefs = j().getSharedPreferences("audioPrefs", Context.MODE_PRIVATE);
        // Stored values are read back by multiplying by 10 and subtracting 1: the default 1.0
        // gives 10, then progress 9.
        int pitch = (int) (prefs.getFloat("audioPrefsPitch", 1.0f) * 10);
        int rate = (int) (prefs.getFloat("audioPrefsSpeed", 1.0f) * 10);
        pitchBar.setProgress(pitch - 1);
        speedBar.setProgress(rate - 1);
        return view;
    }

    public void setCallback(TtsSettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkClicked() {
        // Progress 9 gives 0.9 here, and the 0.1 added below yields 1.0, the same value the loader
        // turns back into progress 9.
        float pitch = pitchBar.getProgress() / 10f;
        float speechRate = speedBar.getProgress() / 10f;

        // Flags of 0 set the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBar.getProgress(), 0);

        SharedPreferences prefs = j().getSharedPreferences("audioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("audioPrefsPitch", pitch + 0.1f);
        editor.putFloat("audioPrefsSpeed", speechRate + 0.1f);
        // commit writes synchronously, so the saved values are in place before the callback runs.
        editor.commit();

        // setCallback must have been called before OK is pressed.
        callback.onApply(pitch + 0.1f, speechRate + 0.1f);
        b().dismiss();
    }

    @Override
    public void onCancelClicked() {
        b().dismiss();
    }

    public interface TtsSettingsCallback {
        void onApply(float pitch, float speedRate);
    }
}
