/*
 * Binds the widget views: the previous, next and play/pause buttons send actions to
 * MusicPlayerService, and the container opens HomeActivity. When the extras carry a song, it also
 * shows title, artist and playing state and starts loading album art. Subclasses change only the
 * layout id, because bindViews is final, so every variant layout needs the same view ids.
 */
package com.prisator.fxmusicplayer.widgets;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.home.HomeActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class StandardWidget extends BaseWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_standard;
    }

    @Override
    final void bindViews(Context context, RemoteViews rv, ComponentName serviceName, Bundle bundle, int[] appWidgetIds) {
        // Each button gets its own request code (1, 2, 3) and action. The explicit component
        // targets the service named by BaseWidget.
        rv.setOnClickPendingIntent(R.id.next_iv, PendingIntent.getService(context, 1, new Intent(context, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_NEXT").setComponent(serviceName), PendingIntent.FLAG_IMMUTABLE));
        rv.setOnClickPendingIntent(R.id.previous_iv, PendingIntent.getService(context, 2, new Intent(context, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_PREVIOUS").setComponent(serviceName), PendingIntent.FLAG_IMMUTABLE));
        rv.setOnClickPendingIntent(R.id.play_pause_iv, PendingIntent.getService(context, 3, new Intent(context, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_PAUSE_PLAY").setComponent(serviceName), PendingIntent.FLAG_IMMUTABLE));

        // Without extras, as from onUpdate, only the click targets are bound. The fresh
        // RemoteViews then shows the layout's own text and images.
        if (bundle != null) {
            Song song = bundle.getParcelable("extra_song");
            if (song != null) {
                rv.setTextViewText(R.id.title_tv, song.title);
                rv.setTextViewText(R.id.subtitle_tv, song.artist);
                // If extra_is_playing is absent it reads as false, so the play icon shows.
                rv.setImageViewResource(R.id.play_pause_iv, bundle.getBoolean("extra_is_playing") ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
                // Pixel size of 80dp, used for both width and height; at density 2.0 it is 160 px.
                int size = context.getResources().getDimensionPixelSize(R.dimen.size_80dp);
                // This setting is passed to createGlide for both album-art requests.
                boolean shouldLoadOnlyFromCache = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();

                // The song request takes a nested request built the same way for the album's
                // LocalAlbumArt. Its target receives rv, the album-art view id and the widget ids,
                // so the result can be applied after bindViews returns.
                GlideConfigurator.createGlide(context, shouldLoadOnlyFromCache)
                        .a(Song.class)
                        .j()
                        .a(song)
                        .a()
                        .b(R.drawable.bg_default_album_art)
                        .a(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .a(
                                GlideConfigurator.createGlide(context, shouldLoadOnlyFromCache)
                                        .a(LocalAlbumArt.class)
                                        .j()
                                        .a()
                                        .a(size, size)
                                        .a(new LocalAlbumArt(song.albumId, song))
                        )
                        .a(new com.bumptech.glide.g.b.a_2(context, rv, R.id.widget_album_art_iv, appWidgetIds));
            }
        }

        // Open the home screen when the widget is tapped
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping the container opens HomeActivity, and CLEAR_TOP clears activities stacked above
        // an existing instance.
        rv.setOnClickPendingIntent(R.id.widget_container, pendingIntent);

    }
}
