// Stand-in for the design library's Snackbar: a message with one action button at the bottom of
// the screen, until its time is up or the action is clicked.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar implements View.OnClickListener, Runnable {
    /**
     * Here LENGTH_LONG is 2750 milliseconds, passed straight to postDelayed; in the design library
     * it is the constant 0, which Snackbar maps to its own long duration.
     */
    public static final int LENGTH_LONG = 2750;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button actionButton;
    private final int duration;
    private View.OnClickListener action;

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.parent = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        this.duration = duration;
        view = new LinearLayout(anchor.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(anchor.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actionButton = new Button(anchor.getContext());
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        view.addView(actionButton);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setVisibility(View.VISIBLE);
        action = listener;
        return this;
    }

    /** Shows the snackbar. */
    public void a() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(this, duration);
    }

    @Override
    public void onClick(View v) {
        action.onClick(v);
        run();
    }

    @Override
    public void run() {
        parent.removeView(view);
    }
}
