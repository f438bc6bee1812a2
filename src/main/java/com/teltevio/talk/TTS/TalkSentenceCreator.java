/*
 * Rebuilds TalkSentence objects from a Parcel for TalkSentence.CREATOR. The untyped Creator
 * methods delegate to typed helpers, and a TalkSentence[] is returned where Object[] is declared.
 */
package com.teltevio.talk.TTS;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel creator for the TalkSentence class.
 *
 */
final class TalkSentenceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TalkSentence fromParcel(Parcel source) {
        return new TalkSentence(source);
    }

    public TalkSentence[] createArray(int size) {
        return new TalkSentence[size];
    }
}
