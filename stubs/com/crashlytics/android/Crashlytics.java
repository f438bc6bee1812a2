// Stand-in for the Crashlytics crash-reporting service: the keys are only logged.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void setBool(String key, boolean value) {
        Log.d("Crashlytics", key + " = " + value);
    }

    public static void setString(String key, String value) {
        Log.d("Crashlytics", key + " = " + value);
    }
}
