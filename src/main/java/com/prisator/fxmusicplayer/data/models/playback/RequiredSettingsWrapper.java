/*
 * Bundles two colours, four settings models and a MusicRepository into one object with public
 * fields, so they can be handed around together; nothing in this class fills them in.
 */
package com.prisator.fxmusicplayer.data.models.playback;

import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.ExtraSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.util.MusicRepository;

public class RequiredSettingsWrapper {

    /**
     * These are boxed Integers, so a colour can stay null when it is not set.
     */
    public Integer primaryColor;
    public Integer accentColor;

    public AudioSettingsModel audioSettings;
    public ExtraSettingsModel extraSettings;
    public MetadataSettingsModel metadataSettings;
    public RemoteSettingsModel remoteSettings;

    public MusicRepository iconResourceHelper;

    /**
     * Sets nothing, so every field starts null until a caller assigns it.
     */
    public RequiredSettingsWrapper() {
        //EMPTY
    }
}
