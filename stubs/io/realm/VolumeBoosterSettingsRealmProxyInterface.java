// Stand-in for the Realm proxy interface that Realm generates for VolumeBoosterSettings.
package io.realm;

public interface VolumeBoosterSettingsRealmProxyInterface {
    void setEnabled(boolean enabled);
    boolean getEnabled();
    void setTargetGain(int targetGain);
    void setHasControl(boolean hasControl);
    boolean getHasControl();
    int getTargetGain();
}
