/*
 * Turns changes made on the basic audio-effect screen into updates of the shared effect settings
 * held by an AudioEffectCallback, and pushes those settings back to the view. Each setter writes
 * one value into controller.getEffectSettings(), or forwards it to the controller, and then asks
 * the controller to save with a numeric code. Equalizer band edits are also stored in a Realm
 * CustomEqualizerPreset record, and stored presets are listed and applied from Realm. A syncing
 * flag lets applySettings redraw the view once, and again only after a device preset is applied;
 * execute drops both references, after which the setters return early.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.basic;

import android.content.Context;
import android.content.res.Resources;
import android.media.audiofx.Equalizer;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.CustomEqualizerPreset;
import com.prisator.fxmusicplayer.data.models.audioeffect.DeviceEqualizerPreset;
import com.prisator.fxmusicplayer.data.models.audioeffect.EqualizerSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectCallback;
import com.prisator.fxmusicplayer.ui.audioeffect.options.ChoiceItem;

import io.realm.Realm;

import java.util.ArrayList;

final class BasicAudioEffectPresenter implements BasicAudioEffectContract.Presenter {

    private BasicAudioEffectContract.View2 view;
    private AudioEffectCallback controller;
    /**
     * Starts true so the first applySettings fills the view; applySettings clears it and
     * applyDevicePreset sets it again.
     */
    private boolean syncing = true;

    BasicAudioEffectPresenter(BasicAudioEffectContract.View2 view, AudioEffectCallback controller) {
        this.view = view;
        this.controller = controller;
    }

    /**
     * Clears both references. Each method that checks for null afterwards returns before touching
     * the settings, Realm or the view.
     */
    @Override
    public void execute() {
        this.view = null;
        this.controller = null;
    }

    @Override
    public void setReverbPreset(int reverbPreset) {
        if(controller == null)
            return;
        controller.getEffectSettings().getPresetReverbSettings().setPreset(reverbPreset);

        //update reverb service
        controller.saveEffectSettings(4, false);
    }

    @Override
    public void setLeftVolume(int leftVolume) {
        if(controller == null)
            return;
        controller.setLeftVolume(leftVolume);
    }

    @Override
    public void setRightVolume(int rightVolume) {
        if(controller == null)
            return;
        controller.setRightVolume(rightVolume);
    }

    @Override
    public void setAuxSendLevel(int sendLevel) {
        if(controller == null)
            return;
        controller.setAuxLevel(sendLevel);
    }

    @Override
    public void setVolumeBoosterLevel(int gain) {
        if(controller == null)
            return;
        controller.getEffectSettings().getVolumeBoosterSettings().setTargetGainClamped(gain);

        //update volumeBooster service
        controller.saveEffectSettings(3, false);
    }

    /**
     * level counts up from the lowest band level, not from zero. With minimumBandLevelMillibel of
     * -1500 and level 900, the band is set to -600. band must be a valid index into the decoded
     * bandLevels array. Only the text form of the settings is edited: it is decoded, one entry is
     * changed, and it is encoded again.
     */
    @Override
    public void setEqualizerBandLevel(Context context, int band, int level) {
        if(controller == null)
            return;
        //get current equalizer settings
        EqualizerSettings settings = controller.getEffectSettings().getEqualizerSettings();
        if(settings == null || settings.getSettings() == null)
            return;

        //decode current equalizer setting string
        Equalizer.Settings decodedSettings = new Equalizer.Settings(settings.getSettings());

        //set band level
        decodedSettings.bandLevels[band] = (short) (settings.minimumBandLevelMillibel + level);
        settings.setSettings(decodedSettings.toString());

        //save to custom setting preset
        //read custom setting record
        Realm realm = Realm.getDefaultInstance();
        // The record is matched by the string resource used as the custom preset's name, so all
        // band edits go to that one named record.
        CustomEqualizerPreset customEqualizerPreset = realm.where(CustomEqualizerPreset.class).a("name", context.getString(R.string.equalizer_default_custom_preset_name)).e();

        //save to custom setting preset
        CustomEqualizerPreset managedSetting;
        if(customEqualizerPreset == null) {
            realm.beginTransaction();
            Number number = realm.where(CustomEqualizerPreset.class).g("id");
            int nextID;

            // When g returns null the new id is -1; otherwise it is one below the returned number,
            // so a returned -3 gives -4.
            if(number == null)
                nextID = -1;
            else
                nextID = number.intValue() - 1;

            //make as new record
            CustomEqualizerPreset equalizerPreset = new CustomEqualizerPreset(nextID, context.getString(R.string.equalizer_default_custom_preset_name));
            equalizerPreset.setSettings(settings.getSettings());
            managedSetting = realm.a(equalizerPreset);
            realm.commitTransaction();
        }else {
            realm.beginTransaction();
            customEqualizerPreset.setSettings(settings.getSettings());
            managedSetting = realm.a(customEqualizerPreset);
            realm.commitTransaction();
        }

        // managedSetting is swapped for the object realm.c returns before the Realm is closed, and
        // its id is read only after close.
        managedSetting = realm.c(managedSetting);
        realm.close();

        // Points the equalizer settings at the saved custom preset before the save, so the save
        // includes the custom flag and id.
        settings.setCurPresetCustom(true);
        settings.setCurCustomPresetId(managedSetting.getId());

        //update equalizer service
        controller.saveEffectSettings(6, false);

        //update UI to refresh custom preset
        if(view == null)
            return;
        // Redraws the equalizer so the custom preset shows up; syncing is not changed here.
        view.showEqualizer(controller.getEffectSettings().getEqualizerSettings());
    }

    @Override
    public void setVirtualizerStrength(int strength) {
        if(controller == null)
            return;
        controller.getEffectSettings().getVirtualizerSettings().setStrength(strength);

        //update virtualizer service
        controller.saveEffectSettings(2, false);
    }

    @Override
    public void setBassBoostStrength(int strength) {
        if(controller == null)
            return;
        controller.getEffectSettings().getBassBoostSettings().setStrength(strength);

        //update bass boost service
        controller.saveEffectSettings(1, false);
    }

    //sync audio effect settings
    @Override
    public void applySettings(AudioEffectSettings settings) {
        // Runs only while syncing is true and then clears it, so later calls are ignored until
        // applyDevicePreset sets it again. The five effect panels are shown even with no
        // controller; volumes and the aux send level come from the controller and are skipped when
        // it is null.
        if(view == null || !syncing)
            return;
        syncing = false;

        view.showEqualizer(settings.getEqualizerSettings());
        view.showReverb(settings.getPresetReverbSettings());
        view.showBassBoost(settings.getBassBoostSettings());
        view.showVolumeBooster(settings.getVolumeBoosterSettings());
        view.showVirtualizer(settings.getVirtualizerSettings());

        if(controller == null)
            return;

        //sync left and right volume
        view.showVolumes(controller.getLeftVolume(), controller.getRightVolume());

        //sync Aux send level data
        view.showAuxSendLevel(controller.getAuxLevel());
    }

    @Override
    public ArrayList<ChoiceItem> getReverbPresets(Resources resources) {
        // Always seven entries, with values 0 to 6 following the order of the titles.
        ArrayList<ChoiceItem> choices = new ArrayList<>();
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_none), 0));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_small_room), 1));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_medium_room), 2));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_large_room), 3));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_medium_hall), 4));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_large_hall), 5));
        choices.add(new ChoiceItem(resources.getString(R.string.title_reverb_plate), 6));
        return choices;
    }

    /**
     * carryCome decides how id is read. When it is set, id becomes curPreset inside the decoded
     * equalizer settings and the custom flag is cleared. Otherwise id is looked up as a
     * CustomEqualizerPreset id, and that record's settings string replaces the current one whole.
     * Even when nothing is found or the settings are missing, syncing is still set and the save
     * still runs.
     */
    @Override
    public void applyDevicePreset(DeviceEqualizerPreset devicePreset) {
        if(controller == null)
            return;
        if(devicePreset.carryCome) {
            //get current equalizer settings
            EqualizerSettings settings = controller.getEffectSettings().getEqualizerSettings();
            if(settings != null && settings.getSettings() != null) {
                settings.setCurPresetCustom(false);

                //decode current equalizer setting string
                Equalizer.Settings decodedSettings = new Equalizer.Settings(settings.getSettings());
                decodedSettings.curPreset = (short) devicePreset.id;
                settings.setSettings(decodedSettings.toString());

                controller.getEffectSettings().setEqualizerSettings(settings);
            }
        }else {
            //read custom preset
            int presetID = devicePreset.id;
            Realm realm = Realm.getDefaultInstance();
            CustomEqualizerPreset customEqualizerPreset = realm.where(CustomEqualizerPreset.class).a("id", presetID).e();
            // The record is swapped for realm.c's result before close, and getSettings is called
            // on it only after close.
            if(customEqualizerPreset != null)
                customEqualizerPreset = realm.c(customEqualizerPreset);
            realm.close();
            if(customEqualizerPreset != null) {
                //get current equalizer settings
                EqualizerSettings settings = controller.getEffectSettings().getEqualizerSettings();
                if(settings != null && settings.getSettings() != null) {
                    settings.setCurPresetCustom(true);
                    settings.setSettings(customEqualizerPreset.getSettings());

                    controller.getEffectSettings().setEqualizerSettings(settings);
                }
            }
        }

        // Set so the next applySettings call redraws every panel with the preset just chosen.
        syncing = true;

        //update equalizer service
        controller.saveEffectSettings(6, false);
    }

    /**
     * Lists only the custom presets stored in Realm, each flagged false so applyDevicePreset takes
     * its custom-record branch; with none stored, the list is empty.
     */
    @Override
    public ArrayList<DeviceEqualizerPreset> getDevicePresets() {
        ArrayList<DeviceEqualizerPreset> devicePresets = new ArrayList<>();

        //query custom presets
        Realm realm = Realm.getDefaultInstance();
        for (CustomEqualizerPreset customEqualizerPreset : realm.where(CustomEqualizerPreset.class).d()) {
            devicePresets.add(new DeviceEqualizerPreset(customEqualizerPreset.getId(), customEqualizerPreset.getName(), false));
        }

        realm.close();
        return devicePresets;
    }

    @Override
    public String formatGainLabel(int gain) {
        // Integer division drops the fraction toward zero: 1250 gives "12 dB" and -150 gives "-1
        // dB".
        return (gain / 100) + " dB";
    }
}
