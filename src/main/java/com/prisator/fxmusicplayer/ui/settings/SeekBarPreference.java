/*
 * Stores an int preference chosen on a seek bar and shows the current value beside it. The bar
 * runs from 0 to max-min, and min is added back whenever a value is read or written. For example,
 * with min 10 and max 50 the bar spans 0 to 40, and a value of 25 sits at progress 15. During a
 * drag only the label changes; the value is persisted when the drag ends, while key presses and
 * other changes persist at once.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An int setting (the screens read them with getInt) picked on a seek bar from android:min to
 * android:max, shown under the title with its value.
 */
public final class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * min and max are fixed at construction; value is the last stored int.
     */
    private final int min;
    private final int max;
    private int value;
    /**
     * True between the start and end of a drag.
     */
    private boolean tracking;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids in ascending order, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        // Without attributes, the range defaults to 0 to 100.
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Restoring reads the persisted int and falls back to the current value. Otherwise the
        // default (the Integer from onGetDefaultValue) is taken and persisted straight away.
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
        if (!restorePersistedValue) {
            persistInt(value);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(super.onCreateView(parent));
        LinearLayout bar = new LinearLayout(getContext());
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setId(android.R.id.progress);
        // Zero width with weight 1 lets the bar fill the space the value text leaves.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView text = new TextView(getContext());
        text.setId(android.R.id.text1);
        bar.addView(text);
        row.addView(bar);
        return row;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(android.R.id.progress);
        // The listener is removed while the bar is set, so binding doesn't trigger store.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(value));
        // Attached only after the bar shows the stored value.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) ((View) seekBar.getParent()).findViewById(android.R.id.text1)).setText(String.valueOf(progress + min));
        // A drag is stored once, when it ends; keys and other changes at once.
        if (!tracking) {
            store(progress + min);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // Persists the position where the drag ended.
        store(seekBar.getProgress() + min);
    }

    private void store(int newValue) {
        // An unchanged value is skipped, and a value rejected by the change listener is neither
        // kept nor persisted.
        if (newValue != value && callChangeListener(newValue)) {
            value = newValue;
            persistInt(newValue);
        }
    }
}
