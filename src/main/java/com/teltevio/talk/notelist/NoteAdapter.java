/*
 * Supplies RecyclerView rows for a list of TalkNote objects, showing each note's title, summary
 * and day/month date. Each row's holder handles clicks on the row and passes the row position to a
 * NoteClickListener. That listener looks the note up in this adapter's notes list and hands it to
 * the NoteListCallbacks listener, which is why notes and listener are visible within the package.
 */
package com.teltevio.talk.notelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.Navigation.NoteListFragment;
import com.teltevio.talk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    List<TalkNote> notes;
    NoteListFragment.NoteListCallbacks listener;

    public NoteAdapter(Context context, List<TalkNote> notes, NoteListFragment.NoteListCallbacks listener){
        // A single inflater is taken from the context and reused for every row.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notes = notes;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_list_row, parent, false);
        // Each holder gets its own NoteClickListener bound to this adapter.
        return new NoteViewHolder(view, context, new NoteClickListener(this));
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        TalkNote note = notes.get(position);
        holder.titleView.setText(note.getTitle());
        holder.summaryView.setText(note.getSummary());

        Calendar cal = note.getDate();
        // Shows only the day and month, so 5 March appears as "05/03" and the year and time are
        // dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
        String date = dateFormat.format(cal.getTime());
        holder.dateView.setText(date);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Holds the three text views of one row and reports clicks on the whole row.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView dateView;
        TextView summaryView;
        Context context;
        OnNoteClickListener clickListener;


        public NoteViewHolder(View itemView, Context context, OnNoteClickListener clickListener) {
            super(itemView);

            this.context = context;
            this.clickListener = clickListener;

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            summaryView = (TextView) itemView.findViewById(R.id.tv_summary);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            // Reports the click with the value from d() as the row position.
            clickListener.onNoteClick(view, d());
        }
    }

    /**
     * Receives the clicked row view and its position.
     */
    public interface OnNoteClickListener{
        void onNoteClick(View navView, int position);
    }

}
