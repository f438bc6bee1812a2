package com.teltevio.talk.Preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.teltevio.talk.R;

/**
 * The settings screen: the editor's switches and the version.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
