/*
 * Sets the preference summary to a version name and code fixed in code and joined by a dot, which
 * reads "2.2.6".
 */
package com.teltevio.talk.Preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Custom preference that displays the version.
 *
 */
public class VersionPreference extends Preference {
    public VersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        String versionName = "2.2";
        int versionCode = 6;
        setSummary(versionName + "." + versionCode);
    }
}
