/*
 * Shows the basic audio effects and sends user edits to a BasicAudioEffectPresenter. onViewCreated
 * builds that presenter from this fragment and the attached AudioEffectCallback. applySettings
 * hands settings to the presenter. The show methods from the view contract set seek bars, labels
 * and spinners, and raise a toast when an effect lacks initialization, control or strength
 * support. Two shared listeners update a percent label while the user drags and send the value to
 * the presenter only when the touch ends. e() detaches the presenter and unbinds the views; i_()
 * drops the callback.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.basic;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.BassBoostSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.DeviceEqualizerPreset;
import com.prisator.fxmusicplayer.data.models.audioeffect.EqualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.PresetReverbSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VirtualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VolumeBoosterSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectCallback;
import com.prisator.fxmusicplayer.ui.audioeffect.options.ChoiceItem;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.views.CircularSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * View for basic built-in audio effects
 */

public class BasicAudioEffectFragment extends LoadingFragment implements BasicAudioEffectContract.View2 {
    /**
     * Kept from ButterKnife.bind in onCreateView so e() can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.sb_bass_boost)
    CircularSeekBar sbBassBoost;
    @BindView(R.id.sb_virtualizer)
    CircularSeekBar sbVirtualizer;
    /**
     * Eight slots only: showEqualizer makes one container visible per band and skips any band past
     * the eighth.
     */
    @BindViews({R.id.container_equalizer_band_1, R.id.container_equalizer_band_2,
            R.id.container_equalizer_band_3, R.id.container_equalizer_band_4,
            R.id.container_equalizer_band_5, R.id.container_equalizer_band_6,
            R.id.container_equalizer_band_7, R.id.container_equalizer_band_8})
    List<LinearLayout> containerEqualizerBands;
    @BindView(R.id.container_volume_booster)
    LinearLayout containerEqualizer;
    @BindView(R.id.spn_preset_reverb)
    Spinner spnPresetReverb;
    @BindView(R.id.spn_preset_equalizer)
    Spinner spnPresetEqualizer;
    @BindView(R.id.sb_volume_booster)
    SeekBar sbVolumeBooster;
    @BindView(R.id.sb_left_volume)
    SeekBar sbLeftVolume;
    @BindView(R.id.sb_right_volume)
    SeekBar sbRightVolume;
    @BindView(R.id.sb_aux_send_level)
    SeekBar sbAuxSendLevel;
    @BindViews({R.id.sb_equalizer_band_1, R.id.sb_equalizer_band_2,
            R.id.sb_equalizer_band_3, R.id.sb_equalizer_band_4,
            R.id.sb_equalizer_band_5, R.id.sb_equalizer_band_6,
            R.id.sb_equalizer_band_7, R.id.sb_equalizer_band_8})
    List<VerticalSeekBar> sbEqualizerBands;
    @BindView(R.id.tv_bass_boost_value)
    TextView tvBassBoostValuePercent;
    @BindView(R.id.tv_virtualizer_value)
    TextView tvVirtualizerValuePercent;
    @BindViews({R.id.tv_equalizer_band_1_name, R.id.tv_equalizer_band_2_name,
            R.id.tv_equalizer_band_3_name, R.id.tv_equalizer_band_4_name,
            R.id.tv_equalizer_band_5_name, R.id.tv_equalizer_band_6_name,
            R.id.tv_equalizer_band_7_name, R.id.tv_equalizer_band_8_name})
    List<TextView> tvEqualizerBandNames;
    @BindViews({R.id.tv_equalizer_band_1_value, R.id.tv_equalizer_band_2_value,
            R.id.tv_equalizer_band_3_value, R.id.tv_equalizer_band_4_value,
            R.id.tv_equalizer_band_5_value, R.id.tv_equalizer_band_6_value,
            R.id.tv_equalizer_band_7_value, R.id.tv_equalizer_band_8_value})
    List<TextView> tvEqualizerBandValues;
    @BindView(R.id.tv_volume_booster_value)
    TextView tvVolumeBoosterValue;
    @BindView(R.id.tv_left_volume_value)
    TextView tvLeftVolumeValue;
    @BindView(R.id.tv_right_volume_value)
    TextView tvRightVolumeValue;
    @BindView(R.id.tv_aux_send_level_value)
    TextView tvAuxSendLevelValue;

    /**
     * Both spinner containers get a dark rounded background in onViewCreated when the flag tested
     * there is false.
     */
    @BindViews({R.id.container_preset_reverb, R.id.container_preset_equalizer})
    List<View> spinnerContainers;

    @BindView(R.id.bt_save)
    ImageButton saveBtn;

    /**
     * Set in onAttach from the context and handed to the presenter; i_() sets it back to null.
     */
    private AudioEffectCallback audioEffectManager;
    private BasicAudioEffectContract.Presenter presenter;
    /**
     * Replaced on each showEqualizer call; the preset spinner's listener reads it by position, so
     * it must be the adapter currently set on the spinner.
     */
    private ArrayAdapter<DeviceEqualizerPreset> equalizerPresetAdapter;

    // Circular seekbar listener
    private CircularSeekBar.CircularSeekBarChangeListener circularSeekBarListener =
            new CircularSeekBar.CircularSeekBarChangeListener() {
                // Overwritten by every progress change, so it is true only if the latest change
                // came from the user. A programmatic setProgress from showBassBoost or
                // showVirtualizer makes a following release send nothing. Both circular bars share
                // this flag.
                private boolean tracking = false;

                @Override
                public void onStopTrackingTouch2(CircularSeekBar cSeekBar) {
                    if (tracking) {
                        tracking = false;
                        // The progress is read at release, so one value per gesture reaches the
                        // presenter rather than every step in between.
                        int progress = cSeekBar.getProgress();
                        switch (cSeekBar.getId()) {
                            case R.id.sb_bass_boost:
                                presenter.setBassBoostStrength(progress);
                                break;
                            case R.id.sb_virtualizer:
                                presenter.setVirtualizerStrength(progress);
                                break;
                        }
                    }
                }

                @Override
                public void onProgressChanged2(CircularSeekBar cSeekBar, int progress, boolean fromUser) {
                    tracking = fromUser;
                    // Only user changes refresh the label here; the show methods write the label
                    // themselves after calling setProgress.
                    if (fromUser) {
                        switch (cSeekBar.getId()) {
                            case R.id.sb_bass_boost:
                                // Show the percentage
                                tvBassBoostValuePercent.setText(
                                        getString(R.string.txt_percent_value,
                                                GenericUtils.percentOf(progress, 1000)
                                        )
                                );
                                break;
                            case R.id.sb_virtualizer:
                                tvVirtualizerValuePercent.setText(
                                        getString(R.string.txt_percent_value,
                                                GenericUtils.percentOf(progress, 1000)
                                        )
                                );
                                break;
                        }
                    }
                }
            };

    // Seekbar listener
    private SeekBar.OnSeekBarChangeListener volumeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Same scheme as the circular listener. It is shared by the four volume bars and, once
        // showEqualizer registers it, by every shown equalizer band bar.
        private boolean tracking = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tracking = fromUser;
            if (fromUser) {
                // Equalizer band bars have no case here, so their value labels keep the text from
                // showEqualizer while dragging.
                switch (seekBar.getId()) {
                    case R.id.sb_volume_booster:
                        // The divisor 7000 matches the max given to this bar in onViewCreated; the
                        // other three bars use 100.
                        tvVolumeBoosterValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(progress, 7000)));
                        break;
                    case R.id.sb_left_volume:
                        tvLeftVolumeValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(progress, 100)));
                        break;
                    case R.id.sb_right_volume:
                        tvRightVolumeValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(progress, 100)));
                        break;
                    case R.id.sb_aux_send_level:
                        tvAuxSendLevelValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(progress, 100)));
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A release with no user change since the last programmatic update sends nothing, and
            // each release resets the flag.
            if (tracking) {
                tracking = false;
                int progress = seekBar.getProgress();
                switch (seekBar.getId()) {
                    case R.id.sb_volume_booster:
                        presenter.setVolumeBoosterLevel(progress);
                        break;
                    case R.id.sb_left_volume:
                        presenter.setLeftVolume(progress);
                        break;
                    case R.id.sb_right_volume:
                        presenter.setRightVolume(progress);
                        break;
                    case R.id.sb_aux_send_level:
                        presenter.setAuxSendLevel(progress);
                        break;
                    case R.id.sb_equalizer_band_1:
                        // Band indexes 0 to 7 follow the order of the bound lists. The progress
                        // sent is the shifted bar value, not a millibel level: with a minimum of
                        // -1500 and a level of -300, showEqualizer set the bar to 1200, and 1200
                        // is what arrives here.
                        presenter.setEqualizerBandLevel(h(), 0, progress);
                        break;
                    case R.id.sb_equalizer_band_2:
                        presenter.setEqualizerBandLevel(h(), 1, progress);
                        break;
                    case R.id.sb_equalizer_band_3:
                        presenter.setEqualizerBandLevel(h(), 2, progress);
                        break;
                    case R.id.sb_equalizer_band_4:
                        presenter.setEqualizerBandLevel(h(), 3, progress);
                        break;
                    case R.id.sb_equalizer_band_5:
                        presenter.setEqualizerBandLevel(h(), 4, progress);
                        break;
                    case R.id.sb_equalizer_band_6:
                        presenter.setEqualizerBandLevel(h(), 5, progress);
                        break;
                    case R.id.sb_equalizer_band_7:
                        presenter.setEqualizerBandLevel(h(), 6, progress);
                        break;
                    case R.id.sb_equalizer_band_8:
                        presenter.setEqualizerBandLevel(h(), 7, progress);
                        break;
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_audio_effect, container, false);
        // Binding here fills every annotated field, which onViewCreated and the show methods rely
        // on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement AudioEffectCallback; any other context makes attaching fail
        // with a RuntimeException.
        if (context instanceof AudioEffectCallback) {
            audioEffectManager = (AudioEffectCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AudioEffectManager");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup views
        sbBassBoost.setMax(1000);
        // These maximums must match the divisors passed to percentOf by the listeners and show
        // methods: 1000 for the circular bars, 7000 for the booster, 100 for the rest.
        sbVirtualizer.setMax(1000);
        sbVolumeBooster.setMax(7000);
        sbLeftVolume.setMax(100);
        sbRightVolume.setMax(100);
        sbAuxSendLevel.setMax(100);

        sbBassBoost.setOnSeekBarChangeListener(circularSeekBarListener);
        sbVirtualizer.setOnSeekBarChangeListener(circularSeekBarListener);
        sbVolumeBooster.setOnSeekBarChangeListener(volumeSeekBarListener);
        sbLeftVolume.setOnSeekBarChangeListener(volumeSeekBarListener);
        sbRightVolume.setOnSeekBarChangeListener(volumeSeekBarListener);
        sbAuxSendLevel.setOnSeekBarChangeListener(volumeSeekBarListener);

        if (!org.polaric.colorful.c_2.a().d) {
            for (View v : spinnerContainers) {
                v.setBackgroundResource(R.drawable.bg_rounded_rect_dark);
            }
        }

        // Created last, after the listeners are attached; presenter is null before this, so
        // applySettings and the listeners need the view to have been created.
        presenter = new BasicAudioEffectPresenter(this, audioEffectManager);
    }

    /**
     * Needs onViewCreated to have run, since presenter is assigned there.
     */
    public void applySettings(AudioEffectSettings effectSettings) {
        presenter.applySettings(effectSettings);
    }

    @Override
    public void showBassBoost(BassBoostSettings bassBoostSettings) {
        // setProgress here is a non-user change, so the listener neither updates the label nor
        // records tracking, and the label is written directly below. Of the flags checked next,
        // only the first failing one is reported: missing initialization or strength support
        // disables the bar, while missing control only warns.
        sbBassBoost.setProgress(bassBoostSettings.getStrength());
        tvBassBoostValuePercent.setText(getString(R.string.txt_percent_value,
                GenericUtils.percentOf(bassBoostSettings.getStrength(), 1000)));


        // If bass boost has some flags check for the appropriate circumstances
        if (!bassBoostSettings.initialized) {
            Toast.makeText(h(),
                    R.string.error_initializing_bass_boost,
                    Toast.LENGTH_LONG).show();
            sbBassBoost.setEnabled(false);
        } else if (!bassBoostSettings.hasControl) {
            Toast.makeText(h(),
                    R.string.bass_boost_not_enabled_or_no_control,
                    Toast.LENGTH_LONG).show();
        } else if (!bassBoostSettings.strengthSupported) {
            Toast.makeText(h(),
                R.string.bass_boost_strength_not_supported,
                Toast.LENGTH_LONG).show();
            sbBassBoost.setEnabled(false);
        }
    }

    @Override
    public void showEqualizer(EqualizerSettings equalizerSettings) {
        // A null settings object or a null stored string leaves the whole equalizer section,
        // including the preset spinner, untouched.
        if (equalizerSettings == null) {
            return;
        } else if (equalizerSettings.getSettings() == null) {
            return;
        }

        // The stored string is parsed by the platform's Equalizer.Settings, which throws
        // IllegalArgumentException when it is not in that class's string format.
        Equalizer.Settings settings = new Equalizer.Settings(equalizerSettings.getSettings());

        // Update values
        for (int i = 0; i < settings.numBands; i++) {
            // A device with more bands than the eight bound slots shows only the first eight.
            if (i >= containerEqualizerBands.size()) {
                break;
            }
            // Show equalizer band container
            containerEqualizerBands.get(i).setVisibility(View.VISIBLE);
            // Register seekbar listener
            sbEqualizerBands.get(i).setOnSeekBarChangeListener(volumeSeekBarListener);
            // Set the band name
            tvEqualizerBandNames.get(i).setText(equalizerSettings.bandNames.get(i));
            // Show the equalizer value
            tvEqualizerBandValues.get(i).setText(presenter.formatGainLabel(settings.bandLevels[i]));
            // Set max value first
            sbEqualizerBands.get(i).setMax(equalizerSettings.seekBarMaximumValue);
            // Show the progress
            int warpedProgress = settings.bandLevels[i] - equalizerSettings.minimumBandLevelMillibel;
            // Bars start at 0, so the level is shifted by the minimum: a minimum of -1500 and a
            // level of 300 give progress 1800. The max was set just before because a ProgressBar
            // clamps progress to its current max.
            sbEqualizerBands.get(i).setProgress(warpedProgress);
            // Disable band container if not initialized yet
            if (!equalizerSettings.initialized) {
                // Disabling the container is the only per-band change for an uninitialized
                // equalizer; the bar's listener, max and progress are set either way.
                containerEqualizerBands.get(i).setEnabled(false);
            }
        }

        // Detached while the list and selection are rebuilt; a fresh listener is attached once
        // they are in place.
        spnPresetEqualizer.setOnItemSelectedListener(null);
        // Create list of device presets
        List<DeviceEqualizerPreset> deviceEqualizerPresets = new ArrayList<>();
        if (equalizerSettings.deviceEqualizerPresets != null) {
            deviceEqualizerPresets.addAll(equalizerSettings.deviceEqualizerPresets);
        }
        // Presets from the settings come first and those from presenter.getDevicePresets() follow,
        // so list positions differ from preset ids.
        deviceEqualizerPresets.addAll(presenter.getDevicePresets());

        // List selected position
        int pos;
        // pos is a preset id, not a list position: the custom preset id when a custom preset is
        // current, otherwise the platform's current preset number.
        if (equalizerSettings.getCurPresetCustom()) {
            pos = equalizerSettings.getCurCustomPresetId();
        } else {
            pos = (int) settings.curPreset;
        }

        equalizerPresetAdapter = new ArrayAdapter<>(
                h(),
                android.R.layout.simple_list_item_1,
                deviceEqualizerPresets);
        spnPresetEqualizer.setAdapter(equalizerPresetAdapter);
        // The id is matched against the list only when the settings carry device presets;
        // otherwise no selection is made. The loop does not stop at a match, so the last equal id
        // wins, and no match gives position 0. Example: ids 0, 1, 2, 5 with pos 5 select position
        // 3.
        if (equalizerSettings.deviceEqualizerPresets != null) {
            int actualPosition = 0;
            for (int i = 0; i < equalizerPresetAdapter.getCount(); i++) {
                DeviceEqualizerPreset item = equalizerPresetAdapter.getItem(i);
                if (item != null && item.id == pos) {
                    actualPosition = i;
                }
            }
            spnPresetEqualizer.setSelection(actualPosition, true);
        }
        spnPresetEqualizer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (equalizerPresetAdapter != null) {
                    DeviceEqualizerPreset item = equalizerPresetAdapter.getItem(position);
                    if (item != null) {
                        // Maps the chosen position back to its preset object through the current
                        // adapter.
                        presenter.applyDevicePreset(item);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // If equalizer has some flags check for the appropriate circumstances
        if (!equalizerSettings.initialized) {
            Toast.makeText(h(),
                    R.string.error_initializing_equalizer,
                    Toast.LENGTH_LONG).show();
            // Missing initialization disables the preset spinner; missing control below only
            // warns.
            spnPresetEqualizer.setEnabled(false);
        } else if (!equalizerSettings.hasControl) {
            Toast.makeText(h(),
                    R.string.equalizer_not_enabled_or_no_control,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showReverb(PresetReverbSettings reverbSettings) {
        // Defaults to the first entry when no preset value matches; the loop stops at the first
        // match.
        int currentPosition = 0;
        List<ChoiceItem> reverbPresets = presenter.getReverbPresets(i());
        for (int i = 0; i < reverbPresets.size(); i++) {
            ChoiceItem item = reverbPresets.get(i);
            if (item.value == reverbSettings.getPreset()) {
                currentPosition = i;
                break;
            }
        }
        // A new adapter is built on each call from the same list the listener below captures, so
        // positions in both agree.
        spnPresetReverb.setAdapter(new ArrayAdapter<>(
            h(),
            android.R.layout.simple_list_item_1,
            reverbPresets
        ));
        spnPresetReverb.setSelection(currentPosition, true);
        spnPresetReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen position into the preset's value using the list that fed the
                // adapter.
                presenter.setReverbPreset(reverbPresets.get(position).value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // If preset reverb has some flags check for the appropriate circumstances
        if (!reverbSettings.initialized) {
            Toast.makeText(h(),
                    R.string.error_initializing_preset_reverb,
                    Toast.LENGTH_LONG).show();
            spnPresetReverb.setEnabled(false);
        } else if (!reverbSettings.hasControl) {
            Toast.makeText(h(),
                    R.string.preset_reverb_not_enabled_or_no_control,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showVirtualizer(VirtualizerSettings virtualizerSettings) {
        // Same pattern as showBassBoost: progress and label are set together because the listener
        // ignores non-user changes.
        sbVirtualizer.setProgress(virtualizerSettings.getStrength());
        tvVirtualizerValuePercent.setText(getString(R.string.txt_percent_value,
                GenericUtils.percentOf(virtualizerSettings.getStrength(), 1000)));

        // If virtualizer has some flags check for the appropriate circumstances
        if (!virtualizerSettings.initialized) {
            Toast.makeText(h(),
                    R.string.error_initializing_virtualizer,
                    Toast.LENGTH_LONG).show();
            sbVirtualizer.setEnabled(false);
        } else if (!virtualizerSettings.hasControl) {
            Toast.makeText(h(),
                    R.string.virtualizer_not_enabled_or_no_control,
                    Toast.LENGTH_LONG).show();
        } else if (!virtualizerSettings.strengthSupported) {
            Toast.makeText(h(),
                    R.string.virtualizer_strength_not_supported,
                    Toast.LENGTH_LONG).show();
            sbVirtualizer.setEnabled(false);
        }
    }

    @Override
    public void showVolumeBooster(VolumeBoosterSettings volumeBoosterSettings) {
        // The gain is shown against 7000, the bar's max; this effect has no strength-support
        // check.
        sbVolumeBooster.setProgress(volumeBoosterSettings.getTargetGain());
        tvVolumeBoosterValue.setText(getString(R.string.txt_percent_value,
                GenericUtils.percentOf(volumeBoosterSettings.getTargetGain(), 7000)));
        // If Loudness Enhancer has some flags check for the appropriate circumstances
        if (!volumeBoosterSettings.initialized) {
            Toast.makeText(h(),
                    R.string.error_initializing_volume_booster,
                    Toast.LENGTH_LONG).show();
            sbVolumeBooster.setEnabled(false);
        } else if (!volumeBoosterSettings.getHasControl()) {
            Toast.makeText(h(),
                    R.string.volume_booster_not_enabled_or_no_control,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showVolumes(int leftVolume, int rightVolume) {
        // Bars and labels are both set here, since the listener skips programmatic changes.
        sbRightVolume.setProgress(rightVolume);
        sbLeftVolume.setProgress(leftVolume);
        tvRightVolumeValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(rightVolume, 100)));
        tvLeftVolumeValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(leftVolume, 100)));
    }

    @Override
    public void showAuxSendLevel(int level) {
        // The level uses the same 100 scale as the bar's max.
        sbAuxSendLevel.setProgress(level);
        tvAuxSendLevelValue.setText(getString(R.string.txt_percent_value, GenericUtils.percentOf(level, 100)));
    }

    @Override
    public void e() {
        // The presenter is detached before the views are unbound, and super.e() runs last.
        presenter.execute();
        unbinder.unbind();
        super.e();
    }

    @Override
    public void i_() {
        super.i_();
        // The callback is dropped only after super.i_() returns, so it stays set while that call
        // runs.
        audioEffectManager = null;
    }
}
