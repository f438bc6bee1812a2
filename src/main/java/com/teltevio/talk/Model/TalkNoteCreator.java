/*
 * Rebuilds notes from parcels through TalkNote's Parcel constructor and makes typed arrays for the
 * Parcelable framework.
 */
package com.teltevio.talk.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel creator for the TalkNote class.
 */
final class TalkNoteCreator implements Parcelable.Creator<TalkNote> {
    @Override
    public TalkNote createFromParcel(Parcel source) {
        return new TalkNote(source);
    }

    @Override
    public TalkNote[] newArray(int size) {
        return new TalkNote[size];
    }
}
