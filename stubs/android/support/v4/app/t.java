// Stand-in for the support library's fragment manager (obfuscated name t), over the platform's.
package android.support.v4.app;

import android.app.FragmentManager;

public class t {
    final FragmentManager manager;

    t(FragmentManager manager) {
        this.manager = manager;
    }

    public void b() {
        manager.popBackStack();
    }
}
