// Stand-in for the support library's DialogFragment on android.app.DialogFragment, with the
// short names the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    public void a(t manager, String tag) {
        // Shows via the platform manager t wraps, where the library uses a support manager.
        show(manager.manager, tag);
    }

    public void a() {
        dismiss();
    }

    public Dialog b() {
        return getDialog();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle i() {
        return getArguments();
    }

    public Activity j() {
        return getActivity();
    }

    public String a(int resId) {
        return getString(resId);
    }
}
