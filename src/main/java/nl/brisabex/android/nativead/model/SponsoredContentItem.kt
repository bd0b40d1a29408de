package nl.brisabex.android.nativead.model

import java.io.Serializable
import nl.brisabex.android.datamodel.action.Action

/**
 * The rows of a sponsored content page: its header, its elements and the click-out action.
 */
sealed class SponsoredContentItem : Serializable {

    data class SponsoredContentHeader(
        val body: Body? = null,
        val media: AdvertisementMedia? = null,
        val sponsoredLabel: String? = null,
    ) : SponsoredContentItem()

    /**
     * One element; [type] (a [SupportedElementType]) says which of the other fields it shows.
     */
    data class SponsoredContentElement(
        val type: String? = null,
        val body: Body? = null,
        val media: AdvertisementMedia? = null,
        val list: ElementList? = null,
        val quote: Quote? = null,
        val block: BodyActionBlock? = null,
        val footer: BodyActionBlock? = null,
    ) : SponsoredContentItem()

    data class SponsoredContentAction(
        val action: Action,
    ) : SponsoredContentItem()
}
