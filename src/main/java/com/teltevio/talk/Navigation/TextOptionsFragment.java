/*
 * Dialog that lets the user pick a font family and text size with a live preview. onCreateView
 * reads the starting values, sets the seek bar and radio buttons from them, then attaches
 * listeners that write straight into the package-visible fields previewView, textSize, fontFamily
 * and minTextSize. OK passes the current family and size to the callback set by setCallback;
 * cancel only dismisses, so the caller gets no values.
 */
package com.teltevio.talk.Navigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltevio.talk.R;
import com.teltevio.talk.dialog.BaseDialogFragment;
import com.teltevio.talk.dialog.Utils;

public class TextOptionsFragment extends BaseDialogFragment {
    TextView previewView;
    float textSize;
    /**
     * Lower bound of the size range; a seek bar progress of p means a size of minTextSize + p.
     */
    float minTextSize;
    String fontFamily;
    private TextOptionsCallback callback;
    private SeekBar textSizeBar;
    private RadioButton serifButton;
    private RadioButton sansButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateContent(R.layout.fragment_text_options, inflater, container);

        textSizeBar = (SeekBar) view.findViewById(R.id.sbTextSize);
        serifButton = (RadioButton) view.findViewById(R.id.cbSerif);
        sansButton = (RadioButton) view.findViewById(R.id.cbSans);
        previewView = (TextView) view.findViewById(R.id.tvPreview);

        textSize = i().getFloat("textSize");
        fontFamily = i().getString("fontFamily");

        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        previewView.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));

        minTextSize = Utils.pxToSp(j(), 24.0f);
        // Progress is the offset above the minimum, truncated to an int: a size of 30 with a
        // minimum of 16 gives progress 14.
        textSizeBar.setProgress((int) (textSize - minTextSize));

        // Any family other than "serif" selects the sans button.
        if (fontFamily.equals("serif")) {
            serifButton.setChecked(true);
        } else {
            sansButton.setChecked(true);
        }

        // Listeners are attached only after the initial progress and checks are set, so those
        // setup calls do not overwrite textSize or fontFamily.
        textSizeBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
        sansButton.setOnCheckedChangeListener(new SansCheckedListener(this));
        serifButton.setOnCheckedChangeListener(new SerifCheckedListener(this));

        return view;
    }

    public void setCallback(TextOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkClicked() {
        // setCallback must have been called before OK is pressed.
        callback.onApply(fontFamily, textSize);
        b().dismiss();
    }

    @Override
    public void onCancelClicked() {
        b().dismiss();
    }

    public interface TextOptionsCallback {
        void onApply(String fontFamily, float textSize);
    }
}
