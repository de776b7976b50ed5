/*
 * Callbacks for loaded and saved song tags, plus stop, activity and detach controls.
 */
package com.prisator.fxmusicplayer.data.tags;

import com.prisator.fxmusicplayer.data.models.editor.SongTags;

public interface TagListener {
  void stop();
  boolean isActive();
  void detach();
  void onTagsLoaded(SongTags parsed);
  void onTagsSaved(int status, SongTags tags);
}
