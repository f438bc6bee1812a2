/*
 * Runs on the UI thread with the text taken from a PDF. It delivers the text to the reader's
 * callback, destroys the WebView and clears the callback, so only the first outcome reaches the
 * callback.
 */
package com.teltevio.talk.reader;

class ExtractSuccess implements Runnable{

    final PdfReader.JsBridge bridge;
    final String text;

    ExtractSuccess(PdfReader.JsBridge bridge, String text){
        this.bridge = bridge;
        this.text = text;
    }

    @Override
    public void run(){
        if(bridge.reader.callback != null){
            bridge.reader.callback.onTextReady(text);
            bridge.reader.webView.destroy();
            bridge.reader.callback = null;
        }
    }

}
