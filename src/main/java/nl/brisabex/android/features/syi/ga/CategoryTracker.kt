/*
 * Sends one event per category selection, with the action naming how the category was chosen. The
 * chosen id drives the category dimensions set in BaseGaTracker.
 */
package nl.brisabex.android.features.syi.ga

import com.evtetec.android.tracking.GAEventCategory

import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.utils.CategoryCache

@OpenForTesting
class CategoryTracker(model: Syi2Model, settings: Syi2Settings, categoryCache: CategoryCache, category: GAEventCategory) :
        BaseGaTracker(category, model, settings, categoryCache) {

    fun trackSelect(l2Id: Int, source: L2Source) {
        track(source.gaAction, l2Id = l2Id)
    }

    /**
     * Maps each selection source to its action string; for example, SEARCH sends
     * CategorySearchSelect.
     */
    enum class L2Source(val gaAction: String) {
        BROWSE("CategoryBrowseSelect"),
        RECENT("CategoryRecentSelect"),
        SUGGESTED("CategoryTitleSelect"),
        SEARCH("CategorySearchSelect")
    }
}
