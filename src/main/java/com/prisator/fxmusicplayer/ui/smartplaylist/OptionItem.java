package com.prisator.fxmusicplayer.ui.smartplaylist;

/**
 * OptionItem.java is a data class for items in the view's spinners.
 */
public final class OptionItem {
    private String label;
    public Object value;
    public OptionItem(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() {
        // ArrayAdapter renders each item with toString, so the spinner shows the label while value
        // stays hidden.
        return label;
    }
}
