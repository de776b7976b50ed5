// Stand-in for ChipCloud's ChipListener (obfuscated name a_2): told the index of a tapped chip.
package com.adroitandroid.chipcloud;

public interface a_2 {
    void a(int index);
}
