/*
 * Runs the app's single screen: a container that shows the note list or one note's editor, above a
 * player panel whose button changes meaning with playbackAction. On first creation it starts
 * TtsService, adds the list and may show the rating prompt. It then turns a shared text or a
 * viewed file into an opened note, either directly, by fetching a linked page through ParseTask,
 * or by reading a PDF through PdfReader. Opening a note pushes a back stack entry, and
 * BackStackListener resets the button and panel once the stack is empty. Speech goes through
 * TtsController, and playback events come back through a receiver that is registered only while
 * the activity is resumed.
 */
package com.teltevio.talk.Navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.Preferences.SettingsActivity;
import com.teltevio.talk.R;
import com.teltevio.talk.TTS.SentenceSplitter;
import com.teltevio.talk.TTS.TtsController;
import com.teltevio.talk.TTS.TtsService;
import com.teltevio.talk.dialog.Utils;
import com.teltevio.talk.reader.ParseTask;
import com.teltevio.talk.reader.PdfReader;

import java.util.Calendar;

/**
 * Hosts the note list and the editor above the player panel, whose one button follows
 * playbackAction. Shared text and viewed PDF files become notes.
 */
public class MainActivity extends Activity implements NoteListFragment.NoteListCallbacks {

    /**
     * Order matters: each constant's ordinal indexes the player_actions string array that labels
     * the button.
     */
    public enum PlaybackAction {ADD, PLAY, PAUSE}

    /**
     * The editor last opened by addNote; null until a note has been opened in this activity.
     */
    PlayerFragment player;
    boolean resumed = false;
    /**
     * Shared by link fetching and PDF reading; listeners elsewhere dismiss it when the job ends.
     */
    ProgressDialog loadingDialog;
    /**
     * Starts as ADD because the list is shown first.
     */
    PlaybackAction playbackAction = PlaybackAction.ADD;
    private TtsController controller;
    private BroadcastReceiver playbackReceiver;
    private View playerPanel;
    private Button playerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        controller = new TtsController(this);
        playbackReceiver = new PlaybackActionReceiver(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        playerPanel = findViewById(R.id.playerPanel);
        playerButton = (Button) findViewById(R.id.playerButton);
        playerButton.setOnClickListener(new PlayerButtonListener(this));
        // The initial label appears without a fade.
        setPlaybackAction(PlaybackAction.ADD, false);
        getFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        startService(new Intent(this, TtsService.class));

        // These steps run only on first creation. After a recreation the fragment manager restores
        // the container and the launch intent has already been handled, so repeating them would
        // stack a second list and open the note again.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new NoteListFragment()).commit();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The prompt stays on by default. Only an answer that stores false under show_rating
            // turns it off.
            if (prefs.getBoolean("show_rating", true)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.rating_message)
                        .setPositiveButton(R.string.rate, new RateClickListener(this))
                        .setNeutralButton(R.string.later, new DismissClickListener(this))
                        .setNegativeButton(R.string.never, new DisableRatingClickListener(this))
                        .show();
            }
            handleIntent(getIntent(), prefs);
        }
    }

    private void handleIntent(Intent intent, SharedPreferences prefs) {
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Text without a link becomes a note at once, at sentence position 0.
            if (Utils.extractUrl(text) == null) {
                addNote(new TalkNote("Title", text, Calendar.getInstance(), 0));
            } else if (prefs.getBoolean("always_parse_url", false)) {
                parseUrl(text, loadingDialog);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.parse_url_message)
                        .setPositiveButton(R.string.yes, new UrlDialogConfirmListener(this, text))
                        .setNeutralButton(R.string.always, new AlwaysParseUrlListener(this, text))
                        .setNegativeButton(R.string.no, new SaveNoteDialogListener(this, text))
                        .show();
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // For a viewed file, its path is read as a PDF while the loading dialog is up.
            // Cancelling that dialog passes the reader to ReaderCancelListener.
            PdfReader reader = new PdfReader(this, new PdfReadListener(this));
            loadingDialog.setOnCancelListener(new ReaderCancelListener(this, reader));
            loadingDialog.show();
            reader.loadPdf(intent.getData().getPath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the three playback events from the speech side. The receiver is unregistered
        // in onPause, so each resume must register it again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_ui_stop");
        filter.addAction("action_ui_resume");
        filter.addAction("action_ui_setup");
        android.support.v4.b.h.a(this).a(playbackReceiver, filter);
        // A reading left running may have ended while the receiver was away.
        if (playbackAction == PlaybackAction.PAUSE) {
            controller.reportState();
        }
    }

    @Override
    protected void onPause() {
        android.support.v4.b.h.a(this).a(playbackReceiver);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNoteSelected(TalkNote note) {
        addNote(note);
    }

    /**
     * Opens the note in the editor in place of the list; back returns to the list.
     */
    public void addNote(TalkNote note) {
        player = PlayerFragment.newInstance(note);
        // Replacing the list and adding a back stack entry means back pops to the list, which in
        // turn triggers BackStackListener.
        getFragmentManager().beginTransaction().replace(R.id.container, player).addToBackStack(null).commit();
        setPlaybackAction(PlaybackAction.PLAY, true);
    }

    public void setPlaybackAction(PlaybackAction action, boolean animate) {
        playbackAction = action;
        // The label is the array entry at the action's ordinal; for example, ADD (ordinal 0) takes
        // the first entry.
        playerButton.setText(getResources().getStringArray(R.array.player_actions)[action.ordinal()]);
        if (animate) {
            // When animate is set, the button fades in from fully transparent.
            playerButton.setAlpha(0f);
            playerButton.animate().alpha(1f);
        }
    }

    /**
     * Reads the open note from the seek bar's sentence; a note without text is not read.
     */
    public void play() {
        if (!player.isPlayable()) {
            return;
        }
        // The whole editor text is split into sentences, and reading starts at the sentence index
        // held by the seek bar. The label switches to pause only after a playable note has
        // started.
        controller.play(SentenceSplitter.splitSentences(player.getText()), player.getSeekPosition());
        setPlaybackAction(PlaybackAction.PAUSE, true);
    }

    public void pause(boolean animate) {
        // Pauses speech and offers play again.
        controller.pause();
        setPlaybackAction(PlaybackAction.PLAY, animate);
    }

    public void applyTtsSettings(float pitch, float speechRate) {
        controller.setPitch(pitch);
        controller.setSpeed(speechRate);
    }

    /**
     * Fetches the page the text links to and opens it as a note; the dialog closes when it ends.
     */
    public void parseUrl(String text, DialogInterface dialog) {
        loadingDialog.show();
        ParseTask task = new ParseTask();
        task.setCallback(new PageParsedListener(this, dialog));
        // The task gets the first link found in the text. PageParsedListener later closes both
        // dialogs and opens the result.
        task.execute(Utils.extractUrl(text));
    }

    public void showPlayerPanel() {
        // Clearing the listener keeps the hide-on-end listener left by a fullscreen slide from
        // acting on this slide back up.
        playerPanel.animate().translationY(0).setListener(null);
        playerPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Fullscreen hides the action bar and slides the player panel away; leaving it shows both.
     */
    public void setFullscreenMode(boolean fullscreen) {
        if (fullscreen) {
            getActionBar().hide();
            // Slides the panel down by its own height, out of sight. The listener then hides it
            // once the animation ends.
            playerPanel.animate().translationY(playerPanel.getHeight())
                    .setListener(new HideOnAnimationEndListener(playerPanel));
        } else {
            getActionBar().show();
            showPlayerPanel();
        }
    }
}
