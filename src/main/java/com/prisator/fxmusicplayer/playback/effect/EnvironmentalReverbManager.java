/*
 * Holds one platform EnvironmentalReverb effect and copies settings into it.
 * createEnvironmentalReverb builds the effect, or leaves the field null when construction throws.
 * applySettings sets the enabled flag and records control. For each of ten reverb parameters it
 * writes the stored value only when getValuesChanged is true, and always reads the effect's value
 * back into the settings. getReverbId exposes the effect id, which AudioEffectController hands to
 * PlayerManager.setAudioSessionId when the reverb is global.
 */
package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.EnvironmentalReverb;

import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.util.Logger;

final public class EnvironmentalReverbManager {
    /**
     * Package-private so that AudioEffectController can release it directly.
     */
    EnvironmentalReverb environmentalReverb;

    EnvironmentalReverbManager() {
        //Intentionally empty constructor
    }

    /**
     * Returns 0 when no effect exists, or when getId throws IllegalStateException because the
     * effect is no longer usable.
     */
    public final int getReverbId() {

        try {

            if (environmentalReverb != null) {
                return environmentalReverb.getId();
            }
        } catch (IllegalStateException ex) {
            Logger.logException("EnvironmentalReverbManager", ex);
        }

        return 0;
    }

    final void createEnvironmentalReverb(int priority, int sessionId) {

        try {

            //Create instance of EnvironmentalReverb with given session id and priority
            environmentalReverb = new EnvironmentalReverb(priority, sessionId);
        } catch (RuntimeException ex) {
            // Construction failures are logged and leave the field null, which getReverbId and
            // applySettings treat as no effect.
            Logger.logException("EnvironmentalReverbManager", ex);
            environmentalReverb = null;
        }
    }

    public final void applySettings(EnvironmentalReverbSettings settings) {

        //Return if environmental reverb isn't initialized
        if (environmentalReverb == null) {
            // Tells the settings model that no live effect backs it; no parameters are touched.
            settings.initialized = false;
            return;
        }
        settings.initialized = true;

        try {
            Object[] pairs = {"Setting enabled to: ", settings.getEnabled()};
            environmentalReverb.setEnabled(settings.getEnabled());

            // Stores what the effect reports, so a refused enable shows up as false in the
            // settings.
            settings.setEnabled(environmentalReverb.getEnabled());
        } catch (IllegalStateException ex) {
            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            // Records whether this instance, rather than another holder of the same engine,
            // controls the effect.
            settings.hasControl = environmentalReverb.hasControl();
            Object[] pairs = {"Does EnvironmentalReverb have control: ", settings.hasControl};
        } catch (IllegalStateException ex) {
            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting DecayHFRatio to: ", settings.getDecayHFRatio()};
            // When values have not changed, the stored value is not written and the read-back
            // loads the effect's current value into the settings instead; the same pattern repeats
            // for every parameter below.
            if (settings.getValuesChanged()) {
                // Each value is narrowed to short before the call, so values outside the short
                // range would wrap.
                environmentalReverb.setDecayHFRatio((short) settings.getDecayHFRatio());
            }

            // Skipped when the set call throws, so a rejected value stays in the settings rather
            // than being replaced by the effect's value.
            settings.setDecayHFRatio(environmentalReverb.getDecayHFRatio());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            // Each parameter has its own try block, so one rejected value does not stop the
            // remaining parameters from being applied.
            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting DecayTime to: ", settings.getDecayTime()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setDecayTime((short) settings.getDecayTime());
            }

            settings.setDecayTime(environmentalReverb.getDecayTime());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting Density to: ", settings.getDensity()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setDensity((short) settings.getDensity());
            }

            settings.setDensity(environmentalReverb.getDensity());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting Diffusion to: ", settings.getDiffusion()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setDiffusion((short) settings.getDiffusion());
            }

            settings.setDiffusion(environmentalReverb.getDiffusion());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting ReflectionsDelay to: ", settings.getReflectionsDelay()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setReflectionsDelay((short) settings.getReflectionsDelay());
            }

            settings.setReflectionsDelay(environmentalReverb.getReflectionsDelay());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting ReflectionsLevel to: ", settings.getReflectionsLevel()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setReflectionsLevel((short) settings.getReflectionsLevel());
            }

            settings.setReflectionsLevel(environmentalReverb.getReflectionsLevel());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting ReverbDelay to: ", settings.getReverbDelay()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setReverbDelay((short) settings.getReverbDelay());
            }

            settings.setReverbDelay(environmentalReverb.getReverbDelay());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting ReverbLevel to: ", settings.getReverbLevel()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setReverbLevel((short) settings.getReverbLevel());
            }

            settings.setReverbLevel(environmentalReverb.getReverbLevel());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting HfLevel to: ", settings.getRoomHfLevel()};
            if (settings.getValuesChanged()) {
                // The settings model spells it HfLevel, while the effect API uses HFLevel.
                environmentalReverb.setRoomHFLevel((short) settings.getRoomHfLevel());
            }

            settings.setRoomHfLevel(environmentalReverb.getRoomHFLevel());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }

        try {
            Object[] pairs = {"Setting RoomLevel to: ", settings.getRoomLevel()};
            if (settings.getValuesChanged()) {
                environmentalReverb.setRoomLevel((short) settings.getRoomLevel());
            }

            // Last step; the settings now mirror every reverb parameter the effect accepted or
            // reported.
            settings.setRoomLevel(environmentalReverb.getRoomLevel());
        } catch (IllegalStateException
                | IllegalArgumentException
                | UnsupportedOperationException ex) {

            Logger.logException("EnvironmentalReverbManager", ex);
        }
    }
}
