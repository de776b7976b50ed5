// Stand-in for Square seismic's ShakeDetector (obfuscated name a_2, listener a_2.a_3): detects shakes from accelerometer events.
package com.f.a;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayDeque;

public class a_2 implements SensorEventListener {
    private static final float THRESHOLD_SQ = 13 * 13;
    private static final long WINDOW_NS = 500_000_000L, MIN_SPAN_NS = 250_000_000L;

    /** Set and cleared by the caller, which registers this listener itself. */
    public android.hardware.SensorManager a;
    public Sensor b;
    private final a_3 listener;
    // Samples of the last 0.5 s: {timestamp, 1 if accelerating}
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();
    private int accelerating;

    public a_2(a_3 listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = event.timestamp, acc = x * x + y * y + z * z > THRESHOLD_SQ ? 1 : 0;
        while (!samples.isEmpty() && samples.peekFirst()[0] < now - WINDOW_NS) {
            accelerating -= (int) samples.pollFirst()[1];
        }
        samples.addLast(new long[]{now, acc});
        accelerating += (int) acc;
        // A shake: at least 3/4 of a window of 0.25 s or more was accelerating.
        if (samples.size() >= 4 && now - samples.peekFirst()[0] >= MIN_SPAN_NS
                && accelerating >= samples.size() - samples.size() / 4) {
            samples.clear();
            accelerating = 0;
            listener.handleHeadsetAction();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** ShakeDetector.Listener: hearShake. */
    public interface a_3 {
        void handleHeadsetAction();
    }
}
