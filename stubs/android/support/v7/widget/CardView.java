// Stand-in for the support library's CardView: a plain frame.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private ColorStateList background = ColorStateList.valueOf(Color.WHITE);

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Card attributes in attrs, such as cardBackgroundColor, are not read here, unlike the
        // support CardView.
        setBackgroundColor(Color.WHITE);
    }

    public ColorStateList getCardBackgroundColor() {
        return background;
    }

    public void setCardBackgroundColor(ColorStateList color) {
        background = color;
        setBackgroundColor(color.getDefaultColor());
    }

    public void setCardBackgroundColor(int color) {
        setCardBackgroundColor(ColorStateList.valueOf(color));
    }
}
