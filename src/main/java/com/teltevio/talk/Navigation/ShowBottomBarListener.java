/*
 * Completes the animated reveal of the bottom bar: only after the circular reveal ends is the
 * editor's scroll view anchored above the bar.
 */
package com.teltevio.talk.Navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowBottomBarListener extends AnimatorListenerAdapter {

    final PlayerFragment fragment;

    ShowBottomBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.setTextAboveBar(true);
    }
}
