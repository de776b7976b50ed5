// Stand-in for the Realm proxy interface that Realm generates for PresetReverbModel.
package io.realm;

public interface PresetReverbModelRealmProxyInterface {
    void setPreset(int preset);
    void setEnabled(boolean enabled);
    boolean getEnabled();
    int getPreset();
}
