/*
 * Stores a preset reverb choice in Realm: an on/off flag and a preset number, with plain accessors
 * and no parceling.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.PresetReverbModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PresetReverbModel extends RealmObject implements PresetReverbModelRealmProxyInterface {
    private boolean enabled;
    /**
     * Kept as a plain int. The setter accepts any value, and nothing here checks it against a list
     * of presets.
     */
    private int preset;

    public PresetReverbModel() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void setPreset(int preset) {
        this.preset = preset;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public int getPreset() {
        return this.preset;
    }
}
