package com.teltevio.talk.listener;

/**
 * Receives the picks of the language dialogs.
 */
public interface LocaleListener {
    void onLocaleSelected(String locale);

    void showAllLocales();
}
