// Stand-in for the Realm proxy interface that Realm generates for VirtualizerSettings.
package io.realm;

public interface VirtualizerSettingsRealmProxyInterface {
    void setEnabled(boolean enabled);
    boolean getEnabled();
    int getStrength();
    void setStrength(int strength);
    int getMode();
    void setMode(int mode);
}
