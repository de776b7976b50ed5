/*
 * Stores equalizer state in Realm: an on/off flag, the id of the selected preset, and whether that
 * preset is a custom one. It has only plain accessors, with no parceling, no ignored fields and no
 * validation.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.EqualizerModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class EqualizerModel extends RealmObject implements EqualizerModelRealmProxyInterface {
    /**
     * The field is named isEnabled, but it is exposed as getEnabled/setEnabled to match the proxy
     * interface.
     */
    private boolean isEnabled;
    /**
     * Stored unchecked. Read it together with isCurrentPresetCustom, which says whether this id
     * refers to a custom preset.
     */
    private int currentPresetID;
    private boolean isCurrentPresetCustom;

    public EqualizerModel() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void setCurrentPresetId(int currentPresetID) {
        this.currentPresetID = currentPresetID;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean getEnabled() {
        return this.isEnabled;
    }

    @Override
    public int getCurrentPresetId() {
        return this.currentPresetID;
    }

    @Override
    public void setCurrentPresetCustom(boolean isCurrentPresetCustom) {
        this.isCurrentPresetCustom = isCurrentPresetCustom;
    }

    @Override
    public boolean getCurrentPresetCustom() {
        return this.isCurrentPresetCustom;
    }
}
