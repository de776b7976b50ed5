// Stand-in for the support library's NestedScrollView: the framework ScrollView.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fullScroll */
    public boolean a(int direction) {
        return fullScroll(direction);
    }
}
