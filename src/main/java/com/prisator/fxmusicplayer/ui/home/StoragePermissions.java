package com.prisator.fxmusicplayer.ui.home;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.d_2;
import android.view.View;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

/**
 * Provides helper methods to deal with the storage permission.
 */
final class StoragePermissions {
    /**
     * Only this permission is requested. REQUEST_STORAGE_PERMISSION must match the case handled in
     * handlePermissionResult.
     */
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_STORAGE_PERMISSION = 0;

    /**
     * A weak permission request callback for the storage permission.
     */
    private static final class WeakPermissionCallback implements b_2 {
        /**
         * A dialog can outlive its activity. Holding the activity weakly keeps the callback from
         * keeping it alive, and both actions do nothing once it is gone.
         */
        private final WeakReference<HomeActivity> activityRef;

        private WeakPermissionCallback(HomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            HomeActivity activity = activityRef.get();
            if (activity != null) {
                android.support.v4.b.a_2.a(activity, storagePermissions, REQUEST_STORAGE_PERMISSION);
            }
        }

        @Override
        public void b() {
            HomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.getLeftVolume();
            }
        }
    }

    /**
     * Every path leads to getEffectSettings, to a system request answered in
     * handlePermissionResult, or to a dialog that ends in either a request or getLeftVolume.
     */
    static void requestStoragePermission(final HomeActivity activity) {
        if (c_2.a((Context) activity, storagePermissions)) {
            // We have the permission, set up the views
            activity.getEffectSettings();
        } else if (c_2.a(activity, storagePermissions)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example, if the request has been denied previously.

            // The callback holds the activity only through a weak reference.
            final WeakPermissionCallback callback = new WeakPermissionCallback(activity);
            DialogUtils.showSimpleDialog(activity, null,
                    activity.getString(R.string.storage_permission_rationale),
                    activity.getString(R.string.action_allow),
                    activity.getString(R.string.action_deny), new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositiveClick(d_2 dialog) {
                            dialog.dismiss();
                            callback.a();
                        }

                        @Override
                        public void onNegativeClick(d_2 dialog) {
                            dialog.dismiss();
                            callback.b();
                        }
                    });
        } else {
            // Storage permission has not been granted yet. Request it directly.
            android.support.v4.b.a_2.a(activity, storagePermissions, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Only REQUEST_STORAGE_PERMISSION is handled; other request codes are ignored.
     */
    static void handlePermissionResult(final HomeActivity activity, int requestCode, int[] grantResults) {
        // Check if the only required permission has been granted
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // This branch is checked before grantResults are read, so when it matches, the
                // result always ends in getLeftVolume.
                if (c_2.a(activity) < Build.VERSION_CODES.M && !c_2.a((Context) activity, storagePermissions)) {
                    // Permission should have been granted at installation, but is missing.
                    activity.getLeftVolume();
                } else if (c_2.a(grantResults)) {
                    // Storage permission has been granted, set up the views.
                    activity.getEffectSettings();
                } else if (!c_2.a(activity, storagePermissions)) {
                    // No rationale may be shown anymore, point the user to the app settings.
                    Snackbar.a(activity.findViewById(android.R.id.content), R.string.storage_permission_denied)
                            .a(R.string.action_settings, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Set before leaving, so onResume requests the permission
                                    // again when the user returns from the settings screen.
                                    activity.needsReload = true;
                                    EqualizerLauncher.openAppSettings(activity);
                                }
                            })
                            .b(android.support.v4.c.a_2.c(activity, org.polaric.colorful.c_2.a().b.q))
                            .a();
                } else {
                    // Permission has been denied but it should be shown. Display UI elements.
                    activity.getLeftVolume();
                }
                break ;
        }
    }
}
