/*
 * Receives the title and text a ParseTask produced and closes both the loading dialog and the
 * dialog the fetch was started from. It then opens the page as a new, unstored note dated now,
 * starting at sentence 0.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.reader.ParseTask;

import java.util.Calendar;

/**
 * Closes the dialogs and opens the parsed page as a note.
 */
class PageParsedListener implements ParseTask.ParseCallback {
    final MainActivity activity;
    final DialogInterface dialog;

    PageParsedListener(MainActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onParsed(String title, String text) {
        activity.loadingDialog.dismiss();
        dialog.dismiss();
        activity.addNote(new TalkNote(title, text, Calendar.getInstance(), 0));
    }
}
