/*
 * Downloads a web page on a background thread with Jsoup and turns it into a title plus text built
 * from its heading and paragraph elements. It then reports the result on the UI thread through
 * ParseCallback. doInBackground calls parseUrl, which uses only the first URL given, and
 * onPostExecute passes the title/text pair to deliverResult. When the gathered text is one
 * character or shorter, the callback gets an empty title and the URL itself as its text.
 */
package com.teltevio.talk.reader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseTask extends AsyncTask<String, String, String[]> {

    /**
     * Set by parseUrl so that deliverResult can hand back the URL when the page gave no text.
     */
    private String url = "";
    private ParseCallback callback;

    @Override
    protected String[] doInBackground(String... url) {
        return parseUrl(url);
    }

    @Override
    protected void onPostExecute(String[] contents) {
        deliverResult(contents);
    }

    /**
     * Should be set before execute, because with no callback set the result is dropped.
     */
    public void setCallback(ParseCallback callback){
        this.callback = callback;
    }

    protected String[] parseUrl(String... urls) {
        url = urls[0];

        Document doc = null;
        String title = "";
        String text = "";

        Log.i("parsing", "parsing");
        try {
            // If fetching fails, doc stays null and title stays empty.
            doc = Jsoup.connect(urls[0]).get();
            title = doc.title();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null doc from a failed fetch throws here and lands in the catch below, which replaces
        // the text with a message naming the URL.
        try {
            // Only h1, h2, h3, h5, h6 and p elements inside body are used. Each one adds a newline
            // followed by its text, so the text starts with "\n".
            final Elements elements = doc.getElementsByTag("body")
                    .select("h1,h2,h3,h5,h6,p");


            for (Element e : elements) {

                text += "\n"
                        + e.text();
            }
        } catch (Exception e) {

            text = "There is no network connection or the file "
                    + "(" + urls[0] + ") is not a valid document. Please try again. Error:";

        }


        return new String[]{title, text};
    }

    protected void deliverResult(String[] contents){
        // With a threshold of 1, both "" and a lone "\n" from one empty element count as no text.
        // Anything longer is trimmed, which also removes the leading newline.
        if (contents[1].length() > 1) {
            if(callback != null) callback.onParsed(contents[0], contents[1].trim());
        } else {
            if(callback != null) callback.onParsed("", this.url);
        }

    }

    public interface ParseCallback{
        void onParsed(String title, String text);
    }
}
