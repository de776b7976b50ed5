/*
 * Checks that the application's cached required settings start from defaults and come back as the
 * same object on repeated calls. It also checks that a stored change shows only after the cache is
 * cleared, that reloading keeps one audio settings record, and that the audio effect defaults read
 * as expected.
 */
package com.prisator.fxmusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.playback.RequiredSettingsWrapper;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.bc;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FxPlayerApplicationTest {

    @Test
    public void startUpStoresDefaultSettingsOnceAndReloadsThemAfterClear() {
        // Clearing first keeps the test independent of settings cached by an earlier test in the
        // same run.
        FxPlayerApplication.clearSettingsCache();
        RequiredSettingsWrapper settings = FxPlayerApplication.getRequiredSettings();
        String json = FxPlayerApplication.getSettingsJson();
        assertEquals(800, settings.audioSettings.getManualCrossFadeDurationMS());
        assertEquals(1f, settings.audioSettings.getMaxLeftVolume(), 0f);
        assertTrue(settings.metadataSettings.isEnabled());
        assertEquals(3, settings.remoteSettings.b().size());
        assertFalse(settings.iconResourceHelper.iconStyle.isLineStyle());
        // assertSame proves the second call returns the cached wrapper instead of building a new
        // one.
        assertSame(settings, FxPlayerApplication.getRequiredSettings());

        // The wrapper holds copies: a stored change shows only after the cache is cleared.
        bc realm = bc.m();
        realm.b();
        SettingsModelProvider.getAudioSettings(realm).setManualCrossFadeDurationMS(1200);
        realm.c();
        // The JSON still equals the earlier snapshot, because the cache still holds the 800 ms
        // value.
        assertEquals(json, FxPlayerApplication.getSettingsJson());
        FxPlayerApplication.clearSettingsCache();
        assertEquals(1200, FxPlayerApplication.getRequiredSettings().audioSettings.getManualCrossFadeDurationMS());
        assertNotEquals(json, FxPlayerApplication.getSettingsJson());
        // The reload after clearing must not store a second set of defaults, so exactly one audio
        // settings record remains.
        assertEquals(1, realm.b(AudioSettingsModel.class).d().size());
        realm.close();

        AudioEffectSettings effects = FxPlayerApplication.getAudioEffectSettings();
        assertEquals(Integer.MAX_VALUE, effects.getEqualizerPriority());
        assertTrue(effects.getBassBoostSettings().getEnabled());
        assertFalse(effects.getEnvironmentalReverbSettings().getEnabled());
    }
}
