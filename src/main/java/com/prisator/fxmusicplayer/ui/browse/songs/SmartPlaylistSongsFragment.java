package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * This fragment displays a list of songs that match a smart playlist condition
 */
public final class SmartPlaylistSongsFragment extends SongsFragment{
    private static final String ARG_TAG_NAME = "ARG_TAG_NAME";
    private static final String ARG_SMART_PLAYLIST_ID = "ARG_SMART_PLAYLIST_ID";


    /**
     * @param tagName The tag's name
     * @return Returns an instance of {@link SmartPlaylistSongsFragment}
     */
    static public SmartPlaylistSongsFragment newInstance(String tagName) {
        SmartPlaylistSongsFragment fragment = new SmartPlaylistSongsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TAG_NAME, tagName);
        fragment.setArguments(args);

        return fragment;
    }

    /** The songs of the smart playlist with this id. */
    public static SmartPlaylistSongsFragment newInstance(int smartPlaylistId) {
        SmartPlaylistSongsFragment fragment = new SmartPlaylistSongsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SMART_PLAYLIST_ID, smartPlaylistId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Loads the songs of the smart playlist, or of the tag's one condition
     */
    @Override
    protected final void loadSongs() {
        // The tag name is the whole condition text given to SmartCondition. It is null for a
        // smart playlist (newInstance(int)).
        final String tagValue = getArguments().getString(ARG_TAG_NAME);
        // This reads the setting directly rather than through
        // FxPlayerApplication.isMetadataEnabled() as the other lists do.
        final boolean metadataEnabled = FxPlayerApplication.getRequiredSettings().metadataSettings.isEnabled();
        presenter.loadSongs(playlist(tagValue).query(getActivity(), metadataEnabled));
    }

    // The smart playlist with the id given, or for a tag one rule (column 11): a tag contains its name.
    private SmartPlaylist playlist(String tagValue) {
        SmartPlaylist playlist;
        if (tagValue == null) {
            // A detached copy: the rules are read on the query's thread.
            Realm realm = Realm.getDefaultInstance();
            playlist = realm.c(realm.b(SmartPlaylist.class).a("id", getArguments().getInt(ARG_SMART_PLAYLIST_ID)).e());
            realm.close();
        } else {
            playlist = new SmartPlaylist();
            playlist.setConditions(new RealmList<>());
            playlist.getConditions().add(new SmartCondition(tagValue));
            playlist.setMatchType(SmartPlaylist.MatchType.ALL);
            playlist.setSortColumn(MediaStore.Audio.AudioColumns.TITLE);
            playlist.setSortOrder(" ASC");
        }
        return playlist;
    }

    private boolean shown;

    // Back from the rule editor the rules may differ: list again.
    @Override
    public void onResume() {
        super.onResume();
        if (shown) {
            reload();
        }
        shown = true;
    }

    // The tag filter is no part of the select state the service would run again (it would queue
    // every song): the queue is the listed songs.
    @Override
    protected void onPlaySong(MediaItem song, BaseSelect.SelectState selectState) {
        getQueueManager().handleSongsById(new ArrayList<>(mAdapter.r.b), ((Song) song).id, (action, success) -> {
            if (success && J()) {
                openNowPlaying();
            }
        });
    }
}
