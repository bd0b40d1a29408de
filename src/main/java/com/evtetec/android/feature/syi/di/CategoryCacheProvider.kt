/*
 * Returns SyiServiceLocator.categoryCache as the CategoryCache on each invocation.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.core.utils.category.CategoryCache

internal object CategoryCacheProvider: () -> CategoryCache {
    override fun invoke() = SyiServiceLocator.categoryCache
}
