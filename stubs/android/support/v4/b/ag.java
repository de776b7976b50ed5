// Stand-in for the support library's v4 NotificationCompat (obfuscated name ag) with its Action (ag.a_2).
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;

public class ag {
    public static class a_2 {
        public final Notification.Action fw;

        public a_2(int icon, CharSequence title, PendingIntent intent) {
            fw = new Notification.Action.Builder(icon, title, intent).build();
        }
    }
}
