// Stand-in for the support library's Fragment (obfuscated name m) on android.app.Fragment: the
// platform's lifecycle calls are handed to the short names the app overrides.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    public void a(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        e();
    }

    public void e() {
    }

    @Override
    public void onPause() {
        super.onPause();
        f();
    }

    public void f() {
    }

    @Override
    public void onStop() {
        super.onStop();
        t();
    }

    public void t() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        d();
    }

    public void d() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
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

    public Resources k() {
        return getResources();
    }

    public t l() {
        // Each call gives a new t over the platform manager; the library's getFragmentManager
        // returns the same manager each time.
        return new t(getFragmentManager());
    }

    public boolean n() {
        return isAdded();
    }

    public String a(int resId) {
        return getString(resId);
    }
}
