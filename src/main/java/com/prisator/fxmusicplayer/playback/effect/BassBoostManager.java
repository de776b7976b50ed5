/*
 * Holds one platform BassBoost effect for an audio session. createBassBoost builds it and leaves
 * the field null when construction throws. applySettings pushes the stored enabled flag and
 * strength into the effect, then copies back what the effect reports, so the settings object ends
 * up holding the values in force. Each step has its own try block, so a rejected strength still
 * lets the control check run.
 */
package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.BassBoost;

import com.prisator.fxmusicplayer.data.models.audioeffect.BassBoostSettings;
import com.prisator.fxmusicplayer.util.Logger;

final public class BassBoostManager {
    BassBoost bassBoost;

    BassBoostManager() {
        //Intentionally empty constructor
    }

    final void createBassBoost(int priority, int sessionId) {

        try {
            //Create instance of BassBoost with given session id and priority
            bassBoost = new BassBoost(priority, sessionId);
        } catch (RuntimeException ex) {
            // Creation failures are logged instead of thrown, leaving no effect behind.
            Logger.logException("BassBoostManager", ex);
            bassBoost = null;
        }
    }

    public final void applySettings(BassBoostSettings settings) {

        //Return if bassBoost isn't initialized
        if (bassBoost == null) {
            // Marks the settings as not backed by a live effect and leaves their other fields
            // untouched.
            settings.initialized = false;
            return;
        }

        settings.initialized = true;

        //Initialize BassBoost with the given settings

        try {
            Object[] pairs = {"Setting enabled to: ", settings.getEnabled()};
            bassBoost.setEnabled(settings.getEnabled());

            settings.setEnabled(bassBoost.getEnabled());
        } catch (IllegalStateException ex) {
            Logger.logException("BassBoostManager", ex);
        }

        try {
            Object[] pairs = {"Setting strength to: ", settings.getStrength()};
            // The int setting is narrowed to short; the read-back below stores the rounded
            // strength actually applied.
            bassBoost.setStrength((short) settings.getStrength());

            settings.setStrength(bassBoost.getRoundedStrength());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("BassBoostManager", ex);
        }

        try {
            settings.hasControl = bassBoost.hasControl();
            Object[] pairs = {"Does BassBoost have control: ", settings.hasControl};
        } catch (IllegalStateException ex) {
            Logger.logException("BassBoostManager", ex);
        }

        // This step sits outside any try block, so an exception here reaches the caller.
        settings.strengthSupported = bassBoost.getStrengthSupported();
        Object[] pairs = {"Is BassBoost strength supported: ", settings.strengthSupported};
    }
}
