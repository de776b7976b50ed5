/*
 * Stores virtualizer state in Realm: an on/off flag, a strength, a mode number and a force-mode
 * flag. It has plain accessors, with no parceling and no range checks.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;
import io.realm.VirtualizerModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class VirtualizerModel extends RealmObject implements VirtualizerModelRealmProxyInterface {
    private boolean isEnabled;
    /**
     * Declared as short, unlike the int strength in VirtualizerSettings. Moving an int value here
     * needs an explicit cast, which keeps only the low 16 bits.
     */
    private short strength;
    /**
     * Stored unchecked, with no link to any named mode constants.
     */
    private int mode;
    /**
     * Persisted alongside mode. This class gives it no behaviour beyond get and set.
     */
    private boolean forceMode;

    public VirtualizerModel() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setStrength(short strength) {
        this.strength = strength;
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
    public short getStrength() {
        return this.strength;
    }

    @Override
    public void setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
    }

    @Override
    public boolean getForceMode() {
        return this.forceMode;
    }

    @Override
    public int getMode() {
        return this.mode;
    }
}
