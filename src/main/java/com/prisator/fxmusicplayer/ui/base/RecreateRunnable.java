/*
 * Runnable that calls recreate() on the ThemedActivity it was built with.
 */
package com.prisator.fxmusicplayer.ui.base;

final class RecreateRunnable implements Runnable {
    final ThemedActivity activity;

    RecreateRunnable(ThemedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recreate();
    }
}
