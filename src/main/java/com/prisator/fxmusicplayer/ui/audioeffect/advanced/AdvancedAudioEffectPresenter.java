/*
 * Connects the advanced tab's view to the settings object held by an AudioEffectCallback.
 * updateSettings draws that object onto the view. Every setter goes through the generic set
 * helper, which writes the new value into the object and asks the callback to save it. The
 * settings are fetched from the callback on each access and never kept here. execute clears both
 * the view and the callback, after which updateSettings returns at once and every setter is
 * ignored.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectCallback;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Writes each change into the screen's settings and sends it under the effect's code (1 bass boost,
 * 2 virtualizer, 3 volume booster, 4 preset reverb, 5 environmental reverb, 6 equalizer); a switch
 * or priority restarts the effect. Spinners and switches also report the values being shown, so
 * nothing is taken before the settings were shown, nor a value equal to the current one.
 */
final class AdvancedAudioEffectPresenter implements AdvancedAudioEffectContract.Presenter {
    private AdvancedAudioEffectContract.View2 view;
    private AudioEffectCallback callback;
    /**
     * Stays false until the first updateSettings finishes and is never reset, so edits that arrive
     * before the first drawing are dropped.
     */
    private boolean shown;

    AdvancedAudioEffectPresenter(AdvancedAudioEffectContract.View2 view, AudioEffectCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Clearing callback makes the first check in set fail, and clearing view makes
        // updateSettings return early, so a detached presenter does nothing.
        view = null;
        callback = null;
    }

    @Override
    public void updateSettings(AudioEffectSettings s) {
        if (view == null) return;
        view.showReverbSettings(s.getEnvironmentalReverbSettings());
        view.showPresetReverbState(s.getApplyPresetReverbToGlobalSession(), s.getPresetReverbPriority());
        view.showVirtualizerState(s.getApplyVirtualizerToGlobalSession(), s.getVirtualizerPriority(), s.getVirtualizerSettings().getMode());
        view.showEqualizerState(s.getApplyEqualizerToGlobalSession(), s.getEqualizerPriority());
        view.showBassBoostState(s.getApplyBassBoostToGlobalSession(), s.getBassBoostPriority());
        view.showVolumeBoosterState(s.getApplyVolumeBoosterToGlobalSession());
        view.showEnvrReverbState(s.getApplyEnvironmentalReverbToGlobalSession(), s.getEnvironmentalReverbPriority());
        // Set only after all views are drawn, so values the view reports back while the first
        // settings are shown are ignored; on later calls such echoes are filtered by the equality
        // check in set instead.
        shown = true;
    }

    /**
     * Reached only after set has found callback non-null, because the && in set evaluates
     * current.get() last; updateSettings uses its parameter instead.
     */
    private AudioEffectSettings s() {
        return callback.getEffectSettings();
    }

    private EnvironmentalReverbSettings reverb() {
        return s().getEnvironmentalReverbSettings();
    }

    /**
     * The checks are ordered so that current.get(), which reaches the callback, runs only when
     * callback is set. Boxed values compare by equals, so a spinner reporting priority 3 for a
     * stored priority of 3 is no change and nothing is saved. The setter runs before the save, so
     * the save sees the new value.
     */
    private <T> void set(Supplier<T> current, Consumer<T> setter, T value, int effect, boolean restart) {
        if (callback != null && shown && !current.get().equals(value)) {
            // Written into the live settings object before saving, so the save call carries the
            // new value.
            setter.accept(value);
            callback.saveEffectSettings(effect, restart);
        }
    }

    /**
     * Reverb values are saved under code 5 with restart false, so the effect keeps running; the
     * reverb's switch and priority use the same code but restart it.
     */
    @Override
    public void setReverbDecayHfRatio(int v) {
        set(() -> reverb().getDecayHFRatio(), x -> reverb().setDecayHFRatio(x), v, 5, false);
    }

    @Override
    public void setReverbDecayTime(int v) {
        set(() -> reverb().getDecayTime(), x -> reverb().setDecayTime(x), v, 5, false);
    }

    @Override
    public void setReverbDensity(int v) {
        set(() -> reverb().getDensity(), x -> reverb().setDensity(x), v, 5, false);
    }

    @Override
    public void setReverbDiffusion(int v) {
        set(() -> reverb().getDiffusion(), x -> reverb().setDiffusion(x), v, 5, false);
    }

    @Override
    public void setReverbReflectionsDelay(int v) {
        set(() -> reverb().getReflectionsDelay(), x -> reverb().setReflectionsDelay(x), v, 5, false);
    }

    @Override
    public void setReverbReflectionsLevel(int v) {
        set(() -> reverb().getReflectionsLevel(), x -> reverb().setReflectionsLevel(x), v, 5, false);
    }

    @Override
    public void setReverbReverbDelay(int v) {
        set(() -> reverb().getReverbDelay(), x -> reverb().setReverbDelay(x), v, 5, false);
    }

    @Override
    public void setReverbReverbLevel(int v) {
        set(() -> reverb().getReverbLevel(), x -> reverb().setReverbLevel(x), v, 5, false);
    }

    @Override
    public void setReverbRoomHfLevel(int v) {
        set(() -> reverb().getRoomHfLevel(), x -> reverb().setRoomHfLevel(x), v, 5, false);
    }

    @Override
    public void setReverbRoomLevel(int v) {
        set(() -> reverb().getRoomLevel(), x -> reverb().setRoomLevel(x), v, 5, false);
    }

    /**
     * Switches pass restart true, so toggling the global session restarts the effect under its
     * code, here 1.
     */
    @Override
    public void setBassBoostGlobalSessionState(boolean on) {
        set(() -> s().getApplyBassBoostToGlobalSession(), x -> s().setApplyBassBoostToGlobalSession(x), on, 1, true);
    }

    @Override
    public void setEqualizerGlobalSessionState(boolean on) {
        set(() -> s().getApplyEqualizerToGlobalSession(), x -> s().setApplyEqualizerToGlobalSession(x), on, 6, true);
    }

    @Override
    public void setPresetReverbGlobalSessionState(boolean on) {
        set(() -> s().getApplyPresetReverbToGlobalSession(), x -> s().setApplyPresetReverbToGlobalSession(x), on, 4, true);
    }

    @Override
    public void setVirtualizerGlobalSessionState(boolean on) {
        set(() -> s().getApplyVirtualizerToGlobalSession(), x -> s().setApplyVirtualizerToGlobalSession(x), on, 2, true);
    }

    @Override
    public void setVolumeBoosterGlobalSessionState(boolean on) {
        set(() -> s().getApplyVolumeBoosterToGlobalSession(), x -> s().setApplyVolumeBoosterToGlobalSession(x), on, 3, true);
    }

    @Override
    public void setEnvrReverbGlobalSessionState(boolean on) {
        set(() -> s().getApplyEnvironmentalReverbToGlobalSession(), x -> s().setApplyEnvironmentalReverbToGlobalSession(x), on, 5, true);
    }

    @Override
    public void setBassBoostPriority(int v) {
        set(() -> s().getBassBoostPriority(), x -> s().setBassBoostPriority(x), v, 1, true);
    }

    @Override
    public void setEnvrReverbPriority(int v) {
        set(() -> s().getEnvironmentalReverbPriority(), x -> s().setEnvironmentalReverbPriority(x), v, 5, true);
    }

    @Override
    public void setEqualizerPriority(int v) {
        set(() -> s().getEqualizerPriority(), x -> s().setEqualizerPriority(x), v, 6, true);
    }

    @Override
    public void setPresetReverbPriority(int v) {
        set(() -> s().getPresetReverbPriority(), x -> s().setPresetReverbPriority(x), v, 4, true);
    }

    @Override
    public void setVirtualizerPriority(int v) {
        set(() -> s().getVirtualizerPriority(), x -> s().setVirtualizerPriority(x), v, 2, true);
    }

    /**
     * The mode goes through the virtualizer settings object and is saved without a restart, unlike
     * the virtualizer's switch and priority.
     */
    @Override
    public void setVirtualizerMode(int v) {
        set(() -> s().getVirtualizerSettings().getMode(), x -> s().getVirtualizerSettings().setMode(x), v, 2, false);
    }
}
