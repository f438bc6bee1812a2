/*
 * Holds one note's fields in memory and carries them between screens as a Parcelable, with two
 * helpers that derive the list title and the list summary from the text. The Parcel constructor
 * and writeToParcel must agree on field order. CREATOR hands each parcel to TalkNoteCreator, which
 * calls that constructor.
 */
package com.teltevio.talk.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One note: its title, text, date and the sentence position reading stopped at. The id is -1
 * until the note is stored.
 */
public class TalkNote implements Parcelable {
    /**
     * Longer first lines are cut at this length, with no ellipsis added.
     */
    private static final int TITLE_LENGTH = 30;
    private static final int SUMMARY_LENGTH = 100;

    /**
     * A note built in memory keeps -1. So does one rebuilt from a parcel that was written before
     * the note was stored.
     */
    private long id = -1;
    private String title;
    private String text;
    private Calendar date;
    private int progress;

    public TalkNote(String title, String text, Calendar date, int progress) {
        this.title = title;
        this.text = text;
        this.date = date;
        this.progress = progress;
    }

    public static TalkNote newNote() {
        return new TalkNote("", "", Calendar.getInstance(), 0);
    }

    /**
     * The first line of the text, cut to 30 characters.
     */
    public static String makeTitle(String text) {
        // Trims the whole text, keeps what comes before the first newline, then trims that line
        // again; for "  Hi there\nMore" this gives "Hi there". Empty text yields an empty title.
        // The text must not be null.
        String line = text.trim().split("\n")[0].trim();
        return line.length() > TITLE_LENGTH ? line.substring(0, TITLE_LENGTH) : line;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public int getProgress() {
        return progress;
    }

    public int getCursorPosition() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The text on one line, cut to 100 characters, for the note list.
     */
    public String getSummary() {
        String summary = text.replace('\n', ' ');
        // For "Second note\nwith more text" the result is "Second note with more text". Only the
        // first 100 characters are kept.
        return summary.length() > SUMMARY_LENGTH ? summary.substring(0, SUMMARY_LENGTH) : summary;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected TalkNote(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.text = in.readString();
        // The date is rebuilt from its millisecond value in the default time zone. The instant
        // survives, but any other zone the sender's Calendar had does not.
        this.date = Calendar.getInstance();
        this.date.setTimeInMillis(in.readLong());
        this.progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(date.getTimeInMillis());
        dest.writeInt(progress);
    }

    public static final Parcelable.Creator<TalkNote> CREATOR = new TalkNoteCreator();
}
