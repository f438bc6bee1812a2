/*
 * Parcelable span of input text that holds its start offset, an exclusive end offset and the
 * trimmed text, so lists of sentences can travel as intent extras.
 */
package com.teltevio.talk.TTS;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an input sentence and contains the text along with start and end index information.
 *
 */
public class TalkSentence implements Parcelable {
    private int start;
    private int end;
    private String text;

    public TalkSentence(int s, int e, String text) {
        this.start = s;
        // Callers pass the index of the last character, and storing one past it gives the
        // half-open range findSentenceIndex tests, so e = 2 stores 3.
        this.end = e + 1;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() { return text; }

    /**
     * Reads back in the same order writeToParcel writes, and takes end as already stored, without
     * adding one again.
     */
    protected TalkSentence(Parcel in) {
        this.start = in.readInt();
        this.end = in.readInt();
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(text);
    }

    public static final Parcelable.Creator<TalkSentence> CREATOR = new TalkSentenceCreator();
}
