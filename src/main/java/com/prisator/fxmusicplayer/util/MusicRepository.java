package com.prisator.fxmusicplayer.util;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;

/**
 * Picks the line or filled icons by the design settings. It travels to the service in the
 * settings JSON; the screens read the settings as styleSettings and the service as iconStyle.
 */
public class MusicRepository {

    public DesignSettingsModel styleSettings;
    public DesignSettingsModel iconStyle;

    public MusicRepository(DesignSettingsModel styleSettings) {
        this.styleSettings = styleSettings;
        this.iconStyle = styleSettings;
    }

    private int pick(int line, int filled) {
        return iconStyle.isLineStyle() ? line : filled;
    }

    public int getPlayIcon() {
        return pick(R.drawable.ic_line_play_36dp, R.drawable.ic_play_arrow_white_36dp);
    }

    public int getShuffleOnIcon() {
        return getDisableShuffleIcon();
    }

    public int getShuffleOffIcon() {
        return getEnableShuffleIcon();
    }

    /** Leaves the now-playing screen. */
    public int getBackButtonIcon() {
        return pick(R.drawable.ic_line_expanded_more_white_24dp, R.drawable.ic_expanded_more_white_24dp);
    }

    public int getBackIcon() {
        return getBackButtonIcon();
    }

    /** Shows that shuffle is on; the action turns it off. */
    public int getDisableShuffleIcon() {
        return pick(R.drawable.ic_line_shuffle_36dp, R.drawable.ic_shuffle_white_36dp);
    }

    public int getEnableShuffleIcon() {
        return pick(R.drawable.ic_line_shuffle_off_36dp, R.drawable.ic_shuffle_off_white_36dp);
    }

    public int getRepeatOffIcon() {
        return pick(R.drawable.ic_line_repeat_off_36dp, R.drawable.ic_repeat_off_white_36dp);
    }

    public int getRepeatOneIcon() {
        return pick(R.drawable.ic_line_repeat_one_36dp, R.drawable.ic_repeat_one_white_36dp);
    }

    public int getRepeatAllIcon() {
        return pick(R.drawable.ic_line_repeat_36dp, R.drawable.ic_repeat_white_36dp);
    }
}
