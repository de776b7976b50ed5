// Stand-in for the support library's Preference: a handle on a framework preference of the fragment's screen.
package android.support.v7.preference;

import android.preference.PreferenceScreen;

/**
 * The support library's Preference stands on its own, while this stub forwards each call to a
 * framework preference.
 */
public class Preference {
    private final android.preference.Preference preference;
    private final PreferenceScreen screen;

    Preference(android.preference.Preference preference, PreferenceScreen screen) {
        this.preference = preference;
        this.screen = screen;
    }

    public String getKey() {
        return preference.getKey();
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        preference.setOnPreferenceClickListener(listener == null ? null : p -> listener.onPreferenceClick(this));
    }

    /** performClick */
    public void h() {
        preference.performClick(screen);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }
}
