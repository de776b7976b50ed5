/*
 * Three ways to act on songs: by song list, by selection state with an action code and source id,
 * or by list plus song id. Each returns a boolean and reports a message and success flag through
 * ResultListener.
 */
package com.prisator.fxmusicplayer.ui.base;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect.SelectState;

import java.util.ArrayList;
import java.util.List;

public interface SongActionListener {
  boolean handleSongList(List<Song> songList, boolean forceShuffle, ResultListener listener);

  boolean handleSongAction(SelectState selectState, int songAction, long sourceId,
      ResultListener listener);

  boolean handleSongsById(ArrayList<Song> songs, long songId, ResultListener listener);

  interface ResultListener {
    void onResult(String message, boolean success);
  }
}
