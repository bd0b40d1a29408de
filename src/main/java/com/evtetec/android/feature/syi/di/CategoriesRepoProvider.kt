/*
 * Builds a new CategoriesRepo from Syi2Di's api, categoryCache and ioContext, and throws if any of
 * them is null.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.category.CategoriesRepo

internal object CategoriesRepoProvider: () -> CategoriesRepo {
    override fun invoke() = with (Syi2Di) {
        CategoriesRepo(api!!, categoryCache!!, ioContext!!)
    }
}
