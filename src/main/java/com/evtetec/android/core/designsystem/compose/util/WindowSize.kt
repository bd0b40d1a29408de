package com.evtetec.android.core.designsystem.compose.util

/**
 * Enumeration of window size classes.
 */
enum class WindowSize {
    /**
     * Entries are declared in this order, and reordering them changes their ordinal and compareTo
     * results.
     */
    Compact,
    Medium,
    Expanded,
}
