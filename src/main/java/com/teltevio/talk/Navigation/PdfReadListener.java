/*
 * Receives the result of a PdfReader run for MainActivity: on success it logs the text, closes the
 * loading dialog and adds the text as a new note; on failure it closes the dialog and shows a
 * short toast.
 */
package com.teltevio.talk.Navigation;

import android.util.Log;
import android.widget.Toast;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.reader.PdfReader;

import java.util.Calendar;

class PdfReadListener implements PdfReader.PdfReaderCallback {
    final MainActivity activity;

    PdfReadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextReady(String text) {
        Log.i("PDFRead", text);
        activity.loadingDialog.dismiss();
        // The regex matches a literal backslash followed by n and turns it into a real line break,
        // so a typed "a\nb" becomes two lines.
        String ttsText = text.replaceAll("\\\\n", "\n");
        // The note gets the title "File", the current time and 0 as its last argument.
        activity.addNote(new TalkNote("File", ttsText, Calendar.getInstance(), 0));
    }

    @Override
    public void onReadError(String message) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "Error reading file", Toast.LENGTH_SHORT).show();
    }
}
