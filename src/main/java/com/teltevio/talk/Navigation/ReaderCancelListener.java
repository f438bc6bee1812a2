/*
 * Cancel handler for a dialog tied to a PdfReader: when the dialog is cancelled rather than
 * dismissed by a button, it calls release on the reader given at construction.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;

import com.teltevio.talk.reader.PdfReader;

class ReaderCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    final PdfReader reader;

    ReaderCancelListener(MainActivity activity, PdfReader reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        reader.release();
    }
}
