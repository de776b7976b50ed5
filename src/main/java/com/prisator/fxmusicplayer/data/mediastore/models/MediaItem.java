/*
 * Declares the identifier and name accessors that Playlist and Song implement on top of the
 * generic list-item superclass, typed by Item and VH.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.support.v7.widget.RecyclerView;

import com.mikepenz.a.d_2;
import com.mikepenz.a.h;

public abstract class MediaItem<Item extends h & d_2, VH extends RecyclerView.w> extends com.mikepenz.a.d.a_2<Item, VH> {

    public abstract long getIdentifier();

    public abstract String getName();

    public abstract void setName(String name);
}
