/*
 * Creates the SQLite file notes.db at schema version 1, holding one notes table. The table has an
 * autoincrement _id, two text columns, the date stored as text and an integer cursor position.
 */
package com.teltevio.talk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the notes database. NoteDatabase reads the columns by index, in this order.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT, "
                + "content TEXT, date TEXT, cursor_position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
