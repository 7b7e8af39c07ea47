// Part of the small working replacement for the CircularTimerView library: the unit a timer's time is given in.
package com.view.circulartimerview;

public enum TimeFormatEnum {
    MILLIS(1), SECONDS(1000), MINUTES(60_000), HOURS(3_600_000), DAYS(86_400_000);

    final long millis;

    TimeFormatEnum(long millis) {
        this.millis = millis;
    }
}
