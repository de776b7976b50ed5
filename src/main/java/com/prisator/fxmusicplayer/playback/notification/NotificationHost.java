/*
 * Supplies MediaNotificationManager with what it builds a notification from: the Service for
 * strings, icons, titles and intents for actions, play state, and the SongPosition list that
 * orders the compact view.
 */
package com.prisator.fxmusicplayer.playback.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.graphics.Bitmap;

import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

import io.realm.bj;

public interface NotificationHost {
    Service getService();
    int getNotificationId();
    PendingIntent getActionIntent(int action);
    int getActionIcon(int action);
    int getActionTitle(int action);
    int getPlayIcon();
    int getPauseIcon();
    int getNextIcon();
    int getPrevIcon();
    int getCloseIcon();
    /**
     * Returns 0 when the slot is unused. Any other value is passed to getActionIcon,
     * getActionTitle and getActionIntent.
     */
    int getExtraAction1();
    int getExtraAction2();
    Bitmap getLargeIcon();
    int getSmallIconRes();
    String getContentText();
    boolean isPlaying();
    boolean isPlaybackActive();
    int getRatingType();
    int getFlags();
    bj<SongPosition> getQueueItems();
}
