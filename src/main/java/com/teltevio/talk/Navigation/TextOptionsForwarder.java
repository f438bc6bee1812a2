/*
 * Passes the font family and size chosen in the text options dialog to
 * PlayerFragment.setTextStyle, which stores and applies them.
 */
package com.teltevio.talk.Navigation;

class TextOptionsForwarder implements TextOptionsFragment.TextOptionsCallback {

    final PlayerFragment fragment;

    TextOptionsForwarder(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApply(String fontFamily, float size) {
        fragment.setTextStyle(fontFamily, size);
    }
}
