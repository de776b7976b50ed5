// Stand-in for Kennyc BottomSheet (obfuscated name a_2): a list dialog of a menu's visible items that reports the clicked one.
package com.kennyc.bottomsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends AlertDialog {

    a_2(a_3 builder) {
        // A centred alert dialog theme: this stub never slides up from the bottom of the screen as
        // the library's sheet does.
        super(builder.context, builder.dark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        if (builder.c != null) setTitle(builder.c);
        List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int n = 0; builder.menu != null && n < builder.menu.size(); n++) {
            MenuItem item = builder.menu.getItem(n);
            if (item.isVisible()) {
                items.add(item);
                // Only titles are listed; the library also shows each item's icon.
                titles.add(item.getTitle());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        b_2 listener = builder.i;
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) listener.a(items.get(position));
        });
        setView(list);
    }

    /** Builder */
    public static class a_3 {
        final Context context;
        Menu menu;
        boolean dark;
        /** title */
        public CharSequence c;
        /** listener */
        public b_2 i;

        public a_3(Context context) {
            this.context = context;
        }

        /** setSheet: the items of a menu resource. */
        public a_3 a(int menuRes) {
            PopupMenu holder = new PopupMenu(context, null);
            holder.inflate(menuRes);
            menu = holder.getMenu();
            return this;
        }

        public a_3 a(Menu menu) {
            this.menu = menu;
            return this;
        }

        /** List style, the library's default and the only one this dialog has. */
        public a_3 a() {
            return this;
        }

        /** dark */
        public a_3 b() {
            dark = true;
            return this;
        }

        /** create */
        public a_2 c() {
            return new BottomSheet(this);
        }
    }
}
