package com.prisator.fxmusicplayer.widgets;

import com.prisator.fxmusicplayer.R;

/** Widget variant that uses the white layout.
 */
public class WhiteWidget extends StandardWidget {

    /**
     * bindViews is final in StandardWidget, so this layout needs the same view ids.
     */
    @Override
    final int getLayoutId() {
        return R.layout.widget_white;
    }
}
