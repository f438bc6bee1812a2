/*
 * Extracts text from a PDF by loading a bundled HTML/JavaScript converter page in a WebView
 * created in code and receiving the result through a JavaScript interface. loadPdf creates the
 * WebView, exposes a JsBridge as "AndroidFunction" and opens the page with the encoded path as a
 * query parameter. The page's script calls onTextExtracted or onError on a background thread, and
 * the bridge posts these to the UI thread as ExtractSuccess or ExtractError. Those report to the
 * callback once, then destroy the WebView and clear the callback. release() does the same cleanup
 * without reporting anything.
 */
package com.teltevio.talk.reader;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PdfReader {

    WebView webView;
    Activity activity;
    /**
     * Set to null after the first result or after release, which is how ExtractSuccess and
     * ExtractError decide whether to report.
     */
    PdfReaderCallback callback;

    public PdfReader(Activity activity, PdfReaderCallback callback){
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Every call creates a new WebView and replaces the one held in the field.
     */
    public void loadPdf(String path){
        webView = new WebView(activity);
        JsBridge js = new JsBridge();
        webView.addJavascriptInterface(js, "AndroidFunction");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Uri.encode escapes the path so that spaces, slashes or '&' can't break the query string.
        // For example, "/sdcard/a b.pdf" becomes "%2Fsdcard%2Fa%20b.pdf".
        webView.loadUrl("file:///android_asset/pdftotext/convert.html?path=" + Uri.encode(path) );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        webView.setWebViewClient(new PdfPageClient(this));
    }

    /**
     * loadPdf must have run first, since until then webView is null.
     */
    public void release(){
        webView.destroy();
        callback = null;
    }


    /**
     * Its methods are called from page script, not from the UI thread, which is why every result
     * is posted back through runOnUiThread.
     */
    public class JsBridge {

        /* Outer reader, used by the UI thread runnables */
        final PdfReader reader = PdfReader.this;

        @JavascriptInterface
        public void onTextExtracted(final String text) {
            Log.i("Extracted text", text);
            activity.runOnUiThread(new ExtractSuccess(this, text));
        }

        @JavascriptInterface
        public void onError(final String error){
            Log.e("Error reading pdf", error);
            activity.runOnUiThread(new ExtractError(this, error));
        }

    }

    /**
     * At most one of these methods is ever called for a reader, on the UI thread, because the
     * callback is cleared after the first.
     */
    public interface PdfReaderCallback{
        void onTextReady(String text);
        void onReadError(String error);
    }
}
