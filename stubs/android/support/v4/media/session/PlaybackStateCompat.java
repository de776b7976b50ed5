// Stand-in for the support library's PlaybackStateCompat: a wrapper of android.media.session.PlaybackState.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

public class PlaybackStateCompat {
    public static final int STATE_NONE = 0, STATE_STOPPED = 1, STATE_PAUSED = 2, STATE_PLAYING = 3,
            STATE_ERROR = 7;
    public static final long ACTION_STOP = 1, ACTION_PAUSE = 2, ACTION_PLAY = 4, ACTION_REWIND = 8,
            ACTION_SKIP_TO_PREVIOUS = 16, ACTION_SKIP_TO_NEXT = 32, ACTION_FAST_FORWARD = 64,
            ACTION_SEEK_TO = 256, ACTION_PLAY_PAUSE = 512, ACTION_PLAY_FROM_MEDIA_ID = 1024,
            ACTION_PLAY_FROM_SEARCH = 2048, ACTION_SKIP_TO_QUEUE_ITEM = 4096;

    public final PlaybackState fw;
    /** Obfuscated support fields: state, position, error message, extras. */
    public final int a;
    public final long b;
    public final CharSequence g;
    public final Bundle k;

    PlaybackStateCompat(PlaybackState fw) {
        this.fw = fw;
        a = fw.getState();
        b = fw.getPosition();
        g = fw.getErrorMessage();
        k = fw.getExtras();
    }

    public int getState() {
        return a;
    }

    public long getPosition() {
        return b;
    }

    public long getLastPositionUpdateTime() {
        return fw.getLastPositionUpdateTime();
    }

    public float getPlaybackSpeed() {
        return fw.getPlaybackSpeed();
    }

    public long getActions() {
        return fw.getActions();
    }

    public static class CustomAction extends m.b_2 {
        CustomAction(PlaybackState.CustomAction fw) {
            super(fw);
        }

        public static class Builder {
            private final PlaybackState.CustomAction.Builder b;

            public Builder(String action, CharSequence name, int icon) {
                b = new PlaybackState.CustomAction.Builder(action, name, icon);
            }

            public CustomAction build() {
                return new CustomAction(b.build());
            }
        }
    }

    public static class Builder {
        private final PlaybackState.Builder b = new PlaybackState.Builder();

        public Builder setState(int state, long position, float speed) {
            b.setState(state, position, speed);
            return this;
        }

        public Builder setActions(long actions) {
            b.setActions(actions);
            return this;
        }

        public Builder addCustomAction(m.b_2 action) {
            // A null action fails here with NullPointerException from reading its fw field,
            // whereas the support library rejects it with IllegalArgumentException.
            b.addCustomAction(action.fw);
            return this;
        }

        public Builder setActiveQueueItemId(long id) {
            b.setActiveQueueItemId(id);
            return this;
        }

        public Builder setErrorMessage(CharSequence message) {
            b.setErrorMessage(message);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            b.setExtras(extras);
            return this;
        }

        public PlaybackStateCompat build() {
            return new m(b.build());
        }
    }
}
