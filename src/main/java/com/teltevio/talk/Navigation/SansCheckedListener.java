/*
 * Keeps TextOptionsFragment.fontFamily and the preview in step with the sans-serif radio button:
 * checked means "sans-serif", unchecked means "serif", and the preview typeface is rebuilt from
 * the result.
 */
package com.teltevio.talk.Navigation;

import android.graphics.Typeface;
import android.widget.CompoundButton;

class SansCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TextOptionsFragment owner;

    SansCheckedListener(TextOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.fontFamily = "sans-serif";
        } else {
            owner.fontFamily = "serif";
        }

        // If checking one button unchecks the other, both this and SerifCheckedListener run and
        // both write the same family, so their order does not matter.
        owner.previewView.setTypeface(Typeface.create(owner.fontFamily, Typeface.NORMAL));
    }
}
