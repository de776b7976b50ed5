/*
 * Connects BasicAudioEffectFragment's view fields to the widgets of a layout and later clears
 * them. The constructor fills each single field, and each equalizer band array, from the source
 * view by resource ID, giving each lookup the field name as text. unbind then drops the fragment
 * reference and nulls every field the constructor set, so the bindings can be cleared only once.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.basic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.views.CircularSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

/**
 * Holds the only link back to the fragment; a null value marks the bindings as already cleared.
 */
public class BasicAudioEffectFragment_ViewBinding implements Unbinder {
  private BasicAudioEffectFragment fragment;

  /**
   * source is the root view whose resource IDs are looked up for every field below, and fragment
   * is kept so unbind can reach the same fields later.
   */
  public BasicAudioEffectFragment_ViewBinding(BasicAudioEffectFragment fragment,
      View source) {
    this.fragment = fragment;

    // Single widgets come first: the equalizer panel and both preset spinners, then each effect's
    // seek bar paired with the text view that shows its value.
    fragment.containerEqualizer = Utils.a(source, R.id.container_equalizer, "field 'containerEqualizer'", LinearLayout.class);
    fragment.spnPresetEqualizer = Utils.a(source, R.id.spn_preset_equalizer, "field 'spnPresetEqualizer'", Spinner.class);
    fragment.spnPresetReverb = Utils.a(source, R.id.spn_preset_reverb, "field 'spnPresetReverb'", Spinner.class);
    fragment.sbVolumeBooster = Utils.a(source, R.id.sb_volume_booster, "field 'sbVolumeBooster'", SeekBar.class);
    fragment.tvVolumeBoosterValue = Utils.a(source, R.id.tv_volume_booster_value, "field 'tvVolumeBoosterValue'", TextView.class);
    // The class argument here is CircularSeekBar, unlike the linear SeekBar used for the volume
    // booster, the channel volumes and the aux send level.
    fragment.sbBassBoost = Utils.a(source, R.id.sb_bass_boost, "field 'sbBassBoost'", CircularSeekBar.class);
    fragment.tvBassBoostValuePercent = Utils.a(source, R.id.tv_bass_boost_value_percent, "field 'tvBassBoostValuePercent'", TextView.class);
    fragment.sbVirtualizer = Utils.a(source, R.id.sb_virtualizer, "field 'sbVirtualizer'", CircularSeekBar.class);
    fragment.tvVirtualizerValuePercent = Utils.a(source, R.id.tv_virtualizer_value_percent, "field 'tvVirtualizerValuePercent'", TextView.class);
    fragment.sbLeftVolume = Utils.a(source, R.id.sb_left_volume, "field 'sbLeftVolume'", SeekBar.class);
    fragment.tvLeftVolumeValue = Utils.a(source, R.id.tv_left_volume_value, "field 'tvLeftVolumeValue'", TextView.class);
    fragment.sbRightVolume = Utils.a(source, R.id.sb_right_volume, "field 'sbRightVolume'", SeekBar.class);
    fragment.tvRightVolumeValue = Utils.a(source, R.id.tv_right_volume_value, "field 'tvRightVolumeValue'", TextView.class);
    fragment.sbAuxSendLevel = Utils.a(source, R.id.sb_aux_send_level, "field 'sbAuxSendLevel'", SeekBar.class);
    fragment.tvAuxSendLevelValue = Utils.a(source, R.id.tv_aux_send_level_value, "field 'tvAuxSendLevelValue'", TextView.class);
    fragment.saveBtn = Utils.a(source, R.id.save_ibtn, "field 'saveBtn'", ImageButton.class);
    // Band widgets are gathered into arrays of eight, ordered band 1 to band 8. The same index in
    // containerEqualizerBands, tvEqualizerBandNames, tvEqualizerBandValues and sbEqualizerBands
    // therefore refers to the same band, so the four arrays must stay in this order.
    fragment.containerEqualizerBands = Utils.a(new LinearLayout[] {Utils.a(source, R.id.container_equalizer_band_1, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_2, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_3, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_4, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_5, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_6, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_7, "field 'containerEqualizerBands'", LinearLayout.class), Utils.a(source, R.id.container_equalizer_band_8, "field 'containerEqualizerBands'", LinearLayout.class)});
    fragment.tvEqualizerBandNames = Utils.a(new TextView[] {Utils.a(source, R.id.tv_equalizer_band_1_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_2_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_3_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_4_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_5_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_6_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_7_name, "field 'tvEqualizerBandNames'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_8_name, "field 'tvEqualizerBandNames'", TextView.class)});
    fragment.tvEqualizerBandValues = Utils.a(new TextView[] {Utils.a(source, R.id.tv_equalizer_band_1_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_2_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_3_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_4_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_5_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_6_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_7_value, "field 'tvEqualizerBandValues'", TextView.class), Utils.a(source, R.id.tv_equalizer_band_8_value, "field 'tvEqualizerBandValues'", TextView.class)});
    // Band sliders use the imported VerticalSeekBar type, not the platform SeekBar used for the
    // other linear controls.
    fragment.sbEqualizerBands = Utils.a(new VerticalSeekBar[] {Utils.a(source, R.id.sb_equalizer_band_1, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_2, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_3, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_4, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_5, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_6, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_7, "field 'sbEqualizerBands'", VerticalSeekBar.class), Utils.a(source, R.id.sb_equalizer_band_8, "field 'sbEqualizerBands'", VerticalSeekBar.class)});
    // These two entries pass no widget class, so they are kept as plain View: the equalizer preset
    // spinner row first, then the preset_spn_fl frame.
    fragment.spinnerContainers = Utils.a(new View[] {Utils.a(source, R.id.equalizer_preset_spn_ll, "field 'spinnerContainers'"), Utils.a(source, R.id.preset_spn_fl, "field 'spinnerContainers'")});
  }

  /**
   * Nulls the fragment reference before the fields. A second call then finds it null and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  public final void unbind() {
    BasicAudioEffectFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing each bound field drops the fragment's references to the widgets. After this,
    // fragment code that touches these fields sees null.
    fragment.containerEqualizer = null;
    fragment.spnPresetEqualizer = null;
    fragment.spnPresetReverb = null;
    fragment.sbVolumeBooster = null;
    fragment.tvVolumeBoosterValue = null;
    fragment.sbBassBoost = null;
    fragment.tvBassBoostValuePercent = null;
    fragment.sbVirtualizer = null;
    fragment.tvVirtualizerValuePercent = null;
    fragment.sbLeftVolume = null;
    fragment.tvLeftVolumeValue = null;
    fragment.sbRightVolume = null;
    fragment.tvRightVolumeValue = null;
    fragment.sbAuxSendLevel = null;
    fragment.tvAuxSendLevelValue = null;
    fragment.saveBtn = null;
    fragment.containerEqualizerBands = null;
    fragment.tvEqualizerBandNames = null;
    fragment.tvEqualizerBandValues = null;
    fragment.sbEqualizerBands = null;
    fragment.spinnerContainers = null;
  }
}
