/*
 * Tells a host which row's chips changed expand state, and to what.
 */
package ecg.horizon.android.feature.reviews.detail

interface ReviewCharacteristicsExpandListener {
    fun onExpandCollapseChipClicked(position: Int, chipsExpandState: ReviewDetailCharacteristicAdapter.ChipsExpandState)
}
