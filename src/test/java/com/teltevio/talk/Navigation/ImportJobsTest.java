/*
 * Exercises the ways outside content becomes a note: shared text with or without a link, a link
 * fetched from a local HTTP server, and a PDF handed over by a view intent. It also covers the
 * setup screen after the speech engine fails. Each case starts a new MainActivity with the
 * matching intent, answers dialogs by clicking their buttons and reads the resulting editor text.
 * The PDF cases reach into PdfReader's WebView to play the part of its JavaScript page.
 */
package com.teltevio.talk.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.R;
import com.teltevio.talk.reader.PdfReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ImportJobsTest extends AppTest {

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private String editorText() throws InterruptedException {
        // The fetch completes asynchronously, so this polls up to 250 times at 20 ms, about five
        // seconds. Each pass idles the main looper so the result callback can open the editor.
        for (int i = 0; i < 250 && activity.player == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity.player.textEditor.getText().toString();
    }

    private void answer(int button) {
        // Always acts on the newest dialog, so a test must answer before anything else opens one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void aSharedLinkIsFetchedAndAlwaysSkipsTheQuestionNextTime() throws Exception {
        // Port 0 lets the system pick a free port, which the shared text then uses.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] page = "<html><head><title>Page title</title></head><body><h1>Heading</h1><p>Body text.</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String text = "Look at http://localhost:" + server.getAddress().getPort() + "/page now";
        try {
            start(share(text));
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("The text holds a link. Fetch the page?", shadowOf(question).getMessage().toString());
            // Neutral is the always answer: it fetches now and also stores the preference.
            answer(DialogInterface.BUTTON_NEUTRAL);
            assertEquals("Heading\nBody text.", editorText());
            // The title comes from the page's title element, not from its first line, and reaches
            // the editor through the note in the fragment arguments.
            assertEquals("Page title", ((TalkNote) activity.player.getArguments().getParcelable("talknote")).getTitle());
            // PageParsedListener has already dismissed the loading dialog.
            assertFalse(activity.loadingDialog.isShowing());

            // With the preference stored, the second share fetches without asking. The latest
            // dialog is then some other one, not the link question.
            start(share(text));
            assertEquals("Heading\nBody text.", editorText());
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("link"));
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void plainTextIsANoteNoKeepsTheLinkAndAnUnreachablePageGivesTheError() throws Exception {
        start(share("Just words."));
        assertEquals("Just words.", editorText());

        start(share("Read www.example.com later"));
        // Negative keeps the shared text, link included, as the note unchanged.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Read www.example.com later", editorText());

        // Nothing answers on port 1 here, so the fetch fails and the error text becomes the note's
        // text.
        start(share("http://localhost:1/gone"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editorText().startsWith("There is no network connection or the file (http://localhost:1/gone)"));
    }

    private WebView startWithPdf(File pdf) {
        start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf"));
        assertTrue(activity.loadingDialog.isShowing());
        // The reader is reached through the cancel listener the activity attached, and its private
        // WebView through reflection.
        ReaderCancelListener cancel = (ReaderCancelListener) shadowOf(activity.loadingDialog).getOnCancelListener();
        return ReflectionHelpers.getField(cancel.reader, "webView");
    }

    @Test
    public void aViewedPdfBecomesANoteWithItsText() throws Exception {
        // Opening the bundled converter page and script first makes the test fail early if either
        // asset is missing.
        RuntimeEnvironment.getApplication().getAssets().open("pdftotext/convert.html").close();
        RuntimeEnvironment.getApplication().getAssets().open("pdftotext/pdf.min.js").close();
        File pdf = File.createTempFile("doc", ".pdf");
        WebView page = startWithPdf(pdf);
        // The file path is passed URL-encoded as a query parameter to the converter page.
        assertEquals("file:///android_asset/pdftotext/convert.html?path=" + Uri.encode(pdf.getPath()),
                shadowOf(page).getLastLoadedUrl());
        ((PdfReader.JsBridge) shadowOf(page).getJavascriptInterface("AndroidFunction"))
                .onTextExtracted("Page one\\nPage two");
        idle();
        assertFalse(activity.loadingDialog.isShowing());
        // The two-character escape sent by the page arrives as a real line break in the editor.
        assertEquals("Page one\nPage two", editorText());
        // A PDF note gets the fixed title File, not one derived from its text.
        assertEquals("File", ((TalkNote) activity.player.getArguments().getParcelable("talknote")).getTitle());
    }

    @Test
    public void aPdfErrorIsToldAndCancellingReleasesTheReader() throws Exception {
        File pdf = File.createTempFile("broken", ".pdf");
        WebView page = startWithPdf(pdf);
        ((PdfReader.JsBridge) shadowOf(page).getJavascriptInterface("AndroidFunction")).onError("Invalid PDF");
        // An error from the page closes the loading dialog and shows a toast instead of opening an
        // editor.
        idle();
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("Error reading file", ShadowToast.getTextOfLatestToast());

        page = startWithPdf(pdf);
        // Cancelling the dialog must destroy the WebView. Text that arrives afterwards is dropped,
        // so no editor opens.
        activity.loadingDialog.cancel();
        idle();
        assertTrue(shadowOf(page).wasDestroyCalled());
        ((PdfReader.JsBridge) shadowOf(page).getJavascriptInterface("AndroidFunction")).onTextExtracted("Late");
        idle();
        // player stays null because this start made a new activity and the late text was ignored.
        assertEquals(null, activity.player);
    }

    @Test
    public void aFailedEngineLeadsToSetupAndBack() {
        start();
        // An ERROR init makes the app start SetupActivity and finish the main screen.
        startService(TextToSpeech.ERROR);
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class, setup).setup();
        SetupActivity screen = controller.get();
        screen.findViewById(R.id.installButton).performClick();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
        // Leaving for the installer and coming back is played as pause, stop, restart, start and
        // resume. SetupActivity restarts the app from onResume only when launched is set, so this
        // checks that the install button set it.
        controller.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
