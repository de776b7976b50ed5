// Stand-in for the Realm proxy interface that Realm generates for VirtualizerModel.
package io.realm;

public interface VirtualizerModelRealmProxyInterface {
    void setMode(int mode);
    void setStrength(short strength);
    void setEnabled(boolean isEnabled);
    boolean getEnabled();
    short getStrength();
    void setForceMode(boolean forceMode);
    boolean getForceMode();
    int getMode();
}
