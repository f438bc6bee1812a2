/*
 * Drives the reading screen: an editor holding the note text, a seek bar whose positions are
 * sentence indexes, and a bottom bar shown during playback. SentenceSplitter turns the text into
 * TalkSentence ranges, and every seek bar change selects the matching range in the editor.
 * Playback and export state arrive as action Intents handled by PlayerActionReceiver, which writes
 * into this class's package-private fields. saveNote, called from t(), stores the note in
 * NoteDatabase, while text style and favourite locales live in SharedPreferences.
 */
package com.teltevio.talk.Navigation;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.crashlytics.android.Crashlytics;
import com.teltevio.talk.Model.TalkNote;
import com.teltevio.talk.Navigation.language.LanguageListFragment;
import com.teltevio.talk.Navigation.language.LocaleListFragment;
import com.teltevio.talk.R;
import com.teltevio.talk.TTS.SentenceSplitter;
import com.teltevio.talk.TTS.TalkSentence;
import com.teltevio.talk.database.NoteDatabase;
import com.teltevio.talk.dialog.Utils;
import com.teltevio.talk.listener.LocaleListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PlayerFragment extends android.support.v4.app.m implements LocaleListener {

    EditText textEditor;
    private ScrollView scrollView;
    FrameLayout bottomBar;
    FrameLayout controlsBar;
    ProgressBar progressBar;
    ProgressDialog exportDialog;
    private SeekBar seekBar;
    private TalkNote currentNote;
    private NoteDatabase noteDatabase;
    private BroadcastReceiver playerReceiver;
    File exportDir;
    String exportedFilePath;
    private ArrayList<String> favLocales;
    /**
     * Set by EditorTextWatcher on any editor change; saveNote refreshes an existing note's date
     * only when it is true.
     */
    boolean textEdited = false;
    /**
     * Written only by onKeyboardOpen and onKeyboardClose; KeyboardLayoutListener reads it so each
     * state change is reported once.
     */
    boolean keyboardOpen = false;
    /**
     * Read from pref_key_animations; PlayerActionReceiver and startPlayback pass it to choose the
     * circular reveal or an instant change.
     */
    boolean animationsEnabled = true;
    /**
     * From pref_key_progressbar; when false setPlayerBarVisible always hides both bars, and
     * showBottomBar and hideBottomBar do nothing.
     */
    private boolean progressBarEnabled = true;
    /**
     * Set on action_ui_play and action_ui_resume, cleared on action_ui_stop;
     * action_ui_set_current_sentence moves the bar only while it is true.
     */
    boolean playing = false;

    /**
     * Character ranges of the text's sentences, indexed like seek bar positions; rebuilt when a
     * note is loaded and at each startPlayback.
     */
    private ArrayList<TalkSentence> sentences;
    private String fontFamily = "serif";

    /**
     * The note is stored as a Parcelable under talknote, the same key the view-building a(...)
     * reads back.
     */
    public static PlayerFragment newInstance(TalkNote note) {
        PlayerFragment f = new PlayerFragment();

        Bundle b = new Bundle();
        b.putParcelable("talknote", note);
        f.g(b);
        return f;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners for text changes, player actions and seek bar moves are attached before a
        // note's text and progress are set, so those first updates already pass through them.
        final View v = inflater.inflate(R.layout.fragment_main, container, false);

        exportDialog = new ProgressDialog(j());

        textEditor = (EditText) v.findViewById(R.id.etMain);
        scrollView = (ScrollView) v.findViewById(R.id.sView);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        controlsBar = (FrameLayout) v.findViewById(R.id.controlsBar);
        seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        bottomBar = (FrameLayout) v.findViewById(R.id.bbBackground);
        d(true);
        scrollView.setSmoothScrollingEnabled(true);

        noteDatabase = new NoteDatabase(j());

        // Export folder Talk on external storage; its path appears in both the export-start and
        // export-complete messages.
        exportDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Talk/");

        textEditor.addTextChangedListener(new EditorTextWatcher(this));

        playerReceiver = new PlayerActionReceiver(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Load the note passed in the arguments, if any
        if (!i().isEmpty()) {
            currentNote = (TalkNote) i().getParcelable("talknote");
            String noteText = currentNote.getText();
            textEditor.setText(noteText);
            sentences = SentenceSplitter.splitSentences(noteText);
            // The range is set from the sentence count before the saved progress, since SeekBar
            // clamps progress to its current max.
            setSeekMax(sentences.size());
            setSentenceProgress(currentNote.getProgress());
        }

        // Then load favorite locales
        SharedPreferences favPrefs = j().getSharedPreferences("favLocales", Context.MODE_PRIVATE);
        // favLocalesSize tells how many fav0, fav1, ... entries to read; 0 is treated as a first
        // run.
        int size = favPrefs.getInt("favLocalesSize", 0);
        favLocales = new ArrayList<>();
        // A first run seeds three favourites, en, de and es, and commits them before the loop
        // below reads them back.
        if (size == 0) {
            // Initialize favorite locales on first run
            SharedPreferences.Editor editor = favPrefs.edit();
            editor.putString("fav0", "en");
            editor.putString("fav1", "de");
            editor.putString("fav2", "es");
            size = 3;
            editor.putInt("favLocalesSize", size);
            editor.commit();
        }

        for (int i = 0; i < size; i++) {
            favLocales.add(favPrefs.getString("fav" + i, "ERROR"));
        }

        // Set the current tts locale
        Intent i = new Intent("action_set_locale");
        Log.i("Current locale", Locale.getDefault().getLanguage());
        // The currentLocale stored by saveFavoriteLocale wins; until one exists the device
        // language code is sent.
        i.putExtra("locale", favPrefs.getString("currentLocale", Locale.getDefault().getLanguage()));
        android.support.v4.b.h.a(j()).a(i);


        // Set loaded text font and size preferences

        loadTextPrefs();

        // Minimize sentence bar when keyboard opens

        v.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, v));

        return v;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(j());
        animationsEnabled = settings.getBoolean("pref_key_animations", true);
        progressBarEnabled = settings.getBoolean("pref_key_progressbar", true);
        // Must come after progressBarEnabled is read, because setPlayerBarVisible checks that
        // field too.
        setPlayerBarVisible(progressBarEnabled);
        boolean keepScreenOn = settings.getBoolean("pref_key_screen_on", false);
        // The flag is cleared as well as set, so turning the preference off takes effect on the
        // next call.
        if (keepScreenOn) {
            j().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            j().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        boolean autoplay = settings.getBoolean("pref_key_autoplay", false);
        // Autoplay needs non-blank text; startPlayback splits the text and shows the bar before
        // the activity's play() is called.
        if (autoplay && hasText()) {
            ((MainActivity) j()).showPlayerPanel();
            startPlayback();
            ((MainActivity) j()).play();
        }
        Crashlytics.setBool("pref_key_animations", animationsEnabled);
        Crashlytics.setBool("pref_key_progressbar", progressBarEnabled);
        Crashlytics.setBool("pref_key_screen_on", keepScreenOn);
        Crashlytics.setBool("pref_key_autoplay", autoplay);
    }

    /**
     * Prepares the screen for reading: it re-splits the current editor text so sentence indexes
     * match it, shows the loading indicator until action_ui_loading_finish, and disables editing
     * until action_ui_stop enables it again. It then resizes the seek bar to the new sentence
     * count; it is called on action_ui_play and by autoplay.
     */
    final void startPlayback() {
        hideKeyboard();
        sentences = SentenceSplitter.splitSentences(textEditor.getText().toString());
        progressBar.setVisibility(View.VISIBLE);
        textEditor.setEnabled(false);
        showBottomBar(animationsEnabled);
        setSeekMax(sentences.size());
    }


    /**
     * Both bars show only when asked and progressBarEnabled is set; hiding uses INVISIBLE, so they
     * keep their layout space.
     */
    private void setPlayerBarVisible(boolean visible) {
        Log.i("setPlayerBarVisible", "" + visible);
        if (visible && progressBarEnabled) {
            seekBar.setVisibility(View.VISIBLE);
            controlsBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
            controlsBar.setVisibility(View.INVISIBLE);
        }
    }

    private void hideKeyboard() {
        if (textEditor != null && j() != null) {
            InputMethodManager imm = (InputMethodManager) j().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
        }
    }


    /**
     * An opening keyboard puts the activity into fullscreen mode and collapses the player bars;
     * onKeyboardClose undoes both, still subject to progressBarEnabled.
     */
    final void onKeyboardOpen() {
        Log.i("Keyboad", "Keyboard OPEN");
        keyboardOpen = true;
        setFullscreen(true);
    }

    final void onKeyboardClose() {
        Log.i("Keyboad", "Keyboard CLOSE");
        keyboardOpen = false;
        setFullscreen(false);
    }

    public void setFullscreen(boolean fullscreen) {
        ((MainActivity) j()).setFullscreenMode(fullscreen);
        if (fullscreen) {
            //Collapse player bars
            setPlayerBarVisible(false);
        } else {
            setPlayerBarVisible(true);
        }

    }

    /**
     * Builds a one-field dialog padded twice the default padding left and right; it has only a
     * positive button, whose ExportClickListener reads the field.
     */
    private void showExportDialog() {
        FrameLayout container = new FrameLayout(j());
        EditText fileNameField = new EditText(j());
        fileNameField.setHint("File name");
        int margin = k().getDimensionPixelOffset(R.dimen.default_padding);
        container.setPadding(margin * 2, margin, margin * 2, margin);
        container.addView(fileNameField);


        AlertDialog.Builder dialog = new AlertDialog.Builder(j());
        dialog.setTitle(R.string.export);
        dialog.setView(container);
        dialog.setPositiveButton(a(R.string.ok), new ExportClickListener(this, fileNameField)).show();

    }

    final void showExportComplete() {
        // Nothing is shown when n() is false; otherwise yes goes to ExportCompleteClickListener
        // and cancel only dismisses.
        if (n()) {
            new AlertDialog.Builder(j())
                    .setTitle(k().getString(R.string.action_exporting_complete))
                    .setMessage(k().getString(R.string.export_end_dialog_message, exportDir.toString()))
                    .setPositiveButton(android.R.string.yes, new ExportCompleteClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new ExportCompleteDismissListener(this))
                    .show();
        }
    }

    /**
     * Turns a seek bar position into a sentence and selects its character range; reached from
     * SeekBarListener on every progress change and from PlayerActionReceiver on action_ui_next.
     */
    public void highlightSentence(int position) {
        // Highlight only if the hosting activity is alive
        if (n()) {
            Log.i("Selecting sentence ", position + "");
            // With no sentences nothing is selected, yet position 0 still scrolls the view to the
            // top.
            if (sentences.size() > 0) {
                TalkSentence sentence = sentences.get(position);
                selectText(sentence.getStart(), sentence.getEnd());
            }
            if (position == 0) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }
    }

    private void selectText(int start, int end) {
        // Focus is requested first; a range past the end of the current text makes setSelection
        // throw, which is logged and otherwise ignored.
        textEditor.requestFocus();
        try {
            textEditor.setSelection(start, end);
        } catch (IndexOutOfBoundsException e) {
            Log.e("err", e.getLocalizedMessage());
        }
    }

    public int getCursorPosition() {
        return textEditor.getSelectionStart();
    }

    public void resetNote() {
        currentNote = TalkNote.newNote();
        textEditor.setText("");
    }

    public void deleteNote() {
        // Without a loaded note nothing happens; otherwise the row is deleted with the database
        // opened just for the call, and resetNote leaves a new empty note.
        if (currentNote != null) {
            noteDatabase.open();
            noteDatabase.delete(currentNote);
            noteDatabase.close();
            resetNote();
        }
    }


    /**
     * Writes family and size under textPrefs, the keys loadTextPrefs reads at the next view
     * creation, then applies them; size is in sp.
     */
    public void setTextStyle(String family, float size) {
        SharedPreferences.Editor editor = j().getSharedPreferences("textPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("family", family);
        editor.putFloat("size", size);
        editor.commit();

        fontFamily = family;
        Typeface typeface = Typeface.create(family, Typeface.NORMAL);
        textEditor.setTypeface(typeface);
        textEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void loadTextPrefs() {
        SharedPreferences prefs = j().getSharedPreferences("textPrefs", Context.MODE_PRIVATE);
        fontFamily = prefs.getString("family", "serif");
        // Defaults when nothing is stored: serif at 25 sp.
        float size = prefs.getFloat("size", 25.0f);

        Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        textEditor.setTypeface(typeface);
        textEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Whitespace-only text counts as no text; the result is also false before the editor exists.
     */
    public boolean hasText() {
        return textEditor != null && textEditor.getText().toString().trim().length() > 0;
    }

    /**
     * Whether the open note has text to read.
     */
    public boolean isPlayable() {
        return n() && hasText();
    }

    public String getText() {
        return textEditor.getText().toString().trim();
    }

    public void clearTextFocus() {
        textEditor.clearFocus();
    }

    /**
     * getTextSize returns pixels, so the value is converted back to sp, the unit setTextStyle
     * takes, before it seeds the text options dialog.
     */
    public float getTextSizeSp() {
        return Utils.pxToSp(j(), textEditor.getTextSize());
    }

    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * Bar positions are sentence indexes, so the max is the count minus one: 4 sentences give
     * positions 0 to 3.
     */
    public void setSeekMax(int max) {
        seekBar.setMax(max - 1);
    }

    public void setSentenceProgress(int prog) {
        Log.i("Setting bar value", prog + "");
        seekBar.setProgress(prog);
    }

    public int getSeekPosition() {
        return seekBar.getProgress();
    }

    //--------LIFECYCLE----------------

    @Override
    public void e() {
        super.e();

        // Register action receiver
        IntentFilter filter = new IntentFilter();
        // The filter lists the eight actions PlayerActionReceiver handles. After it is passed with
        // playerReceiver to h.a, an action_get_current_sentence Intent goes out; an
        // action_ui_set_current_sentence that follows moves the bar only while playing is true.
        filter.addAction("action_ui_next");
        filter.addAction("action_ui_play");
        filter.addAction("action_ui_stop");
        filter.addAction("action_ui_resume");
        filter.addAction("action_ui_loading_finish");
        filter.addAction("action_ui_start_synth");
        filter.addAction("action_ui_end_synth");
        filter.addAction("action_ui_set_current_sentence");
        android.support.v4.b.h.a(j()).a(playerReceiver, filter);

        // Hide the loading progress bar
        progressBar.setVisibility(View.INVISIBLE);

        android.support.v4.b.h.a(j()).a(new Intent("action_get_current_sentence"));
    }

    @Override
    public void f() {
        android.support.v4.b.h.a(j()).a(playerReceiver);
        hideKeyboard();
        super.f();
    }

    @Override
    public void t() {
        // Saves on every call, before the superclass step; saveNote skips blank text.
        saveNote();
        super.t();
    }

    //Save/overwrite current note in the database. Returns false if note empty.
    public boolean saveNote() {
        String text = textEditor.getText().toString().trim();
        if (text.length() > 0) {
            String title = TalkNote.makeTitle(text);
            Calendar cal = Calendar.getInstance();

            noteDatabase.open();
            // An id other than -1 marks a stored note: title, text and current seek position are
            // updated, and the date only when textEdited is set. Otherwise a row is inserted with
            // progress 0 and a minute-resolution date, and currentNote becomes the returned note.
            if (currentNote.getId() != -1) {
                currentNote.setTitle(title);
                currentNote.setText(text);
                int progress = getSeekPosition();
                currentNote.setProgress(progress);
                if (textEdited) {
                    currentNote.setDate(cal);
                }

                noteDatabase.update(currentNote);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                currentNote = noteDatabase.insertFields(title, text, sdf.format(cal.getTime()), 0);
            }
            noteDatabase.close();

            return true;
        }
        return false;
    }
    //-------------MENU---------------

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // Clearing first means only the items from R.menu.main remain.
        super.a(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean a(MenuItem item) {
        android.support.v4.app.t fragmentManager = l();
        // Each item opens a dialog fragment or acts at once; every path still returns the
        // superclass result.
        switch (item.getItemId()) {
            case R.id.action_language:
                // Show favorite locales dialog if any, or locale dialog if no favorites exist
                if (favLocales.size() > 0) {
                    // Both dialogs receive this fragment as listener, so choices come back through
                    // the LocaleListener methods below.
                    LocaleListFragment dialog = LocaleListFragment.newInstance(favLocales);
                    dialog.setListener(this);
                    dialog.a(fragmentManager, "dialog_fav_locales");
                } else {
                    LanguageListFragment dialog = new LanguageListFragment();
                    dialog.setListener(this);
                    dialog.a(fragmentManager, "dialog_locales");
                }
                break;
            case R.id.action_text_size:
                TextOptionsFragment txtDialog = new TextOptionsFragment();
                Bundle args = new Bundle();
                // The dialog is seeded with the current size in sp and the font family;
                // TextOptionsForwarder hands the chosen values to setTextStyle.
                args.putFloat("textSize", getTextSizeSp());
                args.putString("fontFamily", getFontFamily());
                txtDialog.g(args);
                txtDialog.setCallback(new TextOptionsForwarder(this));
                txtDialog.a(fragmentManager, "dialog_text_options");
                break;
            case R.id.action_export:
                showExportDialog();
                break;
            case R.id.action_player_settings:
                TtsSettingsFragment ttsDialog = new TtsSettingsFragment();
                ttsDialog.setCallback(new TtsSettingsForwarder(this));
                ttsDialog.a(fragmentManager, "dialog_tts_options");
                break;
            case R.id.action_delete:
                // deleteNote does nothing without a loaded note, but l().b() runs either way.
                this.deleteNote();
                l().b();
                break;
        }

        return super.a(item);
    }

    //-----------LOCALES-------------

    @Override
    public void showAllLocales() {
        LanguageListFragment dialog = new LanguageListFragment();
        dialog.setListener(this);
        dialog.a(l(), "dialog_locales");
    }

    @Override
    public void onLocaleSelected(String locale) {
        // Sends the same action_set_locale Intent as view creation, then records the choice as
        // favourite and current locale.
        Intent i = new Intent("action_set_locale");
        i.putExtra("locale", locale);
        android.support.v4.b.h.a(j()).a(i);

        saveFavoriteLocale(locale);
    }

    /**
     * Keeps favourites most recent first, at most five: from [en, de, es], choosing fr gives [fr,
     * en, de, es], then choosing de gives [de, fr, en, es]; a sixth distinct locale drops the
     * last. The whole list is rewritten as fav0 to fav(size-1) with its size, so older keys past
     * that size are not read on load.
     */
    public void saveFavoriteLocale(String locale) {
        if (favLocales.contains(locale)) {
            favLocales.remove(locale);
        }
        favLocales.add(0, locale);
        if (favLocales.size() > 5) {
            favLocales.remove(favLocales.size() - 1);
        }

        SharedPreferences.Editor editor = j().getSharedPreferences("favLocales", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < favLocales.size(); i++) {
            editor.putString("fav" + i, favLocales.get(i));
        }
        editor.putInt("favLocalesSize", favLocales.size());
        editor.putString("currentLocale", locale);
        editor.commit();
    }


    //---------ANIMATIONS--------------

    void setTextAboveBar(boolean above) {
        // Anchors the scroll view above the bottom bar, or clears that rule by passing 0 as its
        // subject, so the text either ends at the bar or is no longer bound to it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (above) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bbBackground);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
        }
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Acts only with bars enabled, n() true and the bar attached to a window, since
     * createCircularReveal throws for a detached view. Only an INVISIBLE or GONE bar is revealed,
     * so repeat calls do nothing.
     */
    @SuppressLint("NewApi")
    void showBottomBar(boolean animated) {
        if (progressBarEnabled && n() && bottomBar.getWindowToken() != null) {
            //Circular clip reveal animation
            DisplayMetrics dm = new DisplayMetrics();
            j().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = k().getDimensionPixelOffset(R.dimen.bottom_bar_real_height);

            if (bottomBar.getVisibility() == View.INVISIBLE || bottomBar.getVisibility() == View.GONE) {
                // On Lollipop and later with animation, the reveal grows from the centre of the
                // screen-wide bar area to its diagonal: 1080 px wide and 168 px high give centre
                // (540, 84) and radius 1092. ShowBottomBarListener anchors the text when it ends;
                // without animation that happens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animated) {
                    int cx = width / 2;
                    int cy = height / 2;
                    int finalRadius = (int) Math.hypot(width, height);
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(bottomBar, cx, cy, 0, finalRadius);
                    bottomBar.setVisibility(View.VISIBLE);
                    anim.addListener(new ShowBottomBarListener(this));
                    anim.start();
                } else {
                    setTextAboveBar(true);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Acts only with bars enabled, n() true and the bar VISIBLE; the text is released before the
     * shrink, and the bar becomes GONE at once or when HideBottomBarListener sees the animation
     * end.
     */
    @SuppressLint("NewApi")
    void hideBottomBar(boolean animated) {
        if (progressBarEnabled && n()) {
            //Circular clip reveal animation
            DisplayMetrics dm = new DisplayMetrics();
            j().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = k().getDimensionPixelOffset(R.dimen.bottom_bar_real_height);

            if (bottomBar.getVisibility() == View.VISIBLE) {
                setTextAboveBar(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animated) {
                    int cx = width / 2;
                    int cy = height / 2;
                    // The shrink starts from the bar's own diagonal, not from the screen width
                    // used to reveal it.
                    int initialRadius = (int) Math.hypot(bottomBar.getWidth(), bottomBar.getHeight());
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(bottomBar, cx, cy, initialRadius, 0);
                    anim.addListener(new HideBottomBarListener(this));
                    anim.start();
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        }
    }

}
