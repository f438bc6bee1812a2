/*
 * Finishes the animated hide of the bottom bar: once the shrinking circular reveal ends, the bar
 * is set to GONE so it stops taking layout space.
 */
package com.teltevio.talk.Navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideBottomBarListener extends AnimatorListenerAdapter {

    final PlayerFragment fragment;


    HideBottomBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.bottomBar.setVisibility(View.GONE);
    }
}
