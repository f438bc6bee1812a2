/*
 * Fills a single-choice dialog list with the locales from AssetManager.getLocales() and passes the
 * code of the tapped row to a LocaleListener. populateList builds a label list and a parallel code
 * list, so a row's position indexes its code directly. onItemClick uses the listener, so
 * setListener must be called before any row is tapped.
 */
package com.teltevio.talk.Navigation.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltevio.talk.R;
import com.teltevio.talk.dialog.ListDialogFragment;
import com.teltevio.talk.listener.LocaleListener;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageListFragment extends ListDialogFragment implements AdapterView.OnItemClickListener {
    private LocaleListener listener;

    private ArrayList<String> localeCodes;
    private String selectedLocale;
    private int selectedIndex;

    @Override
    public void populateList() {
        ArrayList<String> values = new ArrayList<String>();
        localeCodes = new ArrayList<String>();

        AssetManager manager = j().getAssets();
        String[] locales = manager.getLocales();
        // Starts at the second entry of getLocales(), so the first one gets no row. Labels and
        // codes are appended in the same step, which keeps both lists the same length and order.
        for (int i = 1; i < locales.length; i++) {
            values.add((new Locale(locales[i])).getDisplayName() + " (" + new Locale(locales[i]).getLanguage() + ")");
            localeCodes.add(locales[i]);
        }

        // Get last language selection from shared preferences
        SharedPreferences store = j().getSharedPreferences("language", Context.MODE_PRIVATE);
        // With nothing stored under "locale" this falls back to the device language. The stored
        // "localeid", or else that code's position in localeCodes (-1 when absent), becomes
        // selectedIndex.
        selectedLocale = store.getString("locale", Locale.getDefault().getLanguage());
        selectedIndex = store.getInt("localeid", localeCodes.indexOf(selectedLocale));

        // Set up the adapter for the list view
        ArrayAdapter<String> adapter = new ArrayAdapter<>(j(),
                R.layout.single_choice_item,android.R.id.text1, values);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        setTitle(a(R.string.lang));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onLocaleSelected(localeCodes.get(position));
        a();
    }

    public void setListener(LocaleListener l) {
        this.listener = l;
    }
}
