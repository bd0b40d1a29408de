/*
 * Describes a license plate outcome through three factories: cancelled with no data, plain data,
 * or data flagged fromImage; it does not extend MpEvent.
 */
package nl.brisabex.android.event.app

import nl.brisabex.android.datamodel.LicensePlateData

/**
 * Private, so only the factory combinations exist and isCancelled and fromImage are never both
 * true.
 */
class LicensePlateUsageEvent private constructor(
    val licensePlateData: LicensePlateData? = null,
    val isCancelled: Boolean = false,
    val fromImage: Boolean = false,
) {
    companion object {

        @JvmStatic
        fun createAsCancelled(): LicensePlateUsageEvent = LicensePlateUsageEvent(isCancelled = true)

        @JvmStatic
        fun createFromData(data: LicensePlateData): LicensePlateUsageEvent = LicensePlateUsageEvent(licensePlateData = data)

        @JvmStatic
        fun createFromImage(data: LicensePlateData): LicensePlateUsageEvent = LicensePlateUsageEvent(licensePlateData = data, fromImage = true)
    }
}
