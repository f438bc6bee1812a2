/*
 * Runs on the UI thread after the PDF page reports an error. It hands the message to the reader's
 * callback, destroys the WebView and clears the callback, so any later result or error for the
 * same reader is ignored.
 */
package com.teltevio.talk.reader;

class ExtractError implements Runnable{

    final PdfReader.JsBridge bridge;
    final String message;

    ExtractError(PdfReader.JsBridge bridge, String message){
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run(){
        if(bridge.reader.callback != null){
            bridge.reader.callback.onReadError(message);
            bridge.reader.webView.destroy();
            bridge.reader.callback = null;
        }
    }

}
