/*
 * Request body for both process endpoints; null fields are left out of the JSON.
 */
package nl.brisabex.android.features.placing.syi.im

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ImRequest(
    var categoryId: Int,
    var mediaId: String? = null,
    var tags: List<String> = emptyList(),
    var selectedAttributes: List<SelectedAttribute> = emptyList(),
    var licensePlate: String? = null,
    var mileage: Int? = null,
) {

    companion object {
        /**
         * Used when the model has no category; every other field keeps its default.
         */
        val EMPTY = ImRequest(
            categoryId = 0,
        )
    }
}
