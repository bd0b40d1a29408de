package nl.brisabex.android.chat.tips

/**
 * Simple window size enum: Compact width, Medium width and Expanded width.
 */
enum class WindowSize {
    /**
     * Width below 600dp; Medium below 840dp, Expanded from 840dp.
     */
    Compact,
    Medium,
    Expanded,
}
