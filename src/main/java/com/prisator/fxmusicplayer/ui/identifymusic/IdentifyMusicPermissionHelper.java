/*
 * Gates each start/stop click behind the record-audio permission. startStopWithPermission either
 * forwards the click to handleStartStopClick at once, shows a rationale dialog, or asks the
 * fragment to request the permission. In the last two cases it first stores a
 * WeakPermissionCallback in the static pendingCallback. onPermissionsResult later uses that
 * callback to replay the click on grant, or shows a snackbar on refusal, then clears it. Because
 * this state is static, only the most recent pending click survives a new request.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;

import java.lang.ref.WeakReference;

final class IdentifyMusicPermissionHelper {

    private static final String[] recordAudioPermissions
            = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * Shared by all fragments. It is replaced on each new rationale or request and reset to null
     * after a result in the else branch for request code 1.
     */
    private static d.a.a_2 pendingCallback;

    static void onPermissionsResult(IdentifyMusicFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case 1: {
                // In this first branch pendingCallback is left as it is, unlike the else branch
                // below, which clears it on every path.
                if (d.a.c_2.a(fragment.h()) < Build.VERSION_CODES.M
                        && !d.a.c_2.a((Context) fragment.h(), recordAudioPermissions)) {
                    // Below target SDK 23 the grant results can't be trusted, so the permission
                    // itself is checked
                    fragment.showGrantPermissionSnackbar();
                } else {
                    if (d.a.c_2.a(grantResults)) {
                        // Permission granted: continue with the pending action
                        if (pendingCallback != null) {
                            // The replayed click goes to handleStartStopClick with the view stored
                            // at request time; nothing happens if either has been collected.
                            pendingCallback.c();
                        }
                    }
                    // No rationale to show means the user chose "never ask again"
                    else if (!d.a.c_2.a(fragment.h(), recordAudioPermissions)) {
                        Snackbar.a(
                                fragment.h().findViewById(android.R.id.content),
                                R.string.record_audio_permission_denied)
                                .a(R.string.action_settings, new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // Retry once the fragment is resumed after returning from settings
                                        fragment.startAfterResume = true;
                                        EqualizerLauncher.openAppSettings(fragment.h());
                                    }
                                })
                                .b(android.support.v4.c.a_2.c(fragment.h(), org.polaric.colorful.c_2.a().b.q)).a();
                    } else {
                        // Permission denied, but it can still be asked again
                        fragment.showGrantPermissionSnackbar();
                    }
                    pendingCallback = null;
                }
                return;
            }

        }
    }

    static void startStopWithPermission(IdentifyMusicFragment fragment, View startStopIdentificationImageView) {
        // There are three outcomes. If the first check passes, the click is handled now. If the
        // second passes, a dialog appears whose Allow calls callback.a() and whose Deny calls
        // callback.b(). Otherwise the permission is requested at once.
        if (d.a.c_2.a((Context) fragment.h(), recordAudioPermissions)) {
            fragment.handleStartStopClick(startStopIdentificationImageView);
        } else if (d.a.c_2.a(fragment.h(), recordAudioPermissions)) {
            pendingCallback = new WeakPermissionCallback(fragment, startStopIdentificationImageView);
            // Permission previously denied, show the rationale dialog before asking again
            final d.a.a_2 callback = pendingCallback;
            DialogUtils.showSimpleDialog(
                    fragment.h(),
                    null,
                    fragment.a(R.string.record_audio_permission_rationale),
                    fragment.a(R.string.action_allow),
                    fragment.a(R.string.action_deny),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public final void onPositiveClick(android.support.v7.app.d_2 dialog) {
                            dialog.dismiss();
                            callback.a();
                        }

                        @Override
                        public final void onNegativeClick(android.support.v7.app.d_2 dialog) {
                            dialog.dismiss();
                            callback.b();
                        }
                    });
        } else {
            // Permission directly requested
            pendingCallback = new WeakPermissionCallback(fragment, startStopIdentificationImageView);
            // The callback is stored before the request so that a grant result can find it.
            fragment.a(recordAudioPermissions);
        }
    }

    /**
     * Holds the fragment and the clicked view through WeakReference, so the static pendingCallback
     * does not keep them reachable. Each method does nothing once a referent it needs is gone; c()
     * needs both.
     */
    private static final class WeakPermissionCallback implements d.a.a_2 {

        private final WeakReference<IdentifyMusicFragment> fragmentRef;
        private final WeakReference<View> viewRef;

        private WeakPermissionCallback(IdentifyMusicFragment fragment, View view) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.viewRef = new WeakReference<>(view);
        }

        // Requests the permission
        @Override
        public final void a() {
            IdentifyMusicFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.a(recordAudioPermissions);
            }
        }

        // Permission request cancelled
        @Override
        public final void b() {
            IdentifyMusicFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showGrantPermissionSnackbar();
            }
        }

        // Permission granted
        @Override
        public final void c() {
            IdentifyMusicFragment fragment = fragmentRef.get();
            View view = viewRef.get();
            if (fragment != null && view != null) {
                fragment.handleStartStopClick(view);
            }
        }

    }

}
