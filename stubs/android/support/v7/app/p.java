// Stand-in for the support library's v7 NotificationCompat (obfuscated name p): Builder p.b_2 and MediaStyle over android.app.Notification.Builder.
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.support.v4.b.ag;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;

public class p {
    public static class b_2 {
        private final Notification.Builder b;
        /** The actions, in order; build() adds them. */
        public final ArrayList<ag.a_2> v = new ArrayList<>();

        public b_2(Context context, String channelId) {
            b = new Notification.Builder(context, channelId);
        }

        /** addAction */
        public b_2 a(ag.a_2 action) {
            v.add(action);
            return this;
        }

        public b_2 setSmallIcon(int icon) {
            b.setSmallIcon(icon);
            return this;
        }

        public b_2 setLargeIcon(Bitmap icon) {
            b.setLargeIcon(icon);
            return this;
        }

        public b_2 setContentTitle(CharSequence text) {
            b.setContentTitle(text);
            return this;
        }

        public b_2 setContentText(CharSequence text) {
            b.setContentText(text);
            return this;
        }

        public b_2 setSubText(CharSequence text) {
            b.setSubText(text);
            return this;
        }

        public b_2 setContentIntent(PendingIntent intent) {
            b.setContentIntent(intent);
            return this;
        }

        public b_2 setVisibility(int visibility) {
            b.setVisibility(visibility);
            return this;
        }

        public b_2 setShowWhen(boolean show) {
            b.setShowWhen(show);
            return this;
        }

        public b_2 setOngoing(boolean ongoing) {
            b.setOngoing(ongoing);
            return this;
        }

        /**
         * A null style throws here, unlike the support library, whose setStyle accepts null and
         * clears the style.
         */
        public b_2 setStyle(MediaStyle style) {
            b.setStyle(style.fw);
            return this;
        }

        public Notification build() {
            Notification.Action[] actions = new Notification.Action[v.size()];
            for (int i = 0; i < actions.length; i++) {
                actions[i] = v.get(i).fw;
            }
            return b.setActions(actions).build();
        }
    }

    public static class MediaStyle {
        final Notification.MediaStyle fw = new Notification.MediaStyle();

        /**
         * A null token throws here; the support library's MediaStyle just stores the token, null
         * included.
         */
        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            fw.setMediaSession((MediaSession.Token) token.getToken());
            return this;
        }

        public MediaStyle setShowActionsInCompactView(int... actions) {
            fw.setShowActionsInCompactView(actions);
            return this;
        }
    }
}
