/*
 * Bundles a picture, category suggestions, car details, tags, filter content, a price range and
 * similar ads as mutable fields with empty defaults; because it is Serializable, every stored
 * field value must be serializable too.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

class ImResponse(
    var picture: MpPicture? = null,
    var suggestedCategory: SuggestedCategory? = null,
    var suggestedCategories: List<CategoryData> = emptyList(),
    var carDetails: CarDetails? = null,
    var tags: List<String> = emptyList(),
    var filterContent: Content? = null,
    var suggestedPriceRange: SuggestedPriceRange? = null,
    var similarAds: SimilarAds? = null,
) : Serializable
