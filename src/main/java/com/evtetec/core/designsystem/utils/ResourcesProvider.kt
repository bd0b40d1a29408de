package com.evtetec.core.designsystem.utils

import androidx.annotation.DimenRes

/**
 * Class containing [Resources] methods used by MpTextUtils.
 */
interface ResourcesProvider {
    /**
     * Get color.
     *
     * @param colorId Color id.
     * @return Int.
     */
    fun getColor(colorId: Int): Int

    /**
     * Get dimension pixel size.
     *
     * @param size Size id.
     * @return Int.
     */
    fun getDimensionPixelSize(@DimenRes size: Int): Int
}
