/*
 * Subclasses implement onTick(int) and receive elapsed whole seconds about once a second. onFinish
 * reports the full duration in seconds as a final tick.
 */
package com.sollanix.pazx.clockin;

import android.os.CountDownTimer;

// CountDownTimer that reports the elapsed whole seconds instead of the remaining milliseconds.
public abstract class CountUpTimer extends CountDownTimer {
    private static final long INTERVAL_MS = 1000;
    private final long duration;

    protected CountUpTimer(long durationMs) {
        super(durationMs, INTERVAL_MS);
        this.duration = durationMs;
    }

    public abstract void onTick(int second);

    @Override
    public void onTick(long msUntilFinished) {
        // Elapsed time is the duration minus what remains, truncated to seconds: for a 10000 ms
        // timer with 6980 ms left, (10000-6980)/1000 = 3.
        int cur = (int) ((duration - msUntilFinished) / 1000);
        onTick(cur);
    }

    @Override
    public void onFinish() {
        // The last tick reports the whole duration, for example 10000 ms gives 10.
        onTick((int) (duration / 1000));
    }
}
