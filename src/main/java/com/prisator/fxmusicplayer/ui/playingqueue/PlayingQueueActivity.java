/*
 * Hosts PlayingQueueFragment and forwards MediaActivity's queue, metadata and playback-state
 * callbacks into it. A fragment already restored by the FragmentManager is reused; otherwise a new
 * one is added. A queue update fills an empty adapter directly, but for a non-empty adapter it
 * schedules the fragment's refreshRunnable two seconds out. On the first non-empty queue the list
 * scrolls once to the playing item. The activity writes straight into the fragment's
 * package-private fields, so those must stay reachable from this package.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * An Activity that acts as a container to hold the PlayingQueueFragment
 * Shows the current playing queue
 */
public class PlayingQueueActivity extends MediaActivity {

    /**
     * Checked by each update hook before use.
     */
    private PlayingQueueFragment queueFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);
        setTitle(R.string.title_now_playing);
        setupToolbar();
        // After a configuration change the FragmentManager re-creates the fragment in content_fl,
        // so it is looked up first to avoid adding a second copy.
        queueFragment = (PlayingQueueFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_fl);
        if (queueFragment == null) {
            queueFragment = PlayingQueueFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, queueFragment, null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(queueFragment)
                    .commit();
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                "playing_queue");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                "playing_queue");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    protected void updateQueue(List<MediaSessionCompat.QueueItem> queue) {
        super.updateQueue(queue);
        if (queueFragment != null) {
            // The adapter is created in the fragment's onViewCreated; until then updates are
            // ignored here, and the fragment reads the queue itself when its view is made.
            if (queueFragment.adapter != null) {
                // An empty adapter takes the queue at once, so the first load is not delayed.
                if (queueFragment.adapter.getItemCount() == 0) {
                    queueFragment.adapter.setQueueItems(queue);
                } else {
                    // Refresh the queue after a delay so that quick successive updates are merged
                    queueFragment.refreshHandler.removeCallbacks(queueFragment.refreshRunnable);
                    queueFragment.refreshHandler.postDelayed(queueFragment.refreshRunnable, 2000L);
                }
                // The empty text follows the incoming queue, not the adapter, which may lag behind
                // by the refresh delay.
                if (CollectionUtils.isEmpty(queue)) {
                    queueFragment.mEmptyTextView.setVisibility(View.VISIBLE);
                } else {
                    queueFragment.mEmptyTextView.setVisibility(View.GONE);
                    // Scrolls only once per fragment instance, so later updates don't pull the
                    // list back to the current item.
                    if (!queueFragment.hasScrolledToCurrent) {
                        MediaMetadataCompat metadata = ((MediaActivity) queueFragment.getActivity())
                                .getCurrentMetadata();
                        if (metadata != null) {
                            PlayingQueueAdapter adapter = queueFragment.adapter;
                            String mediaId = metadata.getString(MediaMetadataCompat
                                    .METADATA_KEY_MEDIA_ID);
                            // Find the position of the current item in the queue
                            int position = -1;
                            if (mediaId != null) {
                                // A linear scan over adapter.items compares each media id with the
                                // playing one; after a delayed refresh these items may still be
                                // the previous queue.
                                for (int i = 0; i < adapter.items.size(); i++) {
                                    if (mediaId.equals(adapter.items.get(i).getDescription()
                                            .getMediaId())) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            // A position of -1 means no match, so there is no scroll; the flag is
                            // still set below, so there is no later retry.
                            if (position != -1) {
                                queueFragment.mRecyclerView.scrollToPosition(position);
                            }
                        }
                        queueFragment.hasScrolledToCurrent = true;
                    }
                }
            }
        }
    }

    @Override
    protected void updateMetadata(MediaMetadataCompat metadata) {
        super.updateMetadata(metadata);
        if (queueFragment != null) {
            if (metadata != null && queueFragment.adapter != null) {
                PlayingQueueAdapter adapter = queueFragment.adapter;
                adapter.currentMediaId = metadata.getString(MediaMetadataCompat
                        .METADATA_KEY_MEDIA_ID);
                // A full rebind moves the highlight from the old row to the new one.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void updatePlaybackState(PlaybackStateCompat state) {
        super.updatePlaybackState(state);
        if (queueFragment != null) {
            PlayingQueueFragment.updatePlaybackState();
        }
    }

    @Override
    protected String getAdUnitId() {
        // Ad unit id for this screen's banner, read from resources.
        return getString(R.string.ads_unit_playing_queue_top_banner);
    }
}
