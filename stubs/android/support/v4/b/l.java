// Stand-in for the support library's Fragment (obfuscated name l): a framework Fragment whose lifecycle also reaches the obfuscated overrides.
package android.support.v4.b;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class l extends Fragment {
    /** The arguments (mArguments). */
    public Bundle p;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        p = args;
    }

    public final void e(Bundle args) {
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** requestPermissions with request code 1. */
    public final void a(String[] permissions) {
        requestPermissions(permissions, 1);
    }

    // The real-named callbacks hand on to the obfuscated ones, which some subclasses override instead.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    public void q() {
    }

    @Override
    public void onPause() {
        super.onPause();
        r();
    }

    public void r() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e();
    }

    public void e() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        s();
    }

    public void s() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        i_();
    }

    public void i_() {
    }

    public final FragmentActivity h() {
        // The cast throws if the framework host is not this stub's FragmentActivity, whereas the
        // library's fragments are always hosted by one.
        return (FragmentActivity) getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final android.content.res.Resources i() {
        return getResources();
    }

    /** setHasOptionsMenu(true) */
    public final void m() {
        setHasOptionsMenu(true);
    }

    public final boolean k() {
        return isAdded();
    }

    public final boolean J() {
        return isAdded();
    }

    public final String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final String a(int resId) {
        return getString(resId);
    }
}
