// Stand-in for the Realm proxy interface that Realm generates for EqualizerSettings.
package io.realm;

public interface EqualizerSettingsRealmProxyInterface {
    void setCurCustomPresetId(int curCustomPresetId);
    void setSettings(String settings);
    void setEnabled(boolean enabled);
    boolean getEnabled();
    String getSettings();
    void setCurPresetCustom(boolean isCurPresetCustom);
    boolean getCurPresetCustom();
    int getCurCustomPresetId();
}
