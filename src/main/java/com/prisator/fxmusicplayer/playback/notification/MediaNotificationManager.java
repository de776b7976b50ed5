package com.prisator.fxmusicplayer.playback.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.b.ag;
import android.support.v7.app.p;
import android.view.KeyEvent;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

import io.realm.bj;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the notification's action buttons and the matching compact-view index list. Both depend
 * on the same host values, so the extra actions must not change between setupActions and
 * getCompactViewActions.
 */
public final class MediaNotificationManager {
    public String notificationTag;
    public int requestCode;
    public int compactCount;
    public int lastIconRes;
    public NotificationHost host;
    public boolean isPlayingCache;
    public int lastActionCount;

    public p.b_2 notificationBuilder;
    /** The notification last shown; null while none is. */
    public Notification notification;

    public MediaNotificationManager(NotificationHost notificationHost) {
        host = notificationHost;
        requestCode = 101;
    }

    /**
     * Constructs a broadcast pending intent that sends the given media key event.
     *
     * @param context The context to build the intent with
     * @param keyCode The key code of the media key event
     * @return The pending intent for the key event
     */
    @SuppressWarnings("RestrictedApi")
    public static PendingIntent getMediaButtonIntent(Context context, int keyCode) {
        // setPackage keeps the media key broadcast inside this app's own receivers.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));

        // The key code doubles as the request code. Pending intents differing only in extras count
        // as equal, so this keeps prev, play/pause and next from sharing one intent. An immutable intent
        // reuses an existing match as-is.
        return PendingIntent.getBroadcast(
                context,
                keyCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Add an extra action
     *
     * @param action The extra action supplied by the host
     */
    private void addExtraAction(int action) {
        int icon = host.getActionIcon(action);
        // The title is a string resource id, resolved through the host service.
        String title = host.getService().getString(host.getActionTitle(action));
        notificationBuilder.a(
                new ag.a_2(icon, title, host.getActionIntent(action))
        );
    }

    /**
     * Add an action
     *
     * @param icon The icon of the action
     * @param title The string resource of the action title
     * @param keyEvent The media key code sent by the action
     */
    private void addAction(int icon, int title, int keyEvent) {
        // Transport buttons do not call the player directly; they send a media key broadcast.
        PendingIntent intent = getMediaButtonIntent(
                host.getService(),
                keyEvent
        );
        notificationBuilder.a(
                new ag.a_2(icon, host.getService().getString(title), intent)
        );
    }

    /**
     * Set up the notification actions.
     */
    @SuppressWarnings("RestrictedApi")
    public void setupActions() {
        if (notificationBuilder.v != null) {
            notificationBuilder.v.clear();
        }

        // add extra action 1 if it exists
        if (host.getExtraAction1() != 0) {
            addExtraAction(host.getExtraAction1());
        }

        // prev button
        addAction(host.getPrevIcon(), R.string.action_previous, KeyEvent.KEYCODE_MEDIA_PREVIOUS);

        // play/pause button
        if (host.isPlaying()) {
            // Play and pause send the same play/pause key code; only the icon and title follow the
            // current state.
            addAction(host.getPauseIcon(), R.string.action_pause, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        } else {
            addAction(host.getPlayIcon(), R.string.action_play, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        }

        // next button
        addAction(host.getNextIcon(), R.string.action_next, KeyEvent.KEYCODE_MEDIA_NEXT);

        // add extra action 2 if it exists
        if (host.getExtraAction2() != 0) {
            addExtraAction(host.getExtraAction2());
        }
    }

    /**
     * Get the compact view actions
     */
    public int[] getCompactViewActions() {
        // map each configured position to the index of its action in the notification:
        // [extra action 1] | prev | play/pause | next | [extra action 2]
        List<Integer> indexesInCompactView = new ArrayList<>();

        // One entry per queue item, in item order. Positions outside 0 to 4 are skipped and
        // repeated positions give repeated indexes. An empty list gives an empty array.
        bj<SongPosition> queueItems = host.getQueueItems();
        for (SongPosition songPosition : queueItems) {
            switch (songPosition.a()) {
                // extra action 1
                case 0:
                    if (host.getExtraAction1() != 0) {
                        indexesInCompactView.add(0);
                    }
                    break;

                // next
                case 1:
                    // With extra action 1, positions 3, 2, 1 map to indexes 1, 2, 3; without it
                    // they map to 0, 1, 2.
                    if (host.getExtraAction1() != 0) {
                        indexesInCompactView.add(3);
                    } else {
                        indexesInCompactView.add(2);
                    }
                    break;

                // play/pause
                case 2:
                    if (host.getExtraAction1() != 0) {
                        indexesInCompactView.add(2);
                    } else {
                        indexesInCompactView.add(1);
                    }
                    break;

                // prev
                case 3:
                    if (host.getExtraAction1() != 0) {
                        indexesInCompactView.add(1);
                    } else {
                        indexesInCompactView.add(0);
                    }
                    break;

                // extra action 2
                case 4:
                    // Extra action 2 is added only when set, at index 4 after extra action 1,
                    // otherwise at 3.
                    if (host.getExtraAction2() != 0) {
                        if (host.getExtraAction1() != 0) {
                            indexesInCompactView.add(4);
                        } else {
                            indexesInCompactView.add(3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // convert the List of Integers to primitive ints
        int[] returnArr = new int[indexesInCompactView.size()];
        int count = indexesInCompactView.size();
        for (int i = 0; i < count; i++) {
            returnArr[i] = indexesInCompactView.get(i);
        }

        return returnArr;
    }
}
