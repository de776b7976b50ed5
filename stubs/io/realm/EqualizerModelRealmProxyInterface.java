// Stand-in for the Realm proxy interface that Realm generates for EqualizerModel.
package io.realm;

public interface EqualizerModelRealmProxyInterface {
    void setCurrentPresetId(int currentPresetID);
    void setEnabled(boolean isEnabled);
    boolean getEnabled();
    int getCurrentPresetId();
    void setCurrentPresetCustom(boolean isCurrentPresetCustom);
    boolean getCurrentPresetCustom();
}
