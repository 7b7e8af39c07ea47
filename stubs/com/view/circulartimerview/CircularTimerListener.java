// Part of the small working replacement for the CircularTimerView library (no registry here serves it).
package com.view.circulartimerview;

public interface CircularTimerListener {
    /** Called on each tick with the time left; the text returned is shown in the circle. */
    String updateDataOnTick(long remainingTimeInMs);

    void onTimerFinished();
}
