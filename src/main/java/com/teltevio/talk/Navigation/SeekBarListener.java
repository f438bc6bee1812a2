/*
 * Keeps the editor selection in step with the seek bar: every progress change, from dragging or
 * from setSentenceProgress, highlights that sentence index, but only while fragment.n() is true.
 */
package com.teltevio.talk.Navigation;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerFragment fragment;

    SeekBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.n()) {
            fragment.highlightSentence(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
