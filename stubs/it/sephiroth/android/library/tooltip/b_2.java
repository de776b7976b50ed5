// Stand-in for the tooltip library's Tooltip (obfuscated name b_2): a plain text popup below its anchor.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class b_2 {
    private final b_3 builder;
    private final Context context;

    private b_2(Context context, b_3 builder) {
        this.context = context;
        this.builder = builder;
    }

    /** make */
    public static b_2 a(Context context, b_3 builder) {
        return new b_2(context, builder);
    }

    /** show, once the anchor is in a window */
    public void a() {
        View anchor = builder.anchor;
        anchor.post(() -> {
            if (anchor.getWindowToken() == null) return;
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setPadding(24, 16, 24, 16);
            PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (builder.policy != null && builder.policy.inside) text.setOnClickListener(v -> popup.dismiss());
            popup.setOutsideTouchable(builder.policy != null && builder.policy.outside);
            popup.showAsDropDown(anchor);
        });
    }

    /** Gravity: the popup goes below the anchor. */
    public enum e { BOTTOM }

    /** AnimationBuilder; the plain popup does not float. */
    public static class a_2 {
        public static final a_2 e = new a_2();
    }

    /** ClosePolicy */
    public static class d_2 {
        boolean inside;
        boolean outside;

        /** close on a touch inside */
        public d_2 a() {
            inside = true;
            return this;
        }

        /** close on a touch outside */
        public d_2 b() {
            outside = true;
            return this;
        }
    }

    /** Builder */
    public static class b_3 {
        View anchor;
        d_2 policy;
        CharSequence text;

        public b_3 a(View anchor, e gravity) {
            this.anchor = anchor;
            return this;
        }

        public b_3 a(d_2 policy) {
            this.policy = policy;
            return this;
        }

        public b_3 a(CharSequence text) {
            this.text = text;
            return this;
        }

        // Visual options of the real popup (arrow, overlay, delays, animation, style) that a plain text popup lacks.
        public b_3 a() {
            return this;
        }

        public b_3 b() {
            return this;
        }

        public b_3 c() {
            return this;
        }

        public b_3 d() {
            return this;
        }

        public b_3 e() {
            return this;
        }

        public b_3 a(a_2 animation) {
            return this;
        }

        public b_3 a(int styleRes) {
            return this;
        }

        /** build */
        public b_3 f() {
            return this;
        }
    }
}
