// Stand-in for the support library's MediaButtonReceiver: forwards media keys to the app's service and from there to the session.
package android.support.v4.media.session;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import java.util.List;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent query = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        // Only services that handle the media button action are looked for, and zero or several
        // both throw here, whereas the support library, finding none, falls back to the app's
        // media browser service.
        if (services.size() != 1) {
            throw new IllegalStateException("Expected 1 service that handles " + Intent.ACTION_MEDIA_BUTTON
                    + ", found " + services.size());
        }
        intent.setComponent(new ComponentName(context, services.get(0).serviceInfo.name));
        context.startForegroundService(intent);
    }

    public static KeyEvent handleIntent(MediaSessionCompat session, Intent intent) {
        if (session == null || intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                || !intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            return null;
        }
        KeyEvent ke = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, ke);
        // The key reaches the session callback's onMediaButtonEvent later, on the callback's
        // handler, rather than through the session controller's dispatchMediaButtonEvent as in the
        // support library; with no callback set it is dropped.
        session.post(cb -> cb.onMediaButtonEvent(button));
        return ke;
    }
}
