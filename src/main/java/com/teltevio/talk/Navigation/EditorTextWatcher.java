/*
 * Marks the player's text as edited on every editor change; saveNote later reads that flag to
 * decide whether an existing note's date is refreshed.
 */
package com.teltevio.talk.Navigation;

import android.text.Editable;
import android.text.TextWatcher;

class EditorTextWatcher implements TextWatcher {

    final PlayerFragment fragment;

    EditorTextWatcher(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.textEdited = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
