/*
 * Realm-persisted prerecording preference: an on/off flag and a duration stored as an int, each
 * with a plain getter and setter.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import io.realm.RealmObject;

public class MusicIdentificationSettingsModel extends RealmObject {

    private boolean isPrerecordingEnabled;
    /**
     * Kept apart from the flag, so the duration survives the flag being turned off.
     */
    private int prerecordingTimeMS;

    public void setPrerecordingTimeMS(int prerecordingTimeMS) {
        this.prerecordingTimeMS = prerecordingTimeMS;
    }

    public void setPrerecordingEnabled(boolean prerecordingEnabled) {
        isPrerecordingEnabled = prerecordingEnabled;
    }

    public boolean isPrerecordingEnabled() {
        return isPrerecordingEnabled;
    }

    public int getPrerecordingTimeMS() {
        return prerecordingTimeMS;
    }
}
