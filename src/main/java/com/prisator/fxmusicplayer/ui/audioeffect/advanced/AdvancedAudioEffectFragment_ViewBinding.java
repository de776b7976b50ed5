/*
 * Connects the fragment's annotated widget fields to the views of an inflated layout and
 * disconnects them again. The constructor assigns each field of the target from the source view,
 * passing the view id, a field description and the expected widget class to Utils.a. It builds the
 * spinner frame list from a six-element array in the same order as the @BindViews ids. unbind sets
 * every one of those fields back to null and can run only once per binding. The fields it writes
 * are package-private in the fragment, which lets this class in the same package assign them.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

/**
 * A ButterKnife Unbinder: holding an instance is how the fragment's view fields are released
 * later.
 */
public class AdvancedAudioEffectFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private AdvancedAudioEffectFragment target;

    public AdvancedAudioEffectFragment_ViewBinding(AdvancedAudioEffectFragment target, View source) {
        this.target = target;
        // The ids here must match the @BindView ids on the fragment's fields; an id changed in one
        // place must be changed in the other.
        target.sbReverbDecayHfRatio = Utils.a(source, R.id.sb_reverb_decay_hf_ratio, "field 'sbReverbDecayHfRatio'", SeekBar.class);
        target.sbReverbDecayTime = Utils.a(source, R.id.sb_reverb_decay_time, "field 'sbReverbDecayTime'", SeekBar.class);
        target.sbReverbDensity = Utils.a(source, R.id.sb_reverb_density, "field 'sbReverbDensity'", SeekBar.class);
        target.sbReverbDiffusion = Utils.a(source, R.id.sb_reverb_diffusion, "field 'sbReverbDiffusion'", SeekBar.class);
        target.sbReverbReflectionsDelay = Utils.a(source, R.id.sb_reverb_reflections_delay, "field 'sbReverbReflectionsDelay'", SeekBar.class);
        target.sbReverbReflectionsLevel = Utils.a(source, R.id.sb_reverb_reflections_level, "field 'sbReverbReflectionsLevel'", SeekBar.class);
        target.sbReverbReverbDelay = Utils.a(source, R.id.sb_reverb_reverb_delay, "field 'sbReverbReverbDelay'", SeekBar.class);
        target.sbReverbReverbLevel = Utils.a(source, R.id.sb_reverb_reverb_level, "field 'sbReverbReverbLevel'", SeekBar.class);
        target.sbReverbRoomHfLevel = Utils.a(source, R.id.sb_reverb_room_hf_level, "field 'sbReverbRoomHfLevel'", SeekBar.class);
        target.sbReverbRoomLevel = Utils.a(source, R.id.sb_reverb_room_level, "field 'sbReverbRoomLevel'", SeekBar.class);
        target.spnEnvrReverbPriority = Utils.a(source, R.id.spn_envr_reverb_priority, "field 'spnEnvrReverbPriority'", Spinner.class);
        target.swtEnvrReverbGlobalSessionState = Utils.a(source, R.id.swt_envr_reverb_global_session_state, "field 'swtEnvrReverbGlobalSessionState'", Switch.class);
        target.spnBassBoostPriority = Utils.a(source, R.id.spn_bass_boost_priority, "field 'spnBassBoostPriority'", Spinner.class);
        target.swtBassBoostGlobalSessionState = Utils.a(source, R.id.swt_bass_boost_global_session_state, "field 'swtBassBoostGlobalSessionState'", Switch.class);
        target.spnEqualizerPriority = Utils.a(source, R.id.spn_equalizer_priority, "field 'spnEqualizerPriority'", Spinner.class);
        target.virtualizerModeSpn = Utils.a(source, R.id.virtualizer_mode_spn, "field 'virtualizerModeSpn'", Spinner.class);
        target.swtEqualizerGlobalSessionState = Utils.a(source, R.id.swt_equalizer_global_session_state, "field 'swtEqualizerGlobalSessionState'", Switch.class);
        target.spnPresetReverbPriority = Utils.a(source, R.id.spn_preset_reverb_priority, "field 'spnPresetReverbPriority'", Spinner.class);
        target.swtPresetReverbGlobalSessionState = Utils.a(source, R.id.swt_preset_reverb_global_session_state, "field 'swtPresetReverbGlobalSessionState'", Switch.class);
        target.spnVirtualizerPriority = Utils.a(source, R.id.spn_virtualizer_priority, "field 'spnVirtualizerPriority'", Spinner.class);
        target.swtVirtualizerGlobalSessionState = Utils.a(source, R.id.swt_virtualizer_global_session_state, "field 'swtVirtualizerGlobalSessionState'", Switch.class);
        target.swtVolumeBoosterGlobalSessionState = Utils.a(source, R.id.swt_volume_booster_global_session_state, "field 'swtVolumeBoosterGlobalSessionState'", Switch.class);
        // The array order is the @BindViews order: virtualizer priority, bass boost, environmental
        // reverb, equalizer, preset reverb, then the virtualizer mode frame.
        target.mSpinnerContainers = Utils.a(new FrameLayout[]{Utils.a(source, R.id.virtualizer_priority_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class), Utils.a(source, R.id.bass_boost_priority_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class), Utils.a(source, R.id.envr_reverb_priority_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class), Utils.a(source, R.id.equalizer_priority_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class), Utils.a(source, R.id.preset_reverb_priority_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class), Utils.a(source, R.id.virtualizer_mode_spn_fl, "field 'mSpinnerContainers'", FrameLayout.class)});
    }

    @Override
    public final void unbind() {
        AdvancedAudioEffectFragment target = this.target;
        // A second unbind call fails with IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the check above catches any repeat call.
        this.target = null;
        // After these lines the fragment keeps no references to the layout's views, and
        // dereferencing any of these fields fails.
        target.sbReverbDecayHfRatio = null;
        target.sbReverbDecayTime = null;
        target.sbReverbDensity = null;
        target.sbReverbDiffusion = null;
        target.sbReverbReflectionsDelay = null;
        target.sbReverbReflectionsLevel = null;
        target.sbReverbReverbDelay = null;
        target.sbReverbReverbLevel = null;
        target.sbReverbRoomHfLevel = null;
        target.sbReverbRoomLevel = null;
        target.spnEnvrReverbPriority = null;
        target.swtEnvrReverbGlobalSessionState = null;
        target.spnBassBoostPriority = null;
        target.swtBassBoostGlobalSessionState = null;
        target.spnEqualizerPriority = null;
        target.virtualizerModeSpn = null;
        target.swtEqualizerGlobalSessionState = null;
        target.spnPresetReverbPriority = null;
        target.swtPresetReverbGlobalSessionState = null;
        target.spnVirtualizerPriority = null;
        target.swtVirtualizerGlobalSessionState = null;
        target.swtVolumeBoosterGlobalSessionState = null;
        target.mSpinnerContainers = null;
    }
}
