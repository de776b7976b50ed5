/*
 * Robolectric shadows for the platform's audio effects: DeviceAudio covers every effect, while
 * Reverb and Bands override parameter handling for their own classes. Parameters arrive as byte
 * arrays read through wrap; the first int is the parameter id, and per-band or per-preset queries
 * carry an index as a second int at offset 4. Bands keeps preset and levels per instance, while
 * bassBoostStrength is static and shared by all effects.
 */
package com.prisator.fxmusicplayer;

import static android.media.audiofx.Equalizer.PARAM_BAND_LEVEL;
import static android.media.audiofx.Equalizer.PARAM_CENTER_FREQ;
import static android.media.audiofx.Equalizer.PARAM_CURRENT_PRESET;
import static android.media.audiofx.Equalizer.PARAM_GET_NUM_OF_PRESETS;
import static android.media.audiofx.Equalizer.PARAM_GET_PRESET_NAME;
import static android.media.audiofx.Equalizer.PARAM_LEVEL_RANGE;
import static android.media.audiofx.Equalizer.PARAM_NUM_BANDS;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Parcel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * The phone's audio effects (registered in robolectric.properties). Robolectric's only hand back
 * what was set (else 4 zero bytes) and keep no session or priority at SDK 35. On a phone an effect
 * keeps the session and priority it was made with, the app controls the effects it makes, the
 * virtualizer takes a strength and reports the mode it was forced to, the environmental reverb and
 * the equalizer start at their defaults. The bass boost takes a strength when bassBoostStrength is set.
 */
@Implements(AudioEffect.class)
public class DeviceAudio extends ShadowAudioEffect {
    /**
     * Because it is static, it stays set across effects and tests until a test clears it; only
     * getDefaultParameter reads it.
     */
    public static boolean bassBoostStrength;
    @RealObject
    AudioEffect effect;
    /**
     * session and priority hold what native_setup received, so tests can compare them with the
     * arguments the effect was built with.
     */
    public int session;
    public int priority;

    /**
     * Wraps without copying, in native byte order, the order AudioEffect uses to pack parameter
     * ids and values.
     */
    static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
    }

    @Implementation
    protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType,
            String deviceAddress, int[] id, Object[] descriptor, Parcel attribution, boolean probe) {
        this.priority = priority;
        this.session = session;
        return 0;
    }

    @Implementation
    protected boolean native_hasControl() {
        return true;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // Example: a Virtualizer asked whether strength is supported gets a 4-byte 1, and a
        // BassBoost gets it only while bassBoostStrength is set; any other parameter or effect
        // gets empty, so no default is supplied here.
        boolean strength = effect instanceof Virtualizer || effect instanceof BassBoost && bassBoostStrength;
        return parameter.order(ByteOrder.nativeOrder()).getInt(0) == Virtualizer.PARAM_STRENGTH_SUPPORTED && strength
                ? Optional.of(wrap(new byte[4]).putInt(0, 1)) : Optional.empty();
    }

    @Override
    @Implementation
    protected int native_setParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
        // Forcing a mode also stores the value under the mode parameter, so reading the
        // virtualization mode afterwards returns the forced one; the original parameter is still
        // stored below.
        if (effect instanceof Virtualizer && wrap(param).getInt(0) == Virtualizer.PARAM_FORCE_VIRTUALIZATION_MODE) {
            super.native_setParameter(4, wrap(new byte[4]).putInt(0, Virtualizer.PARAM_VIRTUALIZATION_MODE).array(), valueSize, value);
        }
        return super.native_setParameter(paramSize, param, valueSize, value);
    }

    /** Unset values are the I3DL2 generic room; decay time and the two delays are ints, the rest shorts. */
    @Implements(EnvironmentalReverb.class)
    public static class Reverb extends DeviceAudio {
        /**
         * Indexed by parameter id, so the array order must follow EnvironmentalReverb's ids.
         */
        private static final int[] DEFAULTS = {-1000, -100, 1490, 830, -2602, 7, 200, 11, 1000, 1000};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            int id = parameter.order(ByteOrder.nativeOrder()).getInt(0);
            if (id < 0 || id >= DEFAULTS.length) {
                return Optional.empty();
            }
            boolean isInt = id == EnvironmentalReverb.PARAM_DECAY_TIME || id == EnvironmentalReverb.PARAM_REFLECTIONS_DELAY
                    || id == EnvironmentalReverb.PARAM_REVERB_DELAY;
            // Example: a decay-time query gets 4 bytes holding 1490, while any short-valued id
            // gets 2 bytes holding its entry cast to short.
            ByteBuffer value = wrap(new byte[isInt ? 4 : 2]);
            return Optional.of(isInt ? value.putInt(0, DEFAULTS[id]) : value.putShort(0, (short) DEFAULTS[id]));
        }
    }

    /**
     * Five bands of -15..15 dB and two presets. The properties (parameter 9: preset, band count,
     * levels) follow the bands; setting a band leaves the presets (-1), choosing a preset sets its bands.
     */
    @Implements(Equalizer.class)
    public static class Bands extends DeviceAudio {
        private static final String[] PRESETS = {"Normal", "Rock"};
        private static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}};
        private static final int[] CENTERS = {60000, 230000, 910000, 3600000, 14000000};
        /**
         * preset becomes -1 once a band is set by hand; the initial 0 matches the initial levels,
         * which are a copy, so edits never change LEVELS.
         */
        private short preset;
        private short[] levels = LEVELS[0].clone();

        /**
         * A negative preset keeps the current levels, while 0 or 1 replaces them with a fresh copy
         * of that preset's row.
         */
        private void use(short preset) {
            this.preset = preset;
            if (preset >= 0) {
                levels = LEVELS[preset].clone();
            }
        }

        @Override
        @Implementation
        protected int native_setParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
            ByteBuffer p = wrap(param);
            ByteBuffer v = wrap(value);
            switch (p.getInt(0)) {
                case PARAM_BAND_LEVEL:
                    // The band index is the int after the parameter id, and any hand-set level
                    // drops the preset to -1.
                    levels[p.getInt(4)] = v.getShort(0);
                    preset = -1;
                    return 0;
                case PARAM_CURRENT_PRESET:
                    use(v.getShort(0));
                    return 0;
                // The value holds the preset at 0, the band count at 2 and the levels from 4.
                // Example: preset 1 loads Rock's levels and the loop never runs, while preset -1
                // stays -1 and five shorts are read from offsets 4 to 12.
                case 9:
                    use(v.getShort(0));
                    for (int i = 0; preset < 0 && i < levels.length; i++) {
                        levels[i] = v.getShort(4 + 2 * i);
                    }
                    return 0;
                default:
                    return super.native_setParameter(paramSize, param, valueSize, value);
            }
        }

        @Override
        @Implementation
        protected int native_getParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
            ByteBuffer p = wrap(param);
            ByteBuffer v = wrap(value);
            int index = paramSize > 4 ? p.getInt(4) : 0;
            switch (p.getInt(0)) {
                // Each case returns how many bytes it wrote into value.
                case PARAM_NUM_BANDS:
                    v.putShort(0, (short) levels.length);
                    return 2;
                case PARAM_LEVEL_RANGE:
                    v.putShort(0, (short) -1500).putShort(2, (short) 1500);
                    return 4;
                case PARAM_BAND_LEVEL:
                    v.putShort(0, levels[index]);
                    return 2;
                case PARAM_CENTER_FREQ:
                    v.putInt(0, CENTERS[index]);
                    return 4;
                case PARAM_CURRENT_PRESET:
                    v.putShort(0, preset);
                    return 2;
                case PARAM_GET_NUM_OF_PRESETS:
                    v.putShort(0, (short) PRESETS.length);
                    return 2;
                case PARAM_GET_PRESET_NAME:
                    // NUL-terminated, as the effect writes it.
                    v.put(PRESETS[index].getBytes()).put((byte) 0);
                    // Example: Rock writes 4 bytes plus the NUL, so 5 is returned.
                    return v.position();
                case 9:
                    // Relative puts from position 0 write the preset, the band count and then five
                    // levels, 14 bytes in all, in the same layout the set case reads.
                    v.putShort(preset).putShort((short) levels.length);
                    for (short level : levels) {
                        v.putShort(level);
                    }
                    return v.position();
                default:
                    return super.native_getParameter(paramSize, param, valueSize, value);
            }
        }
    }
}
