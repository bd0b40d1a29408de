package nl.brisabex.android.features.syi.category

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.syi.network.Syi2Api
import nl.brisabex.android.utils.CategoryCache

/** Limit the suggestions taken from responses */
private const val CATEGORY_SUGGESTIONS_LIMIT = 3

/** Limit the amount of categories returned by a search **/
private const val CATEGORY_FILTER_LIMIT = 5

/**
 * Handles operations on the category-tree such as search, suggestions and resolving ids
 */
internal class CategoriesRepo(
    private val api: Syi2Api,
    private val categoryCache: CategoryCache,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    private var cachedSuggestions: Pair<String, CategorySuggestions>? = null
    private var cachedTitle: Pair<Int, String>? = null

    /** Injected suggestions; when present they are returned instead of calling the API */
    var imSuggestions: List<Int> = emptyList()

    private fun MpCategory.contains(term: String) = this.name.contains(term, ignoreCase = true)

    /**
     * L1 categories never match, and a null parentId accepts any parent.
     */
    private fun MpCategory.matches(term: String, parentId: Int?) = !this.isL1()
            && this.contains(term)
            && this.parentIs(parentId)

    private fun MpCategory.parentIs(id: Int?) = if (id != null) this.parentCategory?.categoryId == id else true

    /**
     * A null list counts as empty. The limit is applied before cache lookup and the placeAdAllowed
     * filter, so ids [1, 2, 3, 4] with 2 unknown yield only two categories.
     */
    private fun List<Int>?.toCategories() = (this ?: emptyList()).take(CATEGORY_SUGGESTIONS_LIMIT).mapNotNull {
        categoryCache.getCachedCategory(it)
    }

    /** Find non-l1 categories below categoryId 'l1Id' matching 'keywords' **/
    suspend fun findL2(l1Id: Int? = null, keywords: String) = withContext(ioContext) {
        // split always returns at least one element, so results[0] exists. An empty term, from
        // empty keywords or double spaces, matches every name. Results keep the first word's
        // order.
        keywords.split(" ")
            // Search for each word in the query individually
            .map { term ->
                categoryCache.categories
                    .filterValues { it.placeAdAllowed }
                    .filterValues { it.matches(term, l1Id) }
                    .values.toList()
            }
            // Only return categories which match all words in the query
            .let { results -> results.fold(results[0]) { acc, categories -> acc.intersect(categories).toList() } }
            .take(CATEGORY_FILTER_LIMIT)
    }

    suspend fun getAllL1() = withContext(ioContext) {
        categoryCache.rootCategory.subCategories.filter { category -> category.placeAdAllowed }
    }

    suspend fun getAllL2(l1Id: Int) = withContext(ioContext) {
        (categoryCache.getCachedCategory(l1Id)?.children ?: emptyList()).filter { category -> category.placeAdAllowed }
    }

    suspend fun getCategorySuggestions(title: String): CategorySuggestions = withContext(ioContext) {
        // Injected ids skip the API, the cache, the limit of three and the placeAdAllowed filter.
        if (imSuggestions.isNotEmpty()) {
            return@withContext CategorySuggestions(
                imSuggestions.mapNotNull { categoryCache.getCachedCategory(it) },
                emptyList()
            )
        }

        // This is a one-entry cache keyed by the exact title. Failed responses are never stored,
        // so they are retried.
        if (title == cachedSuggestions?.first) return@withContext cachedSuggestions!!.second

        val response = api.getCategorySuggestions(title)

        if (!response.isSuccessful) return@withContext CategorySuggestions.EMPTY

        // A successful response is assumed to carry a body.
        with(response.body()!!) {

            val suggestions = this.categories
                .toCategories()
                .filter { it.placeAdAllowed }

            val recentSuggestions = this.recentCategories
                .toCategories()
                .filter { it.placeAdAllowed }

            CategorySuggestions(suggestions, recentSuggestions).also {
                cachedSuggestions = title to it
            }
        }

    }

    /** Get the main title for a category with [categoryId] at any level of the tree and caches results for performance. */
    fun getName(categoryId: Int): String {
        // Holds only the last id. An unknown id caches and returns an empty name.
        if (cachedTitle?.first == categoryId) return cachedTitle!!.second
        return (categoryCache.getCachedCategory(categoryId)?.name ?: "").also {
            cachedTitle = categoryId to it
        }
    }

    /** Get the parent category id of the category with [id] or null if no result is available (for example for l1 categories) */
    fun getParentId(id: Int?): Int? {
        return categoryCache.getCachedCategory(id)?.parentCategory?.categoryId
    }
}
