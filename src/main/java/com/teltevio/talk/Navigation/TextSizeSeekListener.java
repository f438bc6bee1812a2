/*
 * Turns seek bar movement in TextOptionsFragment into a text size: the new size is
 * owner.minTextSize plus the progress, and the preview is redrawn at that size in sp.
 */
package com.teltevio.talk.Navigation;

import android.util.TypedValue;
import android.widget.SeekBar;

class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextOptionsFragment owner;

    TextSizeSeekListener(TextOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // With a minimum of 16, progress 0 gives 16 and progress 14 gives 30; the value reaches
        // the caller only when OK is pressed.
        owner.textSize = owner.minTextSize + progress;
        owner.previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.textSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
