package com.prisator.fxmusicplayer.util;

public final class RatioUtils {

    public static int calculateInSampleSize(int originalSize, int requestedSize) {
        // Integer division comes first, so 1000 over 300 gives 3. A result of 0, such as 100 over
        // 300, becomes 2, and a requested size of 0 throws ArithmeticException.
        int size = (int) Math.floor(originalSize / requestedSize);
        if (size == 0) {
            size = 2;
        }
        return size;
    }
}
