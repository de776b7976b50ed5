// Stand-in for the Realm proxy interface that Realm generates for VolumeBoosterModel.
package io.realm;

public interface VolumeBoosterModelRealmProxyInterface {
    void setTargetGain(int targetGain);
    void setEnabled(boolean enabled);
    boolean getEnabled();
    int getTargetGain();
}
