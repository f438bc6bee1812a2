/*
 * Animator listener that sets the given view to GONE once the animation ends, so the view stops
 * taking layout space after it has animated out.
 */
package com.teltevio.talk.Navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final View view;

    HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation hides the
        // view too.
        view.setVisibility(View.GONE);
    }
}
