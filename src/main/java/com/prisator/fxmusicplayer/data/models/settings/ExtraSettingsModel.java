/*
 * Realm-persisted miscellaneous preferences: image download on Wi-Fi only, shake action, floating
 * widget, persistent service, power saving, smart sleep timer, storage mount reactions and a
 * service idle timeout. Each private field has a plain getter and setter that store values without
 * checks.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import io.realm.RealmObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExtraSettingsModel extends RealmObject {

    //Extra
    private boolean downloadImageOnWifiOnly;

    /**
     * Meant to hold a ShakeAction constant; because an int defaults to 0, a new object starts at
     * NONE.
     */
    private int shakeAction;

    private boolean floatingWidgetEnabled;
    private boolean persistentServiceEnabled;

    private boolean extremePowerSaverEnabled;

    /**
     * The timer flag and its timeout are separate fields. The timeout is a long, while
     * serviceIdleTimeout below is an int whose name gives no unit.
     */
    private boolean smartSleepTimerEnabled;
    private long smartSleepTimerTimeoutMS;

    /**
     * Pausing on unmount and starting on remount are independent flags, so either can be on
     * without the other.
     */
    private boolean pauseWhenStorageUnmountedEnabled;
    private boolean startWhenStorageMountedAndPreviouslyPausedEnabled;

    private int serviceIdleTimeout;

    public void setServiceIdleTimeout(int serviceIdleTimeout) {
        this.serviceIdleTimeout = serviceIdleTimeout;
    }

    public void setSmartSleepTimerTimeoutMS(long smartSleepTimerTimeoutMS) {
        this.smartSleepTimerTimeoutMS = smartSleepTimerTimeoutMS;
    }

    public void setDownloadImageOnWifiOnly(boolean downloadImageOnWifiOnly) {
        this.downloadImageOnWifiOnly = downloadImageOnWifiOnly;
    }

    public boolean isDownloadImageOnWifiOnly() {
        return downloadImageOnWifiOnly;
    }

    public void setShakeAction(@ShakeAction int shakeAction) {
        this.shakeAction = shakeAction;
    }

    public void setFloatingWidgetEnabled(boolean floatingWidgetEnabled) {
        this.floatingWidgetEnabled = floatingWidgetEnabled;
    }

    public boolean isFloatingWidgetEnabled() {
        return floatingWidgetEnabled;
    }

    public void setPersistentServiceEnabled(boolean persistentServiceEnabled) {
        this.persistentServiceEnabled = persistentServiceEnabled;
    }

    public boolean isPersistentServiceEnabled() {
        return persistentServiceEnabled;
    }

    public int getServiceIdleTimeout() {
        return serviceIdleTimeout;
    }

    public void setExtremePowerSaverEnabled(boolean extremePowerSaverEnabled) {
        this.extremePowerSaverEnabled = extremePowerSaverEnabled;
    }

    public void setSmartSleepTimerEnabled(boolean smartSleepTimerEnabled) {
        this.smartSleepTimerEnabled = smartSleepTimerEnabled;
    }

    public boolean isExtremePowerSaverEnabled() {
        return extremePowerSaverEnabled;
    }

    public void setPauseWhenStorageUnmountedEnabled(boolean pauseWhenStorageUnmountedEnabled) {
        this.pauseWhenStorageUnmountedEnabled = pauseWhenStorageUnmountedEnabled;
    }

    public boolean isSmartSleepTimerEnabled() {
        return smartSleepTimerEnabled;
    }

    public long getSmartSleepTimerTimeoutMS() {
        return smartSleepTimerTimeoutMS;
    }

    public void setStartWhenStorageMountedAndPreviouslyPausedEnabled(boolean startWhenStorageMountedAndPreviouslyPausedEnabled) {
        this.startWhenStorageMountedAndPreviouslyPausedEnabled = startWhenStorageMountedAndPreviouslyPausedEnabled;
    }

    public boolean isPauseWhenStorageUnmountedEnabled() {
        return pauseWhenStorageUnmountedEnabled;
    }

    public boolean isStartWhenStorageMountedAndPreviouslyPausedEnabled() {
        return startWhenStorageMountedAndPreviouslyPausedEnabled;
    }

    public int getShakeAction() {
        return shakeAction;
    }

    /**
     * The values run from 0 to 3. getShakeAction returns an unannotated int, so callers compare it
     * against these constants themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShakeAction {
        int NONE = 0;
        int PLAY_PAUSE = 1;
        int SKIP_TO_NEXT = 2;
        int SKIP_TO_PREVIOUS = 3;
    }
}
