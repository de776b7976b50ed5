// Stand-in for the support library's PreferenceFragmentCompat (real name; the obfuscated e is its base).
package android.support.v7.preference;

public abstract class PreferenceFragmentCompat extends e {
}
