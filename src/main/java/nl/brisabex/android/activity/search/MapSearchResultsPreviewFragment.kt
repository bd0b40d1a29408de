package nl.brisabex.android.activity.search

import androidx.fragment.app.Fragment

/**
 * The preview of the listings under a clicked map marker, shown over the map. Back first closes an
 * open preview.
 */
class MapSearchResultsPreviewFragment : Fragment() {

    /**
     * @return true when back closed the preview, false when there was nothing to close
     */
    fun onBackPressed(): Boolean {
        val shown = isAdded && !isHidden
        if (shown) {
            parentFragmentManager.beginTransaction().hide(this).commit()
        }
        return shown
    }
}
