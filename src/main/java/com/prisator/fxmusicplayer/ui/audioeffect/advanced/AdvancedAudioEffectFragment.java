/*
 * Shows and edits advanced audio effect settings: ten seek bars for environmental reverb
 * parameters, six on/off switches, five effect priority spinners and a virtualizer mode spinner.
 * User input is turned into setting values by fixed offsets and lookup tables, then passed to the
 * presenter built in onViewCreated. The show methods belong to the view contract the presenter is
 * given at construction, and they apply the reverse conversions to the widgets. The
 * AudioEffectCallback comes from the host context in onAttach, which the fragment lifecycle runs
 * before onViewCreated, so it is set when the presenter is built and when the current settings are
 * first loaded. Seek bar maxima, listeners and adapters are all set up before that first load.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectCallback;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;

import java.util.List;

/**
 * One fragment instance is the listener for every switch and spinner and tells them apart by view
 * id; the seek bars share a separate listener object.
 */
public class AdvancedAudioEffectFragment extends LoadingFragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, AdvancedAudioEffectContract.View2 {
    /**
     * Labels for the six priority rows; their index order must match priorityToIndex and the
     * position switch in onItemSelected.
     */
    private String[] priorityNames;
    /**
     * Labels for the three virtualizer mode rows 0..2, which onItemSelected turns into modes 1..3.
     */
    private String[] modeNames;
    /**
     * Assigned in onViewCreated before any listener is attached, so the listeners never see it
     * null.
     */
    public AdvancedAudioEffectContract.Presenter presenter;
    /**
     * Host context cast in onAttach and set to null again in i_.
     */
    private AudioEffectCallback audioEffectManager;
    @BindView(R.id.sb_reverb_decay_hf_ratio)
    SeekBar sbReverbDecayHfRatio;
    @BindView(R.id.sb_reverb_decay_time)
    SeekBar sbReverbDecayTime;
    @BindView(R.id.sb_reverb_density)
    SeekBar sbReverbDensity;
    @BindView(R.id.sb_reverb_diffusion)
    SeekBar sbReverbDiffusion;
    @BindView(R.id.sb_reverb_reflections_delay)
    SeekBar sbReverbReflectionsDelay;
    @BindView(R.id.sb_reverb_reflections_level)
    SeekBar sbReverbReflectionsLevel;
    @BindView(R.id.sb_reverb_reverb_delay)
    SeekBar sbReverbReverbDelay;
    @BindView(R.id.sb_reverb_reverb_level)
    SeekBar sbReverbReverbLevel;
    @BindView(R.id.sb_reverb_room_hf_level)
    SeekBar sbReverbRoomHfLevel;
    @BindView(R.id.sb_reverb_room_level)
    SeekBar sbReverbRoomLevel;
    @BindView(R.id.spn_envr_reverb_priority)
    Spinner spnEnvrReverbPriority;
    @BindView(R.id.spn_bass_boost_priority)
    Spinner spnBassBoostPriority;
    @BindView(R.id.spn_equalizer_priority)
    Spinner spnEqualizerPriority;
    @BindView(R.id.spn_preset_reverb_priority)
    Spinner spnPresetReverbPriority;
    @BindView(R.id.spn_virtualizer_priority)
    Spinner spnVirtualizerPriority;
    @BindView(R.id.virtualizer_mode_spn)
    Spinner virtualizerModeSpn;
    @BindView(R.id.swt_envr_reverb_global_session_state)
    Switch swtEnvrReverbGlobalSessionState;
    @BindView(R.id.swt_bass_boost_global_session_state)
    Switch swtBassBoostGlobalSessionState;
    @BindView(R.id.swt_equalizer_global_session_state)
    Switch swtEqualizerGlobalSessionState;
    @BindView(R.id.swt_preset_reverb_global_session_state)
    Switch swtPresetReverbGlobalSessionState;
    @BindView(R.id.swt_virtualizer_global_session_state)
    Switch swtVirtualizerGlobalSessionState;
    @BindView(R.id.swt_volume_booster_global_session_state)
    Switch swtVolumeBoosterGlobalSessionState;
    /**
     * Six spinner frames in the listed order; the binding class fills the list in this same order.
     */
    @BindViews({R.id.virtualizer_priority_spn_fl, R.id.bass_boost_priority_spn_fl, R.id.envr_reverb_priority_spn_fl, R.id.equalizer_priority_spn_fl, R.id.preset_reverb_priority_spn_fl, R.id.virtualizer_mode_spn_fl})
    List<FrameLayout> mSpinnerContainers;
    /**
     * Shared by all ten seek bars, so progressChanged is one flag for all of them and holds only
     * whether the latest progress change came from the user.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean progressChanged;

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from showReverbSettings report fromUser as false, so they clear
            // the flag and are not sent back to the presenter.
            this.progressChanged = fromUser;
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // A value is sent once, when the user lets go of the bar, not on every step of the
            // drag.
            if (this.progressChanged) {
                this.progressChanged = false;
                int progress = seekBar.getProgress();
                // Seek bars start at 0, so the progress is shifted by each setting's minimum
                switch (seekBar.getId()) {
                    case R.id.sb_reverb_decay_hf_ratio:
                        // Progress 0..1900 becomes 100..2000.
                        AdvancedAudioEffectFragment.this.presenter.setReverbDecayHfRatio(progress + 100);
                        break;
                    case R.id.sb_reverb_decay_time:
                        // Progress 0..19900 becomes 100..20000.
                        AdvancedAudioEffectFragment.this.presenter.setReverbDecayTime(progress + 100);
                        break;
                    case R.id.sb_reverb_density:
                        // Density, diffusion and both delays use the progress as is: 0..1000,
                        // 0..1000, 0..300 and 0..100.
                        AdvancedAudioEffectFragment.this.presenter.setReverbDensity(progress + 0);
                        break;
                    case R.id.sb_reverb_diffusion:
                        AdvancedAudioEffectFragment.this.presenter.setReverbDiffusion(progress + 0);
                        break;
                    case R.id.sb_reverb_reflections_delay:
                        AdvancedAudioEffectFragment.this.presenter.setReverbReflectionsDelay(progress + 0);
                        break;
                    case R.id.sb_reverb_reflections_level:
                        // Progress 0..10000 becomes -9000..1000.
                        AdvancedAudioEffectFragment.this.presenter.setReverbReflectionsLevel(progress + -9000);
                        break;
                    case R.id.sb_reverb_reverb_delay:
                        AdvancedAudioEffectFragment.this.presenter.setReverbReverbDelay(progress + 0);
                        break;
                    case R.id.sb_reverb_reverb_level:
                        // Progress 0..11000 becomes -9000..2000.
                        AdvancedAudioEffectFragment.this.presenter.setReverbReverbLevel(progress + -9000);
                        break;
                    case R.id.sb_reverb_room_hf_level:
                        // Progress 0..9000 becomes -9000..0, the same as room level below.
                        AdvancedAudioEffectFragment.this.presenter.setReverbRoomHfLevel(progress + -9000);
                        break;
                    case R.id.sb_reverb_room_level:
                        AdvancedAudioEffectFragment.this.presenter.setReverbRoomLevel(progress + -9000);
                        break;
                }
            }
        }
    };

    // Maps an effect priority to its position in the priority spinners
    private static int priorityToIndex(int priority) {
        // Only the five exact priorities listed get their own row; any other value, including the
        // Integer.MIN_VALUE that row 0 sends, falls to row 0. For example -10000 gives row 1, and
        // 5 gives row 0.
        switch (priority) {
            case -10000:
                return 1;
            case 0:
                return 2;
            case 10000:
                return 3;
            case 100000:
                return 4;
            case 2147483647:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View fragmentView = inflater.inflate(R.layout.fragment_advanced_audio_effect, container, false);
        // Fills every @BindView and @BindViews field from the inflated view; until this runs the
        // widget fields are null.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AudioEffectCallback; any other host gets a RuntimeException, so
        // the fragment cannot be attached without one.
        if (context instanceof AudioEffectCallback) {
            this.audioEffectManager = (AudioEffectCallback) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement AudioEffectManager");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach has already set audioEffectManager at this point in the lifecycle, so the
        // presenter is given the host callback.
        this.presenter = new AdvancedAudioEffectPresenter(this, this.audioEffectManager);
        // Maxima must be set before the first setProgress at the end of this method, or values
        // above the default maximum of 100 would be clamped. Each maximum is the width of the
        // setting's range, e.g. 2000 - 100 = 1900 for the decay HF ratio.
        this.sbReverbDecayHfRatio.setMax(1900);
        this.sbReverbDecayTime.setMax(19900);
        this.sbReverbDensity.setMax(1000);
        this.sbReverbDiffusion.setMax(1000);
        this.sbReverbReflectionsDelay.setMax(300);
        this.sbReverbReflectionsLevel.setMax(10000);
        this.sbReverbReverbDelay.setMax(100);
        this.sbReverbReverbLevel.setMax(11000);
        this.sbReverbRoomHfLevel.setMax(9000);
        this.sbReverbRoomLevel.setMax(9000);
        // One listener object serves every seek bar and tells them apart by id.
        this.sbReverbDecayHfRatio.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbDecayTime.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbDensity.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbDiffusion.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbReflectionsDelay.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbReflectionsLevel.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbReverbDelay.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbReverbLevel.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbRoomHfLevel.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbReverbRoomLevel.setOnSeekBarChangeListener(this.seekBarListener);
        // The fragment itself handles switch changes, in onCheckedChanged.
        this.swtBassBoostGlobalSessionState.setOnCheckedChangeListener(this);
        this.swtEnvrReverbGlobalSessionState.setOnCheckedChangeListener(this);
        this.swtEqualizerGlobalSessionState.setOnCheckedChangeListener(this);
        this.swtPresetReverbGlobalSessionState.setOnCheckedChangeListener(this);
        this.swtVirtualizerGlobalSessionState.setOnCheckedChangeListener(this);
        this.swtVolumeBoosterGlobalSessionState.setOnCheckedChangeListener(this);
        // Order matters: rows 0..5 are what priorityToIndex returns and what onItemSelected reads.
        this.priorityNames = new String[]{a(R.string.effect_priority_min), a(R.string.effect_priority_low), a(R.string.effect_priority_normal), a(R.string.effect_priority_high), a(R.string.effect_priority_extreme), a(R.string.effect_priority_maximum)};
        this.modeNames = new String[]{a(R.string.virtualizer_auto_auto), a(R.string.virtualizer_auto_binaural), a(R.string.virtualizer_auto_transaural)};
        // Each spinner gets its own adapter over the shared label array.
        this.spnBassBoostPriority.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.priorityNames));
        this.spnEnvrReverbPriority.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.priorityNames));
        this.spnEqualizerPriority.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.priorityNames));
        this.spnPresetReverbPriority.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.priorityNames));
        this.spnVirtualizerPriority.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.priorityNames));
        this.virtualizerModeSpn.setAdapter(new ArrayAdapter(h(), android.R.layout.simple_list_item_1, this.modeNames));
        this.spnBassBoostPriority.setOnItemSelectedListener(this);
        this.spnEnvrReverbPriority.setOnItemSelectedListener(this);
        this.spnEqualizerPriority.setOnItemSelectedListener(this);
        this.spnPresetReverbPriority.setOnItemSelectedListener(this);
        this.spnVirtualizerPriority.setOnItemSelectedListener(this);
        this.virtualizerModeSpn.setOnItemSelectedListener(this);
        // When the flag read here is false, all six spinner frames get the dark rounded
        // background.
        if (!org.polaric.colorful.c_2.a().d) {
            for (FrameLayout container : this.mSpinnerContainers) {
                container.setBackgroundResource(R.drawable.bg_rounded_rect_dark);
            }
        }
        // A tab made after the service's reply shows the settings at hand.
        this.presenter.updateSettings(this.audioEffectManager.getEffectSettings());
    }

    @Override
    public final void showReverbSettings(EnvironmentalReverbSettings settings) {
        Object[] objArr;
        // Each setProgress offset is the negation of the listener's offset, so a value sent and
        // then shown again lands on the same position. For example a decay HF ratio of 500 gives
        // progress 400, and a reverb level of -2000 gives 7000. setProgress clamps anything
        // outside 0..max.
        int value = settings.getDecayHFRatio();
        objArr = new Object[]{"Reverb decay HF Ratio: ", value};
        this.sbReverbDecayHfRatio.setProgress(value - 100);
        value = settings.getDecayTime();
        objArr = new Object[]{"Decay time: ", value};
        this.sbReverbDecayTime.setProgress(value - 100);
        value = settings.getDensity();
        objArr = new Object[]{"Density: ", value};
        this.sbReverbDensity.setProgress(value + 0);
        value = settings.getDiffusion();
        objArr = new Object[]{"Diffusion: ", value};
        this.sbReverbDiffusion.setProgress(value + 0);
        value = settings.getReflectionsDelay();
        objArr = new Object[]{"Reflections delay: ", value};
        this.sbReverbReflectionsDelay.setProgress(value + 0);
        value = settings.getReflectionsLevel();
        objArr = new Object[]{"Reflections level: ", value};
        this.sbReverbReflectionsLevel.setProgress(value + 9000);
        value = settings.getReverbDelay();
        objArr = new Object[]{"Reverb delay: ", value};
        this.sbReverbReverbDelay.setProgress(value + 0);
        value = settings.getReverbLevel();
        objArr = new Object[]{"Reverb level: ", value};
        // Reverb level shares the 9000 offset with the other level bars but has a larger maximum,
        // 11000, so its top value is 2000.
        this.sbReverbReverbLevel.setProgress(value + 9000);
        value = settings.getRoomHfLevel();
        objArr = new Object[]{"Room hf level: ", value};
        this.sbReverbRoomHfLevel.setProgress(value + 9000);
        value = settings.getRoomLevel();
        objArr = new Object[]{"Room level: ", value};
        this.sbReverbRoomLevel.setProgress(value + 9000);
    }

    @Override
    public final void showPresetReverbState(boolean isEnabled, int priority) {
        // priorityToIndex picks the spinner row; the true argument animates the change.
        this.spnPresetReverbPriority.setSelection(priorityToIndex(priority), true);
        this.swtPresetReverbGlobalSessionState.setChecked(isEnabled);
    }

    @Override
    public final void showVirtualizerState(boolean isEnabled, int priority, int mode) {
        int i;
        this.spnVirtualizerPriority.setSelection(priorityToIndex(priority), true);
        this.swtVirtualizerGlobalSessionState.setChecked(isEnabled);
        Spinner spinner = this.virtualizerModeSpn;
        // Mode 2 shows row 1 and mode 3 shows row 2; mode 1 and any other value show row 0. This
        // is the reverse of the mode mapping in onItemSelected.
        switch (mode) {
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
            default:
                i = 0;
                break;
        }
        spinner.setSelection(i);
    }

    @Override
    public final void showEqualizerState(boolean isEnabled, int priority) {
        this.spnEqualizerPriority.setSelection(priorityToIndex(priority), true);
        this.swtEqualizerGlobalSessionState.setChecked(isEnabled);
    }

    @Override
    public final void showBassBoostState(boolean isEnabled, int priority) {
        this.spnBassBoostPriority.setSelection(priorityToIndex(priority), true);
        this.swtBassBoostGlobalSessionState.setChecked(isEnabled);
    }

    @Override
    public final void showVolumeBoosterState(boolean isEnabled) {
        // The volume booster has a switch but no priority spinner.
        this.swtVolumeBoosterGlobalSessionState.setChecked(isEnabled);
    }

    @Override
    public final void showEnvrReverbState(boolean isEnabled, int priority) {
        this.spnEnvrReverbPriority.setSelection(priorityToIndex(priority), true);
        this.swtEnvrReverbGlobalSessionState.setChecked(isEnabled);
    }

    @Override
    public final void i_() {
        super.i_();
        // Drops the fragment's host reference; onAttach assigns it again if the fragment is
        // attached anew.
        this.audioEffectManager = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are told apart by id; any other id does nothing.
        switch (buttonView.getId()) {
            case R.id.swt_bass_boost_global_session_state:
                this.presenter.setBassBoostGlobalSessionState(isChecked);
                return;
            case R.id.swt_equalizer_global_session_state:
                this.presenter.setEqualizerGlobalSessionState(isChecked);
                return;
            case R.id.swt_preset_reverb_global_session_state:
                this.presenter.setPresetReverbGlobalSessionState(isChecked);
                return;
            case R.id.swt_virtualizer_global_session_state:
                this.presenter.setVirtualizerGlobalSessionState(isChecked);
                return;
            case R.id.swt_volume_booster_global_session_state:
                this.presenter.setVolumeBoosterGlobalSessionState(isChecked);
                return;
            case R.id.swt_envr_reverb_global_session_state:
                this.presenter.setEnvrReverbGlobalSessionState(isChecked);
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner position to effect priority; position 2 is the normal priority 0
        int priority = 0;
        // Rows 0..5 give Integer.MIN_VALUE, -10000, 0, 10000, 100000 and Integer.MAX_VALUE; any
        // other row also leaves 0.
        switch (position) {
            case 0:
                priority = Integer.MIN_VALUE;
                break;
            case 1:
                priority = -10000;
                break;
            case 3:
                priority = 10000;
                break;
            case 4:
                priority = 100000;
                break;
            case 5:
                priority = Integer.MAX_VALUE;
                break;
        }
        // The priority is computed for every spinner, but the mode spinner ignores it and maps its
        // own row instead.
        switch (parent.getId()) {
            case R.id.spn_bass_boost_priority:
                this.presenter.setBassBoostPriority(priority);
                return;
            case R.id.spn_envr_reverb_priority:
                this.presenter.setEnvrReverbPriority(priority);
                return;
            case R.id.spn_equalizer_priority:
                this.presenter.setEqualizerPriority(priority);
                return;
            case R.id.spn_preset_reverb_priority:
                this.presenter.setPresetReverbPriority(priority);
                return;
            case R.id.spn_virtualizer_priority:
                this.presenter.setVirtualizerPriority(priority);
                return;
            case R.id.virtualizer_mode_spn:
                AdvancedAudioEffectContract.Presenter presenter = this.presenter;
                // Rows 0..2 become modes 1..3, with 1 as the fallback; for example row 2 sends
                // mode 3.
                switch (position) {
                    case 0:
                        position = 1;
                        break;
                    case 1:
                        position = 2;
                        break;
                    case 2:
                        position = 3;
                        break;
                    default:
                        position = 1;
                        break;
                }
                presenter.setVirtualizerMode(position);
                return;
            default:
                return;
        }
    }

    /**
     * Nothing is sent when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
