// Stand-in for the support library's PreferenceManager: the shared preferences of its fragment's framework PreferenceManager.
package android.support.v7.preference;

import android.content.SharedPreferences;

public class PreferenceManager {
    private final e fragment;

    PreferenceManager(e fragment) {
        this.fragment = fragment;
    }

    public SharedPreferences getSharedPreferences() {
        return fragment.manager().getSharedPreferences();
    }
}
