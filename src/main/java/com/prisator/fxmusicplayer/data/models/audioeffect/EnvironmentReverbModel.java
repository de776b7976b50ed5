/*
 * Realm-stored environmental reverb parameters: an enabled flag, seven short levels and ratios,
 * and three int timings (decayTime, reverbDelay, reflectionsDelay). Each is read and written
 * through plain accessors with no range checks or unit conversion.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;

public class EnvironmentReverbModel extends RealmObject {

    /**
     * The accessor is getEnabled, not isEnabled as in BassBoostModel, so code handling both must
     * use the matching name. A new object holds false here and 0 in every parameter until setters
     * run.
     */
    private boolean isEnabled;
    private short roomLevel;
    /**
     * One of three int fields; the rest are short. An int passed to a short setter needs an
     * explicit cast, and values outside -32768..32767 wrap.
     */
    private int decayTime;
    private short decayDensity;
    private short diffusion;
    private short reverbLevel;
    private short reflectionsLevel;
    private short roomHFLevel;
    private short decayHFRatio;
    private int reverbDelay;
    private int reflectionsDelay;

    public boolean getEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public short getRoomLevel() {
        return roomLevel;
    }

    /**
     * Stored as given; this class sets no range for any parameter.
     */
    public void setRoomLevel(short roomLevel) {
        this.roomLevel = roomLevel;
    }

    public int getDecayTime() {
        return decayTime;
    }

    public void setDecayTime(int decayTime) {
        this.decayTime = decayTime;
    }

    public short getDecayDensity() {
        return decayDensity;
    }

    public void setDecayDensity(short decayDensity) {
        this.decayDensity = decayDensity;
    }

    public short getDiffusion() {
        return diffusion;
    }

    public void setDiffusion(short diffusion) {
        this.diffusion = diffusion;
    }

    public short getReverbLevel() {
        return reverbLevel;
    }

    public void setReverbLevel(short reverbLevel) {
        this.reverbLevel = reverbLevel;
    }

    public short getReflectionsLevel() {
        return reflectionsLevel;
    }

    public void setReflectionsLevel(short reflectionsLevel) {
        this.reflectionsLevel = reflectionsLevel;
    }

    public short getRoomHFLevel() {
        return roomHFLevel;
    }

    public void setRoomHFLevel(short roomHFLevel) {
        this.roomHFLevel = roomHFLevel;
    }

    public short getDecayHFRatio() {
        return decayHFRatio;
    }

    public void setDecayHFRatio(short decayHFRatio) {
        this.decayHFRatio = decayHFRatio;
    }

    public int getReverbDelay() {
        return reverbDelay;
    }

    public void setReverbDelay(int reverbDelay) {
        this.reverbDelay = reverbDelay;
    }

    public int getReflectionsDelay() {
        return reflectionsDelay;
    }

    public void setReflectionsDelay(int reflectionsDelay) {
        this.reflectionsDelay = reflectionsDelay;
    }

}
