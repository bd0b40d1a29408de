package nl.brisabex.android.features.placing.mymp.deletedialog

/**
 * The delete reasons and their IDs.
 */
internal enum class DeleteReason(val reasonId: Int) {
    /**
     * -1 marks that no reason has been chosen yet.
     */
    DELETE_REASON_NONE(-1),
    SOLD_VIA_THE_APP(1),
    SOLD_OTHERWISE(4)
}
