/*
 * Realm-stored record of one audio effect: an int type code, a free-form properties string and an
 * enabled flag, each copied in and out by plain accessors with no checks.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;

public class AudioEffectModel extends RealmObject {

    private int type;
    private String properties;
    private boolean isEnabled;

    public AudioEffectModel(){

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public boolean getEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
