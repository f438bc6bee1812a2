/*
 * Runs NoteDatabase against the Robolectric application context. The tests check that notes are
 * stored, updated, deleted and inserted again, that getAllNotes returns them newest first, and
 * that the date string a note is stored with comes back as a Calendar with the right fields.
 */
package com.teltevio.talk.database;

import static org.junit.Assert.assertEquals;

import com.teltevio.talk.Model.TalkNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseTest {

    @Test
    public void notesAreStoredUpdatedDeletedAndRestoredNewestFirst() {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Takes title, text, a date string and progress, and returns the note with the id it was
        // given.
        TalkNote first = db.insertFields("First", "First text.", "2026-01-02 03:04", 2);
        TalkNote second = db.insertFields("Second", "Second text.", "2026-01-03 05:06", 0);
        List<TalkNote> notes = db.getAllNotes();
        // The second note has the later date, so it comes back first even though the first note
        // was inserted first.
        assertEquals(second.getId(), notes.get(0).getId());
        TalkNote read = notes.get(1);
        assertEquals("First", read.getTitle());
        assertEquals("First text.", read.getText());
        assertEquals(2, read.getProgress());
        // The day and minute fields are read back from the stored date string.
        assertEquals(2, read.getDate().get(Calendar.DAY_OF_MONTH));
        assertEquals(4, read.getDate().get(Calendar.MINUTE));

        first.setText("Changed.");
        first.setProgress(1);
        db.update(first);
        read = db.getAllNotes().get(1);
        assertEquals(first.getId(), read.getId());
        assertEquals("Changed.", read.getText());
        assertEquals(1, read.getProgress());

        // Inserting the deleted note object again keeps its id and puts it back at the front.
        db.delete(second);
        assertEquals(1, db.getAllNotes().size());
        db.insert(second);
        notes = db.getAllNotes();
        assertEquals(second.getId(), notes.get(0).getId());
        assertEquals("Second text.", notes.get(0).getText());
        db.close();
    }

    /**
     * An afternoon hour of 15 must survive the insert. The test then changes the Calendar it gave
     * the note to hour 18 and expects update to store that, so it relies on the note holding that
     * same Calendar.
     */
    @Test
    public void afternoonDatesKeepTheirHour() {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.JANUARY, 2, 15, 30);
        TalkNote note = new TalkNote("Title", "Text.", date, 0);
        // The note gets an id before insert, unlike the notes made through insertFields.
        note.setId(7);
        assertEquals(15, db.insert(note).getDate().get(Calendar.HOUR_OF_DAY));
        date.set(Calendar.HOUR_OF_DAY, 18);
        db.update(note);
        assertEquals(18, db.getAllNotes().get(0).getDate().get(Calendar.HOUR_OF_DAY));
        db.close();
    }
}
