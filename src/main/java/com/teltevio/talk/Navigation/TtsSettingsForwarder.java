/*
 * Relays pitch and speech rate from TtsSettingsFragment to MainActivity.applyTtsSettings, reaching
 * MainActivity through the given PlayerFragment.
 */
package com.teltevio.talk.Navigation;

class TtsSettingsForwarder implements TtsSettingsFragment.TtsSettingsCallback {
    final PlayerFragment fragment;

    TtsSettingsForwarder(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result of fragment.j() must be a MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onApply(float pitch, float speechRate) {
        ((MainActivity) fragment.j()).applyTtsSettings(pitch, speechRate);
    }
}
