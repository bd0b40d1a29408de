/*
 * Maps a URI path to the name of a My MP screen. It checks four alias groups, each holding Dutch
 * and English spellings, and the first group that matches decides the name.
 */
package nl.brisabex.android.activity.redirect.mymp

import nl.brisabex.android.activity.redirect.SupportedPath

public object MyMpRedirectHelper {
    private val MY_BIDS_PATH: SupportedPath = SupportedPath(arrayOf<String>("mybids", "biedingen", "bids"), true)
    private val MY_FAVORITES_PATH: SupportedPath = SupportedPath(arrayOf<String>("myfavorites", "favorieten", "favorites"), true)
    private val MY_ADS_ULINK: SupportedPath = SupportedPath(arrayOf<String>("advertenties", "ads", "myads"), true)
    private val MY_SEARCHES_ULINK: SupportedPath = SupportedPath(arrayOf<String>("zoekopdrachten", "searches"), true)

    /**
     * Returns null when the path is null or when no alias group matches it.
     */
    public fun getMpScreenNameForPath(path: String?): String? {
        if (path == null) {
            return null
        }
        val lowercasePath: String = path.lowercase()
        var htmlScreenName: String? = null
        // The order of the checks decides ties: a path that matches both the ads and the bids
        // aliases yields "myads".
        if (MY_ADS_ULINK.isContainedBy(lowercasePath)) {
            htmlScreenName = "myads"
        } else if (MY_BIDS_PATH.isContainedBy(lowercasePath)) {
            htmlScreenName = "mybids"
        } else if (MY_FAVORITES_PATH.isContainedBy(lowercasePath)) {
            htmlScreenName = "favoriteads"
        } else if (MY_SEARCHES_ULINK.isContainedBy(lowercasePath)) {
            htmlScreenName = "savedsearches"
        }
        return htmlScreenName
    }
}
