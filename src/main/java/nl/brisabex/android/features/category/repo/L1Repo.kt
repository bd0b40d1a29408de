package nl.brisabex.android.features.category.repo

import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.MpApplication
import nl.brisabex.android.capi.CapiException
import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.datamodel.L1Category
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.mpapi.BffApiService

/**
 * Content of the L1 category page. The buckets come from the classic API; each bucket lists the
 * categories of its sections, named as the category cache names them.
 */
class L1Repo(
    private val bffApiService: BffApiService,
    private val dataModel: MpDataModel,
) {

    suspend fun getCategoryBuckets(categoryId: Int): Resource<List<CategoryBucket>> = withContext(Dispatchers.IO) {
        try {
            val capiBuckets = MpApplication.getInstance().api.getBucketsForCategory(categoryId, null)
            Resource.success(capiBuckets.orEmpty().map { bucket ->
                CategoryBucket(
                    name = bucket.label ?: "",
                    categories = bucket.sections.orEmpty()
                        .flatMap { it.categoryIds }
                        .mapNotNull { id -> MpApplication.categoryCache.getCachedCategory(id)?.let { L1Category(id, it.name) } },
                )
            })
        } catch (e: CapiException) {
            Resource.error(e.message)
        }
    }
}
