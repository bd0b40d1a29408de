package nl.brisabex.android.datamodel.newapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The summary of the reviews a seller received: the average stars, how many there are and the last
 * one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ReviewSummary(
    val stars: Float = 0f,
    val numberOfReviews: Int? = null,
    val lastReview: LastReview? = null,
    val provider: Provider? = null
) : Serializable {

    /**
     * The service that collected the reviews.
     */
    enum class Provider {
        TEVREDEN,
        KLANTENVERTELLEN
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class LastReview(
        val text: String? = null,
        val name: String? = null
    ) : Serializable
}
