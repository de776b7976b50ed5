/*
 * A single action with no arguments and no result, run through execute().
 */
package com.prisator.fxmusicplayer.ui.base;

public interface Callback {
  void execute();
}
