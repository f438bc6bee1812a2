/*
 * Stores notes in a SQLite table named "notes" through a DatabaseHelper, turning each row into a
 * TalkNote and each TalkNote back into a row. Callers construct it, call open() to get the
 * writable database, use the insert, update, delete and query methods, and then call close().
 * Every data method uses the database field that open() sets. Dates are stored as "yyyy-MM-dd
 * HH:mm" text and read back through Utils.parseDate, so only minute precision survives a round
 * trip.
 */
package com.teltevio.talk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.dialog.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoteDatabase {

    private DatabaseHelper helper;
    /**
     * Order matters here, because cursorToNote reads each value by its index, 0 to 4, in exactly
     * this order.
     */
    private String[] columns = {"_id",
            "note", "content", "date",
            "cursor_position"};

    private SQLiteDatabase database;

    public NoteDatabase(Context context){
        helper = new DatabaseHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public TalkNote insert(TalkNote note){
        ContentValues values = new ContentValues();
        // The note's own id is written as "_id", so the row keeps that id instead of being given a
        // new one.
        values.put("_id", note.getId());
        values.put("note", note.getTitle());
        values.put("content", note.getContent());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        values.put("date", format.format(note.getDate().getTime()));
        values.put("cursor_position", note.getCursorPosition());

        // insert returns the id of the new row, which is then used to read the stored row back, so
        // the returned note reflects what the table now holds.
        long insertId = database.insert("notes", null,
                values);

        Cursor cursor = database.query("notes",
                columns, "_id = " + insertId, null,
                null, null, null);

        // Moves to the one matching row, since cursorToNote reads from whatever row the cursor is
        // on.
        cursor.moveToFirst();
        TalkNote newNote = cursorToNote(cursor);
        cursor.close();
        return newNote;
    }

    /**
     * Unlike insert, this leaves "_id" out so the database assigns it. The date string is stored
     * as given and is later parsed with the "yyyy-MM-dd HH:mm" pattern, for example "2020-03-05
     * 14:07".
     */
    public TalkNote insertFields(String title, String content, String date, int cursorPosition){
        ContentValues values = new ContentValues();
        values.put("note", title);
        values.put("content", content);
        values.put("date", date);
        values.put("cursor_position", cursorPosition);

        long insertId = database.insert("notes", null,
                values);

        Cursor cursor = database.query("notes",
                columns, "_id = " + insertId, null,
                null, null, null);

        cursor.moveToFirst();
        TalkNote newNote = cursorToNote(cursor);
        cursor.close();
        return newNote;
    }

    /**
     * Rewrites the title, content, date and cursor position of the row whose _id matches the
     * note's id. The id is passed as a bound argument.
     */
    public void update(TalkNote note){
        String strFilter = "_id=?";
        String[] args = new String[] {String.valueOf(note.getId())};

        ContentValues values = new ContentValues();
        values.put("note", note.getTitle());
        values.put("content", note.getContent());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        values.put("date", format.format(note.getDate().getTime()));
        values.put("cursor_position", note.getCursorPosition());

        database.update("notes", values, strFilter, args);
    }

    public void delete(TalkNote note){
        long id = note.getId();
        System.out.println("Note deleted with id: " + id);
        // Removes the row whose _id equals the note's id.
        database.delete("notes", "_id = " + id, null);
    }

    public List<TalkNote> getAllNotes(){
        List<TalkNote> notes = new ArrayList<TalkNote>();

        Cursor cursor = database.query("notes",
                columns, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TalkNote note = cursorToNote(cursor);
            // Each row is inserted at index 0, so the list comes out in the reverse of the query's
            // row order. Rows read as A, B, C become the list C, B, A.
            notes.add(0, note);
            cursor.moveToNext();
        }
        cursor.close();

        return notes;
    }

    /**
     * Builds a TalkNote from the current cursor row using the order of the columns array: index 1
     * is the title, 2 the content, 3 the date text, 4 the cursor position and 0 the id.
     */
    private TalkNote cursorToNote(Cursor cursor) {
        String title = cursor.getString(1);
        String content = cursor.getString(2);
        String date = cursor.getString(3);
        // When the text does not parse, parseDate hands back a calendar still set to the current
        // time.
        Calendar cal = Utils.parseDate(date);
        TalkNote note = new TalkNote(title, content, cal, cursor.getInt(4));
        note.setId(cursor.getLong(0));
        return note;
    }

}
