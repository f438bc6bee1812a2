/*
 * Shows the saved notes in a list, with a placeholder in its place when there are none.
 * onCreateView wraps the inherited RecyclerView and a built empty view in one RelativeLayout,
 * loads the notes, and attaches swipe-to-delete. The fields noteStore, notes and snackbar are
 * package-visible because SwipeDeleteCallback and UndoDeleteListener edit the list and database
 * directly and then call updateEmptyState. The host activity must implement NoteListCallbacks;
 * onAttach enforces this and the callbacks go to each new NoteAdapter.
 */
package com.teltevio.talk.Navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.R;
import com.teltevio.talk.database.NoteDatabase;
import com.teltevio.talk.notelist.NoteAdapter;
import com.recycler.list.RecyclerViewFragment;

import java.util.List;

public class NoteListFragment extends RecyclerViewFragment {
    /**
     * Set in onAttach and cleared to null in d(); reloadNotes passes whatever value it holds at
     * that moment into the new adapter.
     */
    private NoteListCallbacks callbacks;
    NoteDatabase noteStore;
    /**
     * The list given to the adapter; swipe and undo remove and insert in it in place, so its
     * indices must match the adapter's positions.
     */
    List<TalkNote> notes;
    Snackbar snackbar;

    /**
     * Created in onCreateView; updateEmptyState needs it to exist before it runs.
     */
    private LinearLayout emptyView;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        d(true);
    }

    /**
     * The empty view is created and added before reloadNotes runs, because reloadNotes ends with
     * updateEmptyState, which sets that view's visibility. Drag directions are 0 and swipe
     * directions are LEFT or RIGHT, so rows can be swiped away but not reordered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(j());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RecyclerView rootView = (RecyclerView)(super.onCreateView(inflater,container, savedInstanceState));

        emptyView = createEmptyView(j());
        layout.addView(rootView);
        layout.addView(emptyView);
        reloadNotes();

        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(this, 0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, layout);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(rootView);

        return layout;
    }

    /**
     * Reloads notes from database and sets the note adapter
     */
    public void reloadNotes() {
        // A new NoteDatabase is opened for each reload and closed once getAllNotes has returned;
        // notes then refers to the freshly read list and a new adapter replaces the old one.
        noteStore = new NoteDatabase(j());
        noteStore.open();
        notes = noteStore.getAllNotes();
        noteStore.close();

        NoteAdapter noteAdapter = new NoteAdapter(j(), notes, callbacks);
        recyclerView.setAdapter(noteAdapter);
        updateEmptyState();
    }

    /** Shows the empty view when there are no notes, otherwise the list */
    void updateEmptyState() {
        // Exactly one of the two views is visible: an empty list shows the placeholder and hides
        // the RecyclerView, one or more notes do the reverse.
        if(notes.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates empty view containing no note image
     *
     * @return LinearLayout with empty view image
     */
    private static LinearLayout createEmptyView(Context context) {
        LinearLayout layout = new LinearLayout(context);

        // Sizes are converted from dp to pixels for the current screen; on a display with density
        // 2.0, 200dp becomes 400px and 25dp becomes 50px.
        int imgSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());

        // Starts GONE; updateEmptyState decides when to show it.
        layout.setVisibility(View.GONE);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, imgSizePx));
        // Padding is applied on the top, right and bottom only; the left side is 0.
        imgView.setPadding(0, paddingPx, paddingPx, paddingPx);
        imgView.setImageResource(R.drawable.no_notes);

        TextView textView = new TextView(context);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setText(R.string.note_list_empty);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        layout.addView(imgView);
        layout.addView(textView);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a NoteListCallbacks fails here at attach time with a
        // ClassCastException carrying a clearer message.
        try {
            callbacks = (NoteListCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NoteListCallbacks.");
        }
    }

    @Override
    public void d() {
        super.d();
        callbacks = null;
    }

    /**
     * Implemented by the host activity and handed to NoteAdapter; onNoteSelected carries the
     * chosen TalkNote.
     */
    public interface NoteListCallbacks {
        void onNoteSelected(TalkNote note);
    }
}
