// Stand-in for the support library's PreferenceFragmentCompat (obfuscated name e): a support Fragment that inflates and lists framework preferences (android.preference.PreferenceManager).
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.b.l;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.HashMap;
import java.util.Map;

public class e extends l {
    private final PreferenceManager preferenceManager = new PreferenceManager(this);
    private final Map<String, Preference> wrappers = new HashMap<>();
    private android.preference.PreferenceManager manager;
    private PreferenceScreen screen;
    private ListView list;

    android.preference.PreferenceManager manager() {
        if (manager == null) {
            manager = new android.preference.PreferenceManager(getActivity(), 100);
        }
        return manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"));
    }

    /** Real-named onCreatePreferences; hands on to the obfuscated one. */
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        a(savedInstanceState, rootKey);
    }

    /**
     * Empty here, while the support PreferenceFragmentCompat declares onCreatePreferences
     * abstract, so its subclasses must supply it.
     */
    public void a(Bundle savedInstanceState, String rootKey) {
    }

    /** addPreferencesFromResource: merges into the current screen. */
    public void d(int preferencesResId) {
        screen = manager().inflateFromResource(getActivity(), preferencesResId, screen);
        if (list != null) {
            screen.bind(list);
        }
    }

    public void addPreferencesFromResource(int preferencesResId) {
        d(preferencesResId);
    }

    /** Null when no preference has the key. */
    public Preference findPreference(CharSequence key) {
        android.preference.Preference p = screen == null ? null : screen.findPreference(key);
        if (p == null) {
            return null;
        }
        return wrappers.computeIfAbsent(key.toString(), k -> new Preference(p, screen));
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences go in a ListView here, where the support fragment lists them in a
        // RecyclerView.
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        if (screen != null) {
            screen.bind(list);
        }
        return list;
    }
}
