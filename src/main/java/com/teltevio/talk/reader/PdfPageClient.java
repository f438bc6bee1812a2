/*
 * Logs when the PDF conversion page in the reader's WebView finishes loading, and holds the
 * PdfReader it serves.
 */
package com.teltevio.talk.reader;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PdfPageClient extends WebViewClient {

    final PdfReader reader;

    PdfPageClient(PdfReader reader){
        this.reader = reader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("PDF Reader", "Page loaded");
    }

}
