// Stand-in for FastAdapter's ItemTouchCallback (obfuscated name a_2): b(old, new) moves an item while dragging.
package com.mikepenz.b.a;

public interface a_2 {
    boolean b(int oldPosition, int newPosition);
}
