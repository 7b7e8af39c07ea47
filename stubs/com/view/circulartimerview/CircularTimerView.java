// Small working replacement for the CircularTimerView library (no registry here serves it): a view that
// draws a ring with its progress (0 to 100) and prefix, text and suffix in the middle, and runs a countdown
// that calls its listener on every tick and when it ends.
package com.view.circulartimerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class CircularTimerView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text = "", prefix = "", suffix = "";
    private float progress;
    private int backgroundColor = Color.LTGRAY;
    private int progressColor = Color.DKGRAY;
    private CircularTimerListener listener;
    private long timeMs, tickMs;
    private CountDownTimer timer;

    public CircularTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * density);
        ring.setStrokeCap(Paint.Cap.ROUND);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(22 * density);
        label.setFakeBoldText(true);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    /**
     * Unlike Android's View.setBackgroundColor, this override sets no background drawable on the
     * view; the colour only fills the circle that onDraw draws.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /** Progress out of 100. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCircularTimerListener(CircularTimerListener listener, long time, TimeFormatEnum unit, long tickMs) {
        this.listener = listener;
        this.timeMs = time * unit.millis;
        this.tickMs = tickMs;
    }

    /** Starts the countdown set with setCircularTimerListener; false if there is none. */
    public boolean startTimer() {
        if (listener == null) {
            return false;
        }
        stopTimer();
        timer = new CountDownTimer(timeMs, tickMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(listener.updateDataOnTick(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                listener.onTimerFinished();
            }
        }.start();
        return true;
    }

    /** Stops a running countdown; false if none runs. */
    public boolean stopTimer() {
        if (timer == null) {
            return false;
        }
        timer.cancel();
        timer = null;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ring.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(half, half, size - half, size - half);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        fill.setColor(backgroundColor);
        canvas.drawOval(bounds, fill);
        ring.setColor(Color.argb(90, 0, 0, 0));
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(progressColor);
        canvas.drawArc(bounds, -90, 360 * Math.min(progress, 100) / 100, false, ring);
        String shown = prefix + text + suffix;
        float y = bounds.centerY() - (label.descent() + label.ascent()) / 2;
        canvas.drawText(shown, bounds.centerX(), y, label);
    }
}
