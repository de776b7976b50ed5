/*
 * Backs the queue RecyclerView with a list of MediaSessionCompat.QueueItem rows. Each row shows a
 * title and subtitle and tints its sort icon with the theme accent when its media id equals
 * currentMediaId. A popup menu offers play and remove. Every action goes to an
 * OnItemActionListener, which decides what happens. The list is replaced only through
 * setQueueItems, but the fragment also swaps items directly while dragging.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

final class PlayingQueueAdapter extends RecyclerView.Adapter<PlayingQueueAdapter.ViewHolder> {

    /**
     * Media id of the playing track, set by the host on metadata changes; when it is null, no row
     * is highlighted.
     */
    String currentMediaId;
    /**
     * Package-visible because the fragment and activity read and reorder it directly.
     */
    List<QueueItem> items = new ArrayList<>();
    OnItemActionListener listener;

    PlayingQueueAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the media id parsed as a long, or -1 when it is null or cannot be parsed; for
        // example, "42" gives 42 and "abc" gives -1.
        long queueId = -1L;
        final QueueItem item = items.get(position);
        final String mediaId = item.getDescription().getMediaId();
        if (mediaId != null) {
            queueId = GenericUtils.parseLongOrDefault(mediaId, -1L);
        }
        return queueId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_queue, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QueueItem item = items.get(position);
        final Context context = holder.itemView.getContext();
        MediaDescriptionCompat description = item.getDescription();
        holder.songNameView.setText(description.getTitle());
        holder.songDescView.setText(description.getSubtitle());
        // Calling equals on currentMediaId makes an item with a null media id simply a non-match.
        if (currentMediaId != null && currentMediaId.equals(description.getMediaId())) {
            holder.sortImageView.setColorFilter(ThemeUtils.getThemeColor(context, R.attr.colorAccent,
                    Color.BLUE), PorterDuff.Mode.MULTIPLY);
        } else {
            // Rows are recycled, so the non-current tint is set explicitly; otherwise a reused row
            // would keep the accent.
            holder.sortImageView.setColorFilter(Color.parseColor("#757575"),
                    PorterDuff.Mode.MULTIPLY);
        }
        // A new listener on each bind captures this row's item and holder.
        holder.optionsBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, holder.optionsBtnView);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_play:
                                listener.onPlayRequested(item);
                                break;
                            case R.id.action_remove_from_queue:
                                // Passes the current list size so the listener can refuse to
                                // remove the last item.
                                listener.onRemoveRequested(items.size(), item);
                                break;
                        }
                        // Returns true for any menu id, marking the click handled.
                        return true;
                    }
                });
                popupMenu.inflate(R.menu.playing_queue);
                popupMenu.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row itself asks to play it.
                listener.onPlayRequested(item);
            }
        });
    }

    /**
     * Updates the contents of the adapter
     *
     * @param queueItems Queue items to be updated
     */
    final void setQueueItems(List<QueueItem> queueItems) {
        // Null clears the list, leaving an empty queue.
        if (queueItems == null) {
            items.clear();
            notifyDataSetChanged();
        } else {
            items.clear();
            // Elements are copied into the adapter's own list, so the swaps made while dragging
            // don't change the caller's list.
            items.addAll(queueItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by PlayingQueueFragment; onMoveRequested is called from the fragment's drag
     * callback, not from this adapter.
     */
    interface OnItemActionListener {

        void onPlayRequested(QueueItem item);

        void onRemoveRequested(int adapterItemsCount, QueueItem item);

        void onMoveRequested(QueueItem item, int newPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.song_name_tv)
        TextView songNameView;
        @BindView(R.id.song_desc_tv)
        TextView songDescView;
        @BindView(R.id.sort_iv)
        ImageView sortImageView;
        @BindView(R.id.more_options_ibtn)
        ImageButton optionsBtnView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
