/*
 * Dialog button handler that saves the held text as a new note titled "Title", stamped with the
 * current time and 0 as its last argument, then dismisses the dialog.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

import com.teltevio.talk.Model.TalkNote;

import java.util.Calendar;

class SaveNoteDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;

    SaveNoteDialogListener(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addNote(new TalkNote("Title", text, Calendar.getInstance(), 0));
        dialog.dismiss();
    }
}
