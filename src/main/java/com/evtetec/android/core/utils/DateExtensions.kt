package com.evtetec.android.core.utils

import java.util.Calendar
import java.util.Date

/**
 * A calendar in the default time zone set to this date.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }
