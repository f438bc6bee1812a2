/*
 * Infers whether the soft keyboard is showing from each global layout pass of the fragment's root
 * view. The fragment's keyboardOpen flag makes it report only changes of state.
 */
package com.teltevio.talk.Navigation;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlayerFragment fragment;
    final View rootView;

    KeyboardLayoutListener(PlayerFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;

    }

    @SuppressWarnings("deprecation")
    //I know it's deprecated, I do API checks.
    @Override
    public void onGlobalLayout() {
        if (fragment.n()) {
            Rect r = new Rect();

            rootView.getWindowVisibleDisplayFrame(r);
            // The gap between the full root height and the visible frame is what the keyboard
            // covers; root 1920 px with a 1100 px visible frame gives 820, above 200, so open.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff > 200) {
                if (!fragment.keyboardOpen) {
                    fragment.onKeyboardOpen();
                }
            } else {
                if (fragment.keyboardOpen) {
                    fragment.onKeyboardClose();
                }
            }
            Log.i("Hdiff", heightDiff + "");
        } else {
            // Once fragment.n() is false the listener removes itself, picking the removal method
            // by SDK level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
