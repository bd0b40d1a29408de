/*
 * Reports the default time zone's standard offset from UTC in minutes; it uses the raw offset, so
 * daylight saving time is not included.
 */
package device.platform

import device.core.Parameter
import device.core.ParameterResult
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TimeZoneOffset: Parameter() {
    override fun collect(): ParameterResult {
        val millis = TimeZone.getDefault().rawOffset.toLong()
        // For example, 19800000 ms becomes 330 minutes, and the conversion truncates toward zero.
        val minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS)

        return when (minutes) {
            Long.MIN_VALUE, Long.MAX_VALUE -> ParameterResult.Failure(ParameterResult.Failure.Reason.NULL_OR_BLANK)
            else -> ParameterResult.Success.LongValue(minutes)
        }
    }

    companion object
}
