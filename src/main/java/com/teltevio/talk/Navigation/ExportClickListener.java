/*
 * Handles the export dialog's confirm button by packing the typed file name and the editor's full
 * text into an action_synth Intent under file_name and input_text.
 */
package com.teltevio.talk.Navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class ExportClickListener implements DialogInterface.OnClickListener {

    final PlayerFragment fragment;
    final EditText fileNameField;

    ExportClickListener(PlayerFragment fragment, EditText fileNameField) {
        this.fragment = fragment;
        this.fileNameField = fileNameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fn = fileNameField.getText().toString().trim();
        // A blank or whitespace-only name falls back to Untitled, so the Intent never carries an
        // empty file name.
        if (fn.length() == 0) {
            fn = "Untitled";
        }

        Intent i = new Intent("action_synth");

        String textToSpeak = fragment.textEditor.getText().toString();
        i.putExtra("input_text", textToSpeak);
        i.putExtra("file_name", fn);

        android.support.v4.b.h.a(fragment.j()).a(i);
    }
}
