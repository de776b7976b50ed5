package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SongFilter;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment displays a list of songs that match a smart playlist condition
 */
public final class SmartPlaylistSongsFragment extends SongsFragment{
    private static final String ARG_TAG_NAME = "ARG_TAG_NAME";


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

    /**
     * {@inheritDoc}
     * <p>
     * Loads songs whose stored metadata matches the condition
     */
    @Override
    protected final void loadSongs() {
        // The tag name is the whole condition text given to SmartCondition. It is null if the
        // fragment was not built through newInstance.
        final String tagValue = getArguments().getString(ARG_TAG_NAME);
        // This reads the setting directly rather than through
        // FxPlayerApplication.isMetadataEnabled() as the other lists do.
        final boolean metadataEnabled = FxPlayerApplication.getRequiredSettings().metadataSettings.isEnabled();
        final SmartCondition condition = new SmartCondition(tagValue);
        SongQuery songQuery = new SongQuery(getActivity(), metadataEnabled);
        // Each call opens its own Realm instance and closes it on every return path. Any new
        // return must close it too.
        songQuery.songProcessor = new SongFilter() {
            @Override
            public final boolean matches(Song songData) {
                // check if the song's stored metadata matches the condition
                Realm realm = Realm.getDefaultInstance();
                // Matched on the song's original title and artist name, first result only. Songs
                // with no stored metadata never match.
                SongData songData1 = realm.where(SongData.class)
                        .equalTo("origSongName", songData.title)
                        .equalTo("origArtistName", songData.artist)
                        .findFirst();
                if(songData1 != null) {
                    // Column 11 is the tag column
                    if(condition.c() == 11) {
                        // Any tag whose name contains the value matches, case-sensitive. The
                        // operator is ignored for this column.
                        List<Tag> tags = songData1.getTags();
                        if(!CollectionUtils.isEmpty(tags)) {
                            for (Tag tag :
                                    tags) {
                                if(tag.realmGet$name().contains(condition.a())) {
                                    realm.close();
                                    return true;
                                }
                            }
                        }
                    }
                    else {
                        boolean matches;
                        // Operators 0 and 1 are case-sensitive equality, 2 to 5 compare order
                        // ignoring case, and 6 and 7 are case-sensitive contains. Any other
                        // operator never matches. Example: operator 2 with value "m" matches
                        // "Rock", since "rock" sorts after "m". getColumnValue must not return
                        // null here.
                        switch (condition.b()) {
                            case 0:
                                matches = condition.valueFrom(songData1).equals(condition.a());
                                break;
                            case 1:
                                matches = !condition.valueFrom(songData1).equals(condition.a());
                                break;
                            case 2:
                                matches = condition.valueFrom(songData1).compareToIgnoreCase(condition.a()) > 0;
                                break;
                            case 3:
                                matches = condition.valueFrom(songData1).compareToIgnoreCase(condition.a()) < 0;
                                break;
                            case 4:
                                matches = condition.valueFrom(songData1).compareToIgnoreCase(condition.a()) >= 0;
                                break;
                            case 5:
                                matches = condition.valueFrom(songData1).compareToIgnoreCase(condition.a()) <= 0;
                                break;
                            case 6:
                                matches = condition.valueFrom(songData1).contains(condition.a());
                                break;
                            case 7:
                                matches = !condition.valueFrom(songData1).contains(condition.a());
                                break;
                            default:
                                matches = false;
                                break;
                        }
                        if(matches) {
                            realm.close();
                            return true;
                        }
                    }
                }
                realm.close();
                return false;
            }
        };
        presenter.loadSongs(songQuery);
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
