/*
 * Stores volume booster state in Realm: an on/off flag and a target gain, with plain accessors and
 * no parceling.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;
import io.realm.VolumeBoosterModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class VolumeBoosterModel
        extends RealmObject
        implements VolumeBoosterModelRealmProxyInterface {
    private boolean enabled;
    /**
     * Stored as given. This class does no clamping or validation of the gain.
     */
    private int targetGain;

    public VolumeBoosterModel() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void setTargetGain(int targetGain) {
        this.targetGain = targetGain;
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
    public int getTargetGain() {
        return this.targetGain;
    }
}
