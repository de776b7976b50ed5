package com.prisator.fxmusicplayer.playback.engine.player.replaygain;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Replay gain values read from each file's tags, by file path. */
public final class ReplayGainCache {
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\d*\\.?\\d+");

    public final Map<String, ReplayGainValues> entries = new HashMap<>();

    /** The leading number of a tag value such as "-6.54 dB" or "-1280"; 0 when there is none. */
    public static float parseGain(String value) {
        Matcher m = NUMBER.matcher(value == null ? "" : value.trim());
        return m.lookingAt() ? Float.parseFloat(m.group()) : 0f;
    }

    /** Gains in dB; 0 means the tag is missing. */
    public class ReplayGainValues {
        public float trackGain, albumGain, baseGain;
    }
}
