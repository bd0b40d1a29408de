package nl.brisabex.android.uielements

import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.tracking.analytics.GAEventCategory

/**
 * Rows of the list visualisation.
 */
class SearchResultListViewController(
    abbaTestController: AbbaTestController?,
    gaEventCategory: GAEventCategory?,
    useListingView: Boolean,
) : SearchResultViewController(abbaTestController, gaEventCategory, useListingView)
