/*
 * Turns a clicked row position into its TalkNote through the adapter's notes list and passes that
 * note to onNoteSelected on the adapter's listener.
 */
package com.teltevio.talk.notelist;

import android.view.View;

import com.teltevio.talk.Model.TalkNote;

class NoteClickListener implements NoteAdapter.OnNoteClickListener {

    final NoteAdapter adapter;

    NoteClickListener(NoteAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onNoteClick(View navView, int position) {
        TalkNote note = adapter.notes.get(position);
        adapter.listener.onNoteSelected(note);
    }
}
