package nl.brisabex.android.chat.usecase

/**
 * What releasing the money leads to: the confirmation dialog, or the overview of a request that is
 * already paid out.
 */
enum class ReleasePaymentAction {
    Dialog,
    Overview,
}
