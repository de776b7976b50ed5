/*
 * Turns songs into file uris and opens a system chooser to share them as audio, with a Bluetooth
 * share target offered as an extra entry. toUris produces the list that shareTracks expects, and
 * both treat null or empty input as nothing to share.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {
    public static ArrayList<Uri> toUris(List<Song> songs) {
        // Null rather than an empty list is returned for no songs, and shareTracks also rejects
        // null.
        if (songs == null || songs.isEmpty()) {
            return null;
        }

        ArrayList<Uri> uris = new ArrayList<>();
        for (Song song : songs) {
            uris.add(Uri.parse("file://" + song.data));
        }

        return uris;
    }

    public static boolean shareTracks(Context context, ArrayList<Uri> songsUris, int messageResource) {
        if (songsUris == null || songsUris.isEmpty()) {
            return false;
        }

        Object[] sizeLog = {"Sharing tracks. Size: ", songsUris.size()};

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("audio/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, songsUris);

        // A second intent limited to the Bluetooth package, accepting any type, is offered as an
        // extra chooser entry.
        Intent bluetoothShareIntent = new Intent();
        bluetoothShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, songsUris);
        bluetoothShareIntent.setPackage("com.android.bluetooth");
        bluetoothShareIntent.setType("*/*");
        bluetoothShareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        // The flag is added to the inner share intent; the chooser itself is started from the
        // given context.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);
        // The title is a plural resource picked by track count, so one track uses its singular
        // form.
        chooserIntent.putExtra(Intent.EXTRA_TITLE, context.getResources().getQuantityString(messageResource, songsUris.size()));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{bluetoothShareIntent});

        context.startActivity(chooserIntent);

        // true means the chooser was launched; false comes only from null or empty uris.
        return true;
    }
}
