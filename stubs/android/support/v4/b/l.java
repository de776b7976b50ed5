// Stand-in for the support library's Fragment (obfuscated name l): a framework Fragment whose lifecycle also reaches the obfuscated overrides.
package android.support.v4.b;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class l extends Fragment {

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

    public final FragmentActivity h() {
        return (FragmentActivity) getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final boolean k() {
        return isAdded();
    }

    public final String a(int resId) {
        return getString(resId);
    }
}
