// Stand-in for Glide's AppWidgetTarget (obfuscated name a_2): puts the bitmap into the widgets' RemoteViews.
package com.bumptech.glide.g.b;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class a_2 extends h<Bitmap> {
    private final Context context;
    private final RemoteViews views;
    private final int[] widgetIds;
    private final int viewId;

    /**
     * Glide throws on a null context or empty widget ids; this stub checks neither.
     */
    public a_2(Context context, RemoteViews views, int viewId, int... widgetIds) {
        this.context = context;
        this.views = views;
        this.widgetIds = widgetIds;
        this.viewId = viewId;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2 animation) {
        views.setImageViewBitmap(viewId, resource);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetIds, views);
    }
}
