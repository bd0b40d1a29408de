/*
 * Looks up ad-placement categories in an in-memory category cache and asks the remote API for
 * title-based suggestions. Most list results keep only categories whose placeAdAllowed is true.
 * The suspending methods switch to ioContext, while getName and getParentId run on the caller's
 * thread. Suggestions and names each remember only the last request, in plain mutable fields.
 */
package com.evtetec.android.features.syi.category

import com.evtetec.android.features.syi.network.Syi2Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.CategoryCache
import kotlin.coroutines.CoroutineContext

/**
 * Applied before unknown ids and disallowed categories are dropped, so a suggestion list can end
 * up with fewer than three entries.
 */
private const val CATEGORY_SUGGESTIONS_LIMIT = 3

private const val CATEGORY_FILTER_LIMIT = 5

class CategoriesRepo(
    private val api: Syi2Api,
    internal val categoryCache: CategoryCache,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {
    /**
     * When non-empty, getCategorySuggestions returns these ids as suggestions, skipping the API,
     * the memo and the placeAdAllowed filter.
     */
    var imSuggestions: List<Int> = emptyList()

    /**
     * Holds the last title with its suggestions and is replaced only after a successful response.
     */
    private var cachedSuggestions: Pair<String, CategorySuggestions>? = null
    private var cachedTitle: Pair<Int, String>? = null

    suspend fun findL2(l1Id: Int? = null, keywords: String): List<MpCategory> = withContext(ioContext) {
        // Each space-separated word gives its own match list, and the intersection keeps
        // categories matching every word, so "red bike" keeps names containing both. split always
        // yields at least one element, so lists[0] exists; an empty token from doubled spaces
        // matches every name and does not narrow the result.
        keywords
            .split(" ")
            .map { category ->
                categoryCache
                    .categories
                    .filterValues { it.placeAdAllowed }
                    .filterValues { it.matches(name = category, l1Id = l1Id) }
                    .values
                    .toList()
            }
            // Keep only the categories that match every keyword
            .let { lists -> lists.fold(lists[0]) { acc, each -> (acc intersect each).toList() } }
            .take(CATEGORY_FILTER_LIMIT)
    }

    suspend fun getAllL1(): List<MpCategory> = withContext(ioContext) {
        categoryCache.rootCategory.subCategories.filter { it.placeAdAllowed }
    }

    suspend fun getAllL2(l1Id: Int): List<MpCategory> = withContext(ioContext) {
        categoryCache.getCachedCategory(l1Id)?.children?.filter { it.placeAdAllowed } ?: emptyList()
    }

    suspend fun getCategorySuggestions(title: String): CategorySuggestions = withContext(ioContext) {
        if (imSuggestions.isNotEmpty()) {
            return@withContext CategorySuggestions(imSuggestions.mapNotNull { categoryCache.getCachedCategory(it) }, emptyList())
        }

        if (title == cachedSuggestions?.first) {
            return@withContext cachedSuggestions?.second!!
        }

        val response = api.getCategorySuggestions(title = title)

        // Failures are not memoized, so the next call with the same title asks the API again.
        if (!response.isSuccessful) {
            return@withContext CategorySuggestions.EMPTY
        }

        val suggestions = CategorySuggestions(
            suggested = response.body()!!.categories.toCategories().filter { it.placeAdAllowed },
            recent = response.body()!!.recentCategories.toCategories().filter { it.placeAdAllowed },
        )

        cachedSuggestions = Pair(first = title, second = suggestions)

        return@withContext suggestions
    }

    fun getName(categoryId: Int): String {
        if (categoryId == cachedTitle?.first) {
            return cachedTitle?.second!!
        }

        // An unknown id yields an empty name, and that is memoized like any other.
        val title = categoryCache.getCachedCategory(categoryId)?.name ?: ""
        cachedTitle = Pair(first = categoryId, second = title)

        return title
    }

    fun getParentId(id: Int?): Int? = categoryCache.getCachedCategory(id)?.parentCategory?.categoryId

    private fun List<Int>?.toCategories(): List<MpCategory> = this
        .orEmpty()
        .take(CATEGORY_SUGGESTIONS_LIMIT)
        .mapNotNull { categoryCache.getCachedCategory(it) }

    private infix fun MpCategory.contains(string: String) = this.name.contains(string, ignoreCase = true)

    /**
     * A null l1Id accepts any parent, so findL2 without an L1 searches all levels below L1.
     */
    private infix fun MpCategory.parentIs(id: Int?) = id == null || this.parentCategory?.categoryId == id

    internal fun MpCategory.matches(name: String, l1Id: Int?): Boolean =
        !this.isL1 && (this contains name) && (this parentIs l1Id)
}
