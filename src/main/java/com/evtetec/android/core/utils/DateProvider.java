/*
 * Singleton that returns the current time as a new Date and today's weekday from the default
 * Calendar.
 */
package com.evtetec.android.core.utils;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class DateProvider {
    private static final DateProvider INSTANCE = new DateProvider();

    @NotNull
    public static DateProvider getInstance() {
        return INSTANCE;
    }

    @NotNull
    public final Date getCurrentDate() {
        return new Date();
    }

    /**
     * Returns Calendar's weekday constant, from SUNDAY as 1 to SATURDAY as 7.
     */
    public final int getTodaysDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
