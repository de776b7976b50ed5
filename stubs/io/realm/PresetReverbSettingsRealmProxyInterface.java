// Stand-in for the Realm proxy interface that Realm generates for PresetReverbSettings.
package io.realm;

public interface PresetReverbSettingsRealmProxyInterface {
    void setPreset(int preset);
    void setEnabled(boolean enabled);
    boolean getEnabled();
    int getPreset();
}
