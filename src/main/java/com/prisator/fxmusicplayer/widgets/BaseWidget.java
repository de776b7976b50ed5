/*
 * Refreshes the home-screen widgets of whichever provider subclass is running. App-prefixed
 * broadcasts are caught in onReceive, which finds every widget id for the runtime class and passes
 * the intent extras on. Standard widget updates reach onUpdate with no extras. updateWidgets
 * builds one RemoteViews from the subclass layout, lets the subclass bind it, and pushes it to all
 * the ids at once.
 */
package com.prisator.fxmusicplayer.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.util.Logger;

/** Base of the widgets; subclasses supply the layout and bind its views.
 */
public abstract class BaseWidget extends AppWidgetProvider {

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle bundle) {
        ComponentName serviceName = new ComponentName(context, MusicPlayerService.class);
        RemoteViews rv = new RemoteViews(context.getPackageName(), getLayoutId());

        // On failure the error is only logged, and the widgets keep their previous content.
        try {
            // Only update when there are widgets to update
            if (appWidgetIds.length > 0) {

                bindViews(context, rv, serviceName, bundle, appWidgetIds);

                // Instruct the widget manager to update the widgets
                appWidgetManager.updateAppWidget(appWidgetIds, rv);
            }
        } catch (Exception e) {
            Logger.error("BaseWidget", e);
        }
    }

    /**
     * Layout resource for the RemoteViews. Variants override only this.
     */
    abstract int getLayoutId();

    /**
     * Fills rv before it is pushed. The bundle is null on the onUpdate path.
     */
    abstract void bindViews(Context context, RemoteViews rv, ComponentName serviceName, Bundle bundle, int[] appWidgetIds);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.startsWith("com.prisator.fxmusicplayer.")) {
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // Using getClass() means each subclass, being its own provider component, updates only
            // its own widget instances.
            ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
            updateWidgets(context, instance, appWidgetIds, intent.getExtras());
        } else {
            // Non-app actions go to AppWidgetProvider, which routes update broadcasts to onUpdate.
            super.onReceive(context, intent);
        }
    }

    // Update the given widgets without extra data.
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds, null);

    }
}
