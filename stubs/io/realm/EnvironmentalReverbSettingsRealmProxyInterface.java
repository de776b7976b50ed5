// Stand-in for the Realm proxy interface that Realm generates for EnvironmentalReverbSettings.
package io.realm;

public interface EnvironmentalReverbSettingsRealmProxyInterface {
    int getRoomHfLevel();
    void setDecayHFRatio(int decayHFRatio);
    void setEnabled(boolean enabled);
    boolean getEnabled();
    void setDecayTime(int decayTime);
    void setValuesChanged(boolean valuesChanged);
    boolean getValuesChanged();
    int getDecayHFRatio();
    void setDensity(int density);
    int getDecayTime();
    void setDiffusion(int diffusion);
    int getDensity();
    void setReflectionsDelay(int reflectionsDelay);
    int getDiffusion();
    void setReflectionsLevel(int reflectionsLevel);
    int getReflectionsDelay();
    void setReverbDelay(int reverbDelay);
    int getReflectionsLevel();
    void setReverbLevel(int reverbLevel);
    int getReverbDelay();
    void setRoomHfLevel(int roomHfLevel);
    int getReverbLevel();
    void setRoomLevel(int roomLevel);
    int getRoomLevel();
}
