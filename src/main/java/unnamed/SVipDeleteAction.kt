package unnamed

/**
 * What deleting one's own ad leads to: a plain confirmation, the delete dialog, or first picking
 * the buyer to review among the conversations about the ad.
 */
sealed class SVipDeleteAction {
    data object Confirmation : SVipDeleteAction()
    data object Dialog : SVipDeleteAction()
    data class WithBuyerReviews(val buyerDetails: List<Any>) : SVipDeleteAction()

    companion object {
        @JvmField
        val Default: SVipDeleteAction = Dialog
    }
}
