/*
 * Starts the playback service when a media button broadcast arrives, reacting only to the key-down
 * of the play/pause key.
 */
package com.prisator.fxmusicplayer.playback.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.prisator.fxmusicplayer.playback.MusicPlayerService;

/**
 * Whenever a media button is pressed by the user,
 * this receiver starts the service which controlls
 * playback.
 */
public class MediaButtonReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // Only the down half of a press is handled, so one press and release start the service
            // once, not twice; a missing key event is ignored.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        Intent service = new Intent(context, MusicPlayerService.class);
                        context.startService(service);
                        break;
                }
            }
        }
    }

}
