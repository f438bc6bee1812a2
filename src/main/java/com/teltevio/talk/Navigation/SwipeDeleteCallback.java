/*
 * Deletes a note when its row is swiped away and offers an undo. onSwiped removes the note from
 * the fragment's shared list and from the database, refreshes the empty state, and shows a long
 * snackbar whose Undo action is an UndoDeleteListener holding the removed note and its former
 * position.
 */
package com.teltevio.talk.Navigation;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.RelativeLayout;

import com.teltevio.talk.Model.TalkNote;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    final NoteListFragment fragment;
    final RelativeLayout layout;

    SwipeDeleteCallback(NoteListFragment fragment, int dragDirs, int swipeDirs, RelativeLayout layout) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move; NoteListFragment passes 0 drag directions, so rows
        // are only swiped.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, final int swipeDir) {
        // The row's position indexes notes directly, so the list and the adapter must be in the
        // same order.
        final int pos = viewHolder.f();

        // Remove the note from the list and the database
        final TalkNote note = fragment.notes.remove(pos);
        fragment.recyclerView.getAdapter().d(pos);
        // The database is opened and closed around the single delete, as reloadNotes and the undo
        // path also do with noteStore.
        fragment.noteStore.open();
        fragment.noteStore.delete(note);
        fragment.noteStore.close();
        // Runs after the removal, so deleting the last note shows the placeholder.
        fragment.updateEmptyState();

        // Display a SnackBar with UNDO option
        fragment.snackbar = Snackbar
                .make(layout, "Note deleted", Snackbar.LENGTH_LONG)
                .setAction("Undo", new UndoDeleteListener(this, note, pos));
        // The snackbar is stored on the fragment, and its Undo listener holds the removed note and
        // pos so the note can go back at its old index.
        fragment.snackbar.a();
    }
}
