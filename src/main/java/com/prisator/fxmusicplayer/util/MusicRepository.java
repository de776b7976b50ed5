package com.prisator.fxmusicplayer.util;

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
}
