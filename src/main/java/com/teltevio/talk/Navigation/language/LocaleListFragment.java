/*
 * Shows a dialog list of locale codes plus one extra last row labelled from R.string.morelang, and
 * reports the choice to a LocaleListener. newInstance stores the codes in a Bundle under "locales"
 * and hands it to g, and populateList reads that key back from the Bundle i() returns. onItemClick
 * tells the extra row from a locale by its position.
 */
package com.teltevio.talk.Navigation.language;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltevio.talk.R;
import com.teltevio.talk.dialog.ListDialogFragment;
import com.teltevio.talk.listener.LocaleListener;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleListFragment extends ListDialogFragment implements AdapterView.OnItemClickListener {
    private LocaleListener listener;

    private ArrayList<String> locales;

    public static LocaleListFragment newInstance(ArrayList<String> locales) {
        LocaleListFragment frag = new LocaleListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("locales", locales);
        frag.g(args);
        return frag;
    }

    @Override
    public void populateList() {
        ArrayList<String> values = new ArrayList<String>();
        locales = i().getStringArrayList("locales");

        for (int i = 0; i < locales.size(); i++) {
            values.add((new Locale(locales.get(i))).getDisplayName() + " (" + new Locale(locales.get(i)).getLanguage() + ")");
        }

        // Add an extra option for more languages
        values.add(a(R.string.morelang));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(j(),
                R.layout.single_choice_item,android.R.id.text1, values);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        setTitle(a(R.string.lang));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra row sits right after the locales, so its position equals locales.size(). With
        // codes ["en","de"], position 2 asks for all locales, and positions 0 and 1 select "en" or
        // "de".
        if (position == locales.size()) {
            listener.showAllLocales();
        } else {
            listener.onLocaleSelected(locales.get(position));
        }
        a();
    }

    public void setListener(LocaleListener l) {
        this.listener = l;
    }
}
