package unnamed

import com.evtetec.android.feature.shipping.PickUpPoint
import java.util.Locale

/** Turns the repository's pick-up points into the rows the service point picker lists. */
interface ServicePointsSource {
    fun toServicePoint(point: PickUpPoint): ServicePoint
}

/** The distance as the picker shows it: metres under a kilometre, else kilometres with one decimal ("1,2 km"). */
class ServicePointsSourceImpl : ServicePointsSource {
    override fun toServicePoint(point: PickUpPoint): ServicePoint =
        ServicePoint(
            id = point.code,
            name = point.company,
            address = point.address,
            distance = point.distanceMeters?.let {
                if (it < 1000) "$it m" else String.format(Locale("nl", "NL"), "%.1f km", it / 1000.0)
            },
        )
}

/** A service point row of the picker. */
data class ServicePoint(
    val id: String,
    val name: String,
    val address: String,
    val distance: String?,
)

/** The picker's search box: the typed postcode, whether it is one, and whether to say it is not. */
data class SearchBoxViewState(
    val query: String,
    val valid: Boolean = true,
    val showErrors: Boolean = false,
)
