/*
 * Turns the base dialog into a list picker. After the base layout is built, it creates a ListView,
 * lets the subclass fill it through populateList, hides the OK/Cancel row and places the list in
 * the content frame.
 */
package com.teltevio.talk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class ListDialogFragment extends BaseDialogFragment {

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        listView = new ListView(j());
        // populateList runs before the list is added, so subclasses can set an adapter on
        // getListView() at this point.
        populateList();
        setButtonsVisible(false);
        addView(listView);

        return view;
    }

    public abstract void populateList();

    public ListView getListView(){
        return listView;
    }

    @Override
    public void onOkClicked(){}

    /**
     * Dismisses the dialog.
     */
    @Override
    public void onCancelClicked(){
        this.getDialog().dismiss();
    }
}
