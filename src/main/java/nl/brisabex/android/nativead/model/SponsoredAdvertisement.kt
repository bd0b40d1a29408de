package nl.brisabex.android.nativead.model

import java.io.Serializable
import nl.brisabex.android.datamodel.action.Action

/**
 * A sponsored content page: its advertiser, its pages (only the first is shown) and the action
 * its click-out button performs.
 */
data class SponsoredAdvertisement(
    val id: String? = null,
    val pageType: String? = null,
    val advertiser: Advertiser? = null,
    val action: Action? = null,
    val sponsoredContents: List<SponsoredPage>? = null,
) : Serializable

data class SponsoredPage(
    val header: SponsoredContentItem.SponsoredContentHeader? = null,
    val elements: List<SponsoredContentItem.SponsoredContentElement>? = null,
) : Serializable
