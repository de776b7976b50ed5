package com.prisator.fxmusicplayer.widgets;

import com.prisator.fxmusicplayer.R;

/** Widget variant that uses the small layout.
 */
public class MinimalWidget extends StandardWidget {

    /**
     * bindViews is final in StandardWidget, so this layout must hold the same view ids.
     */
    @Override
    final int getLayoutId() {
        return R.layout.widget_small;
    }
}
