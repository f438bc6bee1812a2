/*
 * Provides a dialog without a title bar whose layout holds a content frame, an optional title and
 * OK/Cancel buttons. Subclasses supply the content and the button actions. onCreateView inflates
 * this layout, looks up its views and wires the buttons to OkListener and CancelListener, which
 * call back into onOkClicked and onCancelClicked. Subclasses then put their own views into the
 * content frame with inflateContent or addView. Both need onCreateView to have run first, so that
 * the frame exists.
 */
package com.teltevio.talk.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevio.talk.R;

public abstract class BaseDialogFragment extends DialogFragment {

    private View rootView;
    private FrameLayout contentLayout;
    private LinearLayout buttonLayout;
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Removes the platform title bar. The layout's own title view is shown only once setTitle
        // is called.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root is kept so that inflateContent and addView can return it.
        rootView = inflater.inflate(R.layout.fragment_base_dialog, container);

        contentLayout = (FrameLayout) rootView.findViewById(R.id.dialog_content);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.dialogButtonLayout);
        okButton  = (Button) rootView.findViewById(R.id.btOk);
        cancelButton = (Button) rootView.findViewById(R.id.btCancel);
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);

        /* Handle ok button click */
        okButton.setOnClickListener(new OkListener(this));

        cancelButton.setOnClickListener(new CancelListener(this));

        return rootView;
    }

    /**
     * Reached through OkListener and CancelListener when the matching button is pressed.
     */
    public abstract void onOkClicked();
    public abstract void onCancelClicked();

    /**
     * GONE rather than INVISIBLE, so the hidden button row takes up no space in the dialog.
     */
    public void setButtonsVisible(boolean visible){
        if(visible) buttonLayout.setVisibility(View.VISIBLE);
        else buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the given layout with container as its parent, adds the result to the content frame
     * and returns the dialog's root view, not the inflated content. If onCreateView has not run
     * yet, the frame is null and the failure is only logged.
     */
    public View inflateContent(int contentLayoutId, LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(contentLayoutId, container);

        try{
            contentLayout.addView(view);
        }catch(NullPointerException e){
            Log.e("BaseDialogFragment", "You need to call super");
        }
        return rootView;
    }

    /**
     * Works like inflateContent but takes a view that is already built. It also needs onCreateView
     * to have set up the content frame.
     */
    public View addView(View view){
        try{
            contentLayout.addView(view);
        }catch(NullPointerException e){
            Log.e("BaseDialogFragment", "You need to call super");
        }
        return rootView;
    }

    /**
     * The title view appears only after this call.
     */
    public void setTitle(String title){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

}
