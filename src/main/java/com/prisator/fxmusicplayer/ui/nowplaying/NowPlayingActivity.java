/*
 * Hosts whichever now-playing fragment the design settings pick, and feeds it the media session's
 * metadata and playback state. onResume reads the chosen style number and replaces the fragment
 * only when its class changes. It then replays the current metadata and state so the new fragment
 * starts up to date. The style calls back through NowPlayingInteractionListener for seeking,
 * closing, opening the queue and showing an options menu that leads to the style setting.
 */
package com.prisator.fxmusicplayer.ui.nowplaying;

import com.prisator.fxmusicplayer.ui.settings.SettingsActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.PopupMenu;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.BaseNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.BoxedNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.CircularNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.DefaultNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.DiagonalNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.FullArtNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.FullSingleNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.NowPlayingInteractionListener;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.SpotifyNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.playingqueue.PlayingQueueActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

/** Shows the playing song in the style chosen in the design settings; the style's buttons act on the session. */
public class NowPlayingActivity extends MediaActivity implements NowPlayingInteractionListener {

    // Indexed by DesignSettingsModel.getNowPlayingStyle(); other values show the first.
    private static final Class<?>[] STYLES = {DefaultNowPlayingFragment.class, DiagonalNowPlayingFragment.class,
            CircularNowPlayingFragment.class, SpotifyNowPlayingFragment.class, BoxedNowPlayingFragment.class,
            FullArtNowPlayingFragment.class, FullSingleNowPlayingFragment.class};

    /**
     * Stays null until the first onResume attaches a style, and holds the fragment currently
     * shown.
     */
    private BaseNowPlayingFragment style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);
    }

    /** Picks the style here so that coming back from the design settings shows the new one. */
    @Override
    protected void onResume() {
        super.onResume();
        int chosen = SettingsModelProvider.getDesignSettings(realm).getNowPlayingStyle();
        // Values outside 1 to length-1 fall back to index 0. For example, 3 picks
        // SpotifyNowPlayingFragment, while 7 or -1 picks DefaultNowPlayingFragment.
        Class<?> type = STYLES[chosen > 0 && chosen < STYLES.length ? chosen : 0];
        // Keeps the existing fragment when the style hasn't changed, so returning from another
        // screen doesn't rebuild it.
        if (style == null || style.getClass() != type) {
            try {
                // Needs a no-argument constructor on each style class. A failure here is rethrown
                // unchecked and stops the activity.
                style = (BaseNowPlayingFragment) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // commitNow attaches the fragment before the two replays below run, so the new
            // fragment receives the state it missed.
            getFragmentManager().beginTransaction().replace(R.id.content_fl, style).commitNow();
            updateMetadata(getCurrentMetadata());
            updatePlaybackState(getPlaybackState());
        }
    }

    @Override
    protected void updateMetadata(MediaMetadataCompat metadata) {
        super.updateMetadata(metadata);
        // Guards the calls made while no style is attached yet.
        if (style != null) {
            style.onMetadataChanged(metadata);
        }
    }

    @Override
    protected void updatePlaybackState(PlaybackStateCompat state) {
        super.updatePlaybackState(state);
        if (style != null) {
            style.onPlaybackStateChanged(state);
        }
    }

    /** The styles pad their top bar by the status bar's height. */
    @Override
    public boolean isTranslucent() {
        return true;
    }

    @Override
    public boolean seekTo(long pos) {
        // Returns skipToPos's result unchanged.
        return skipToPos(pos);
    }

    /** The style's back button. */
    @Override
    public void getLeftVolume() {
        finish();
    }

    /** The style's queue button. */
    @Override
    public void getEffectSettings() {
        startActivity(new Intent(this, PlayingQueueActivity.class));
    }

    @Override
    public void showOptionsMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.now_playing);
        // Every item in this menu opens the design settings; the listener doesn't look at which
        // item was tapped.
        menu.setOnMenuItemClickListener(item -> {
            // The design settings open on the style list and come back here once a style is chosen.
            startActivity(new Intent(this, SettingsActivity.class)
                    .putExtra("EXTRA_SELECTED_DESIGN_PREFERENCE_KEY", "nowPlayingStyle"));
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }
}
