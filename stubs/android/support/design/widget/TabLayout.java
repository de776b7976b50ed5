// Stand-in for the design library's TabLayout: one button per page title of its ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {
    private ColorStateList textColors;
    private int indicatorColor;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(final ViewPager pager) {
        // Tabs come from the adapter's titles only once; the library also rebuilds them when the
        // adapter's data changes.
        removeAllViews();
        if (pager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < pager.getAdapter().c(); i++) {
            final int position = i;
            Button tab = new Button(getContext());
            tab.setText(pager.getAdapter().b(i));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.a(new ViewPager.f() {
            @Override
            public void a(int state) {
            }

            @Override
            public void a(int position, float positionOffset) {
            }

            @Override
            public void b(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
        applyColors();
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        applyColors();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        applyColors();
    }

    /** setTabTextColors(normal, selected) */
    public void a(int normal, int selected) {
        textColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {selected, normal});
        applyColors();
    }

    private void applyColors() {
        for (int i = 0; i < getChildCount(); i++) {
            Button tab = (Button) getChildAt(i);
            if (textColors != null) {
                tab.setTextColor(textColors);
            }
            // The library draws the indicator as a strip under the selected tab; here the whole
            // background of the selected button takes the color.
            if (indicatorColor != 0 && tab.isSelected()) {
                tab.setBackgroundColor(indicatorColor);
            } else if (indicatorColor != 0) {
                tab.setBackgroundColor(0);
            }
        }
    }
}
