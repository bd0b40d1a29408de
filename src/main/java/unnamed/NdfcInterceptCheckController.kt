package unnamed

import com.evtetec.android.base.settings.HzSettings

/**
 * Decides whether the seller declaration must be asked for before a new ad is placed.
 */
class NdfcInterceptCheckController(private val hzSettings: HzSettings) {

    fun shouldShowNdfcScreen(): Boolean = hzSettings.getToggleForKey(NDFC_DECLARATION_REQUIRED_KEY, false)

    companion object {
        const val NDFC_DECLARATION_REQUIRED_KEY = "ndfcDeclarationRequired"
    }
}
