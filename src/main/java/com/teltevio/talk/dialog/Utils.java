/*
 * Static helpers that parse the stored note date format, pick a URL out of free text and convert
 * pixels to scaled pixels.
 */
package com.teltevio.talk.dialog;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

    /**
     * Parses "yyyy-MM-dd HH:mm" text. If parsing fails, the stack trace is printed and the
     * calendar keeps the current time.
     */
    public static Calendar parseDate(String date){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    public static String extractUrl(String urlText){
        String[] parts = urlText.split("\\s");

        String foundUrl = null;

        for(String part : parts){

            if(part.startsWith("www.")){
                part = "http://" + part;
            }

            URL url = null;
            try {
                url = new URL(part);
                foundUrl = url.toString();
            } catch (MalformedURLException e) {}

        }

        return foundUrl;
    }

    public static float pxToSp(Context context, float px) {
        // Divides by scaledDensity, which includes the user's font size setting. For example, 30
        // px at a scaledDensity of 1.5 gives 20 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
