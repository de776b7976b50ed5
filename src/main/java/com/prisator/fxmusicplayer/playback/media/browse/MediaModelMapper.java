package com.prisator.fxmusicplayer.playback.media.browse;

import android.support.v4.media.e;
import android.support.v4.media.i;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to translate media item models into
 * MediaBrowser items, in the form of callbacks.
 */
public final class MediaModelMapper {

    /**
     * Given a list of media models and an ID prefix,
     * generates MediaItems used to represent the models
     * to a media browser.
     * @param models List of MediaItems.
     * @param relativeMediaIdPrefix Prefix added to all item IDs.
     * @param callback Called with the generated items.
     */
    public static void mapToMediaItems(List<? extends MediaItem> models, String relativeMediaIdPrefix,
                                 e.h<List<android.support.v4.media.a_2.i>> callback) {
        final List<android.support.v4.media.a_2.i> mediaItems = new ArrayList<>();
        // Either way the callback runs exactly once, with an empty list for null models.
        if (models == null) {
            // An error occurred fetching models, send an empty result
            callback.a(mediaItems);
            return;
        }

        for (MediaItem model : models) {
            final i.a_2 metadataBuilder = new i.a_2();
            // No separator is inserted: a prefix "p/" and id 42 give "p/42".
            metadataBuilder.a = relativeMediaIdPrefix + model.getIdentifier();
            metadataBuilder.b = model.getName();

            final i item = metadataBuilder.a();
            // Every mapped item gets the same flag, 2, and output keeps the models' order.
            mediaItems.add(new android.support.v4.media.a_2.i(item, 2));
        }

        callback.a(mediaItems);
    }

}
