/*
 * Lets the expand/collapse row pass a click back to its owning adapter.
 */
package ecg.horizon.android.feature.reviews.detail

internal interface ExpandCollapseClickListener {
    fun onExpandCollapseChipClicked()
}
