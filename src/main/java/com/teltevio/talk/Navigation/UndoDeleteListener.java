/*
 * Undo action for a swipe delete: it reinserts the held note into the database and back into the
 * fragment's notes list at its former position, then refreshes the empty state.
 */
package com.teltevio.talk.Navigation;

import android.view.View;

import com.teltevio.talk.Model.TalkNote;

class UndoDeleteListener implements View.OnClickListener {
    final SwipeDeleteCallback parent;
    final TalkNote note;
    final int position;

    UndoDeleteListener(SwipeDeleteCallback parent, TalkNote note, int position) {
        this.parent = parent;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Restore note to database and list
        parent.fragment.noteStore.open();
        parent.fragment.noteStore.insert(note);
        parent.fragment.noteStore.close();
        // notes is read at click time, and position must still be within 0..size of it or List.add
        // throws IndexOutOfBoundsException.
        parent.fragment.notes.add(position, note);
        parent.fragment.recyclerView.getAdapter().c(position);
        // Restoring the only note hides the placeholder again.
        parent.fragment.updateEmptyState();
    }
}
