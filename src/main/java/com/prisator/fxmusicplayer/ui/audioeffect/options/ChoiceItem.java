/*
 * Pairs a display label with a public int value; toString returns the label, so list adapters show
 * it.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.options;

public final class ChoiceItem {
    private String label;
    public int value;

    public ChoiceItem(String label, int value) {
        this.value = value;
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
