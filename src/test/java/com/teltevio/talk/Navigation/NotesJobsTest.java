/*
 * Checks the note list and editor end to end: the empty state, creating and editing notes, swiping
 * notes away and undoing that, deleting from the editor, the settings the editor reads, the rating
 * prompt and the keyboard-driven fullscreen mode. Notes are seeded with store and checked with
 * stored, so the assertions cover both the database and what the list rows show.
 */
package com.teltevio.talk.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.Preferences.SettingsActivity;
import com.teltevio.talk.R;
import com.teltevio.talk.TTS.TtsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotesJobsTest extends AppTest {

    @Test
    public void startShowsTheEmptyListAndStartsTheService() {
        start();
        // The list fragment's root holds the empty view as its second child, made of an image and
        // a message.
        ViewGroup emptyView = (ViewGroup) ((ViewGroup) list().getView()).getChildAt(1);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list().recyclerView.getVisibility());
        assertEquals(R.drawable.no_notes,
                shadowOf(((ImageView) emptyView.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("No notes yet", ((TextView) emptyView.getChildAt(1)).getText().toString());
        // New note is the ADD label, the first entry of the player actions.
        assertEquals("New note", button().getText().toString());
        // Robolectric only records startService, so this checks the started intent, not a running
        // service.
        assertEquals(TtsService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newNotesAreSavedOnLeavingAndListedNewestFirst() {
        TimeZone zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Notes are saved in the afternoon, whatever the hour here.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (14 - hour + 35) % 24 - 11)));
        start();
        for (String text : new String[]{"First note. Old.", "Second note\nwith more text"}) {
            // Pressing the ADD button opens an empty editor. Back then saves the typed text as a
            // new note.
            press();
            idle();
            assertEquals("", activity.player.textEditor.getText().toString());
            activity.player.textEditor.setText(text);
            back();
        }
        assertEquals("New note", button().getText().toString());
        // Rows are newest first, so row 0 holds the second note.
        View row = list().recyclerView.getChildAt(0);
        assertEquals(2, list().recyclerView.getAdapter().getCount());
        assertEquals("Second note", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The title is the first line, and the summary joins the lines with a space, as TalkNote
        // derives them.
        assertEquals("Second note with more text", ((TextView) row.findViewById(R.id.tv_summary)).getText().toString());
        // The date column shows day and month, compared here with today in the shifted default
        // zone.
        assertEquals(new SimpleDateFormat("dd/MM").format(new Date()),
                ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // The stored hour reaches noon because local time was set near 14:00 before saving.
        assertTrue(stored().get(0).getDate().get(Calendar.HOUR_OF_DAY) >= 12);
        TimeZone.setDefault(zone);
    }

    @Test
    public void anOpenedNoteShowsItsTextAndPositionAndIsSavedInPlace() {
        openNote("One. Two. Three.", 2);
        assertEquals("One. Two. Three.", activity.player.textEditor.getText().toString());
        // The stored position 2 becomes the seek bar's sentence index.
        assertEquals(2, activity.player.getSeekPosition());
        activity.player.textEditor.setText("One. Two. Four.");
        back();
        List<TalkNote> notes = stored();
        // Editing an opened note updates its row instead of adding one, and the position is kept.
        assertEquals(1, notes.size());
        assertEquals("One. Two. Four.", notes.get(0).getText());
        assertEquals(2, notes.get(0).getProgress());
        assertEquals("One. Two. Four.", ((TextView) list().recyclerView.getChildAt(0)
                .findViewById(R.id.tv_summary)).getText().toString());
    }

    private void swipe(int position) {
        RecyclerView rows = list().recyclerView;
        // The gesture starts 5 pixels below the row's top at x 10 and moves right to 300 over 20
        // ms, which the list handles as a swipe that deletes the row.
        float y = rows.getChildAt(position).getTop() + 5;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, y, 0));
        idle();
    }

    @Test
    public void aSwipedNoteIsDeletedAndUndoPutsItBack() {
        store("Older.", 0);
        store("Newer.", 0);
        start();
        // Row 1 is the older note, since rows are newest first.
        swipe(1);
        assertEquals(1, stored().size());
        assertEquals(1, list().recyclerView.getChildCount());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The snackbar is the content view's last child: its message first, then the undo action.
        ViewGroup snackbar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Note deleted", ((TextView) snackbar.getChildAt(0)).getText().toString());
        snackbar.getChildAt(1).performClick();
        idle();
        assertEquals(2, stored().size());
        // Undo puts the note back at its old position, both in the list and in the database.
        assertEquals("Older.", list().notes.get(1).getText());
        assertEquals("Older.", ((TextView) list().recyclerView.getChildAt(1)
                .findViewById(R.id.tv_summary)).getText().toString());

        // Swiping row 1 and then row 0 empties the list, and an empty list hides the recycler
        // view.
        swipe(1);
        swipe(0);
        assertEquals(0, stored().size());
        assertEquals(View.GONE, list().recyclerView.getVisibility());
    }

    @Test
    public void deleteInTheEditorRemovesTheNoteAndReturnsToTheList() {
        openNote("Doomed.", 0);
        // Deleting pops the editor, so BackStackListener restores the ADD label.
        menu(R.id.action_delete);
        assertEquals(0, stored().size());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof NoteListFragment);
        assertEquals("New note", button().getText().toString());
    }

    @Test
    public void settingsShowTheSwitchesAndTheEditorFollowsThem() {
        start();
        menu(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // The fifth preference shows the app version as its summary.
        assertEquals(5, screen.getPreferenceCount());
        assertEquals("2.2.6", screen.getPreference(4).getSummary().toString());
        ((CheckBoxPreference) screen.findPreference("pref_key_animations")).setChecked(false);
        ((CheckBoxPreference) screen.findPreference("pref_key_progressbar")).setChecked(false);
        ((CheckBoxPreference) screen.findPreference("pref_key_screen_on")).setChecked(true);
        ((CheckBoxPreference) screen.findPreference("pref_key_autoplay")).setChecked(true);

        // The checkbox changes above were written to the default shared preferences, which the
        // editor reads when the note opens.
        store("Read me. Now.", 0);
        start();
        startService(TextToSpeech.SUCCESS);
        list().recyclerView.getChildAt(0).performClick();
        idle();
        PlayerFragment player = activity.player;
        assertFalse(player.animationsEnabled);
        // With the progress bar switch off, the seek bar stays invisible. The screen-on switch
        // adds the keep-screen-on window flag.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.seekBar).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Autoplay starts reading as soon as the note opens, one sentence per spoken item.
        assertEquals(List.of("Read me.", "Now."), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void theRatingPromptRatesLatersOrStops() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        start();
        // Neutral is later, which leaves the prompt on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs.getBoolean("show_rating", true));

        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Positive is rate: it opens the store page for this package and turns the prompt off.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.teltevio.talk", store.getDataString());
        assertFalse(prefs.getBoolean("show_rating", true));
        start();
        // No new prompt appears on the next start, so the latest dialog is still the old one.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // Turns the prompt back on so the never answer can be checked.
        prefs.edit().putBoolean("show_rating", true).commit();
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs.getBoolean("show_rating", true));
    }

    /** The host's part: the keyboard takes this much height from the visible frame. */
    private void keyboard(int height) {
        View decor = activity.getWindow().getDecorView();
        // The display is shrunk by the keyboard height relative to the decor view, and the global
        // layout pass lets the editor compare the two sizes. Idling for a second lets the slide
        // animations finish.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() - height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theKeyboardMakesTheEditorFullscreen() {
        openNote("Typing.", 0);
        // A 600-pixel keyboard hides the action bar, slides the player panel out until it is GONE,
        // and hides the seek bar and controls.
        keyboard(600);
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.playerPanel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.seekBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.controlsBar).getVisibility());
        // With the keyboard gone, each of these views is shown again.
        keyboard(0);
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controlsBar).getVisibility());
    }
}
