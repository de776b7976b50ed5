/*
 * Shows the playing queue in a RecyclerView with drag-to-reorder. It turns the adapter's play,
 * remove and move requests into MediaActivity and transport-control calls, each logged to Firebase
 * Analytics. The queue is read from the host activity when the view is created. After that, the
 * host writes into the adapter, the empty text, hasScrolledToCurrent and the refresh handler
 * directly. refreshRunnable re-reads the host's queue, which lets the host merge bursts of queue
 * updates into one refresh.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

/**
 * A fragment that shows the current playing queue
 * Expects it's parent activity to implement MediaActivity
 */
public class PlayingQueueFragment extends LoadingFragment implements
        PlayingQueueAdapter.OnItemActionListener {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_tv)
    TextView mEmptyTextView;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created in onViewCreated and null before that, which the host activity checks.
     */
    PlayingQueueAdapter adapter;
    /**
     * Set by the host after its first scroll attempt; it belongs to the fragment instance, not the
     * view.
     */
    boolean hasScrolledToCurrent = false;
    /**
     * Created with the fragment, so refreshRunnable runs on the thread that created it.
     */
    Handler refreshHandler = new Handler();

    // Refreshes the adapter with the latest queue of the parent activity
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while isActive; a null queue leaves the list as it is, unlike
            // setQueueItems(null), which would clear it.
            if (isActive()) {
                List<QueueItem> queue = ((MediaActivity) getActivity()).getQueue();
                if (queue != null) {
                    adapter.setQueueItems(queue);
                }
            }
        }
    };

    public static PlayingQueueFragment newInstance() {
        return new PlayingQueueFragment();
    }

    public static void updatePlaybackState() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playing_queue,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPlayRequested(QueueItem item) {
        // The media id is parsed as the queue id, and a non-numeric id becomes 0; for example, "7"
        // skips to queue item 7.
        String queueItemId = item.getDescription().getMediaId();
        if (queueItemId != null) {
            final MediaActivity mediaActivity = (MediaActivity) getActivity();
            long queueId = GenericUtils.parseLongOrDefault(queueItemId, 0L);
            // Without a connected controller the tap does nothing, but it is still logged below.
            if (mediaActivity.isConnected()) {
                MediaControllerCompat mediaController =
                        mediaActivity.mediaController;
                mediaController.getTransportControls().skipToQueueItem(queueId);
            }
        }
        // Log for firebase analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                "play_queue_item");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                "play_queue_item");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onRemoveRequested(int adapterItemsCount, QueueItem item) {
        String queueItemId = item.getDescription().getMediaId();
        if (queueItemId != null) {
            final MediaActivity mediaActivity = (MediaActivity) getActivity();
            // adapterItemsCount is the list size at click time; with one item left, a toast is
            // shown instead of a removal request.
            if (adapterItemsCount > 1) {
                // Only requests removal; the list changes when the host's queue update arrives.
                mediaActivity.removeFromQueue(new long[]{GenericUtils.parseLongOrDefault(queueItemId, 0L)});
            } else {
                Toast.makeText(getActivity(), R.string.msg_cannot_delete_last_queue_item,
                        Toast.LENGTH_LONG).show();
            }
        }
        // Log for firebase analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                "remove_queue_item");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                "remove_queue_item");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onMoveRequested(QueueItem item, int newPosition) {
        String queueItemId = item.getDescription().getMediaId();
        if (queueItemId != null) {
            final MediaActivity mediaActivity = (MediaActivity) getActivity();
            // The drag has already reordered the adapter, and this tells the host about the new
            // position.
            mediaActivity.moveQueueItem(GenericUtils.parseLongOrDefault(queueItemId, 0L), newPosition);
        }
        // Log for firebase analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                "move_queue_item");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                "move_queue_item");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PlayingQueueAdapter(this);
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items can only be dragged up and down, swiping is disabled
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // Adapter positions can be NO_POSITION (-1) during layout changes, and the bounds
                // check below skips them.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < adapter.items.size() && fromPosition >= 0
                        && toPosition < adapter.items.size() && toPosition >= 0) {
                    QueueItem item = adapter.items.get(fromPosition);
                    // The host is told before the local swap. Each onMove call is one step, so
                    // dragging from 2 to 4 sends two requests, 2→3 and then 3→4.
                    adapter.listener.onMoveRequested(item, toPosition);
                    // Swapping neighbours is the same as moving one step, which matches
                    // notifyItemMoved.
                    Collections.swap(adapter.items, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
                // Returns true even when the bounds check fails.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // Do nothing on swiping item
            }
        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        // Attaching enables ItemTouchHelper's default long-press drag on the rows.
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Update the contents of the queue
        final MediaActivity activity = (MediaActivity) getActivity();
        // Initial fill; if the host's queue is null, setQueueItems leaves the list empty.
        List<QueueItem> queue = activity.getQueue();
        adapter.setQueueItems(queue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the adapter and handler stay with the fragment.
        unbinder.unbind();
    }

}
