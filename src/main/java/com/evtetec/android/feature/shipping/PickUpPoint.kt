package com.evtetec.android.feature.shipping

import com.evtetec.android.feature.shipping.api.ApiServicePoint

/** A carrier's service point where a parcel is picked up: its code, company, address and distance in metres. */
data class PickUpPoint(
    val code: String,
    val company: String,
    val address: String,
    val distanceMeters: Int?,
)

/** A service point of the server as the app shows it; null when it lacks its code or company. */
class ServicePointMapper {
    operator fun invoke(point: ApiServicePoint): PickUpPoint? {
        val code = point.id?.takeIf { it.isNotBlank() } ?: return null
        val company = point.name?.takeIf { it.isNotBlank() } ?: return null
        val address = listOfNotNull(
            listOfNotNull(point.address?.street, point.address?.houseNumber).joinToString(" ").takeIf { it.isNotBlank() },
            listOfNotNull(point.address?.postcode, point.address?.city).joinToString(" ").takeIf { it.isNotBlank() },
        ).joinToString(", ")
        return PickUpPoint(code, company, address, point.distance)
    }
}
