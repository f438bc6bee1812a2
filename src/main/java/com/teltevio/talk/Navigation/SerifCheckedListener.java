/*
 * Mirror of SansCheckedListener for the serif radio button: checked sets fontFamily to "serif",
 * unchecked to "sans-serif", and the preview typeface is rebuilt each time.
 */
package com.teltevio.talk.Navigation;

import android.graphics.Typeface;
import android.widget.CompoundButton;

class SerifCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TextOptionsFragment owner;

    SerifCheckedListener(TextOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.fontFamily = "serif";
        } else {
            owner.fontFamily = "sans-serif";
        }

        // Checking serif while sans was selected gives "serif" from both listeners, so the preview
        // ends in the serif face whatever order they run in.
        owner.previewView.setTypeface(Typeface.create(owner.fontFamily, Typeface.NORMAL));
    }
}
