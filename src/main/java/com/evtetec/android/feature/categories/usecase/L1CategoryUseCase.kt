/*
 * Passes a category id to L1Repo and returns its Resource-wrapped list of buckets unchanged. The
 * call suspends until the repository returns.
 */
package com.evtetec.android.feature.categories.usecase

import com.evtetec.android.core.datamodel.resource.Resource

import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.features.category.repo.L1Repo

class L1CategoryUseCase(private val l1Repo: L1Repo) {
    suspend fun getCategoryBuckets(categoryId: Int): Resource<out List<CategoryBucket>> {
        return l1Repo.getCategoryBuckets(categoryId)
    }
}
