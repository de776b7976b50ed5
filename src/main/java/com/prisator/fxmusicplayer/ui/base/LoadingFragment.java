/*
 * Base fragment that opens a realm in a(Bundle), builds a MusicRepository over it on demand, shows
 * and dismisses a loader dialog with a message, and closes the realm in s() while marking itself
 * destroyed.
 */
package com.prisator.fxmusicplayer.ui.base;

import android.os.Bundle;
import android.support.v4.b.l;

import com.prisator.fxmusicplayer.util.MusicRepository;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.polaric.colorful.c_2;

import io.realm.bc;

public class LoadingFragment extends l {
    protected bc realm;
    public FirebaseAnalytics firebaseAnalytics;
    private com.leo.simplearcloader.c_2 loaderDialog;
    private boolean isDestroyed = false;
    private MusicRepository repository;

    public final boolean isActive() {
        // Turns false once s() has run, and also whenever k() is false.
        return !isDestroyed && k();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        realm = bc.m();
        firebaseAnalytics = FirebaseAnalytics.getInstance(h());
    }

    public final com.leo.simplearcloader.c_2 showLoading(int strResId) {
        String message = a(strResId);
        // Each call builds a new dialog and overwrites loaderDialog, so hideLoading3 only reaches
        // the most recent one.
        loaderDialog = new com.leo.simplearcloader.c_2(h());
        com.leo.simplearcloader.a_2 simpleArcLoader = new com.leo.simplearcloader.a_2(h());
        simpleArcLoader.c = message;
        int[] colors = {android.support.v4.c.a_2.c(h(), c_2.a().a.q)};
        simpleArcLoader.a(colors);
        loaderDialog.a = simpleArcLoader;
        loaderDialog.show();
        return loaderDialog;
    }

    public final void hideLoading3() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
            // Resetting to null after dismissing means a second call finds nothing to dismiss and
            // does nothing.
            loaderDialog = null;
        }
    }

    public final MusicRepository getRepository() {
        // Built once from realm, so it needs a(Bundle) to have set realm first; later calls return
        // the same instance.
        if (repository == null) {
            repository = new MusicRepository(SettingsModelProvider.fromRealm(realm));
        }
        return repository;
    }

    @Override
    public final void s() {
        // The flag is set before the realm closes, so isActive already reports false while
        // teardown runs.
        isDestroyed = true;
        realm.close();
        super.s();
    }
}
