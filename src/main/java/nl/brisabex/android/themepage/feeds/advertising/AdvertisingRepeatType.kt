package nl.brisabex.android.themepage.feeds.advertising

/**
 * Describes the repeat mode for the advertising.
 */
enum class AdvertisingRepeatType {
    /**
     * Ordinals follow declaration order, so reordering changes them.
     */
    None, OnceInPage, IndependentOfPage
}
