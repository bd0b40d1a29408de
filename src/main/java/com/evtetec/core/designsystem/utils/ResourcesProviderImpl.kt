/*
 * Backs ResourcesProvider with a Context, and MpTextUtils builds one from a TextView's context to
 * resolve link colors.
 */
package com.evtetec.core.designsystem.utils

import android.content.Context
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * Implementation of [ResourcesProvider]
 */
class ResourcesProviderImpl(private val context: Context) : ResourcesProvider {
    /**
     * ContextCompat resolves the color against the context's theme.
     */
    override fun getColor(colorId: Int): Int = ContextCompat.getColor(context, colorId)

    override fun getDimensionPixelSize(@DimenRes size: Int): Int =
        context.resources.getDimensionPixelSize(size)
}
