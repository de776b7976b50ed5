/*
 * Realm-stored bass boost state: an enabled flag and a short strength, read and written as given.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;

public class BassBoostModel extends RealmObject {

    private boolean isEnabled;
    /**
     * There is no clamping here, unlike BassBoostSettings.
     */
    private short strength;

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public short getStrength() {
        return strength;
    }

    public void setStrength(short strength) {
        this.strength = strength;
    }

}
