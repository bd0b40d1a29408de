/*
 * Keeps one ImDataModel in a MutableLiveData and updates it by assigning new copies, so observers
 * receive each change. Most writers go through set, which also re-selects the category-specific
 * behaviour from the category cache. Car info, tags-click requests and process-API checks are
 * delegated to that behaviour. The request getters read the current category id and its cached
 * parent. The image methods return flags telling whether the list just became non-empty or its
 * first image changed.
 */
package nl.brisabex.android.features.placing.syi.im

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.utils.CategoryCache

class ImModel(
    private val categoryCache: CategoryCache,
    private val featureMatrix: FeatureMatrix,
) {
    /**
     * Starting from a copy of EMPTY means the value is never null, which every `!!` read below
     * relies on.
     */
    private val dataModel = MutableLiveData<ImDataModel>().apply {
        value = ImDataModel.EMPTY.copy()
    }

    /**
     * Yields null when the id is null, the category is not cached, or it has no parent.
     */
    private fun getParentId(id: Int?) = id?.let { categoryCache.getCachedCategory(id)?.parentCategory?.categoryId }

    private fun isBook(id: Int?) = id?.let { categoryCache.getCachedCategory(id)?.isBook } ?: false

    /**
     * Suggestions lacking a cache entry or a gaLabel are dropped.
     */
    private fun List<CategoryData>.mapToListOfPairs() = mapNotNull { it.toPairOrNull(categoryCache) }

    /**
     * A null key gives null, so passing null clears selectedKeys instead of storing an empty list.
     */
    private fun String?.toListOrNull() = if (this != null) listOf(this) else null

    /**
     * Replaced only inside set, and only when the updated model has a category id; otherwise the
     * previous behaviour stays.
     */
    private var behaviour: ImModelBehaviour = ImModelBehaviour.getDefault()

    /**
     * Returns true only for the empty-to-non-empty transition: adding two URIs to no images gives
     * true, adding to one existing image gives false, adding an empty list to none gives false.
     */
    fun addImages(uris: List<String>): Boolean {
        val existingImages = dataModel.value!!.images.orEmpty()
        val willShowError = existingImages.isEmpty()

        set {
            val newImages = existingImages + uris.map { uri -> Image(uri) }
            it.copy(images = newImages)
        }

        val isValidNow = dataModel.value!!.images.orEmpty().isNotEmpty()

        return willShowError && isValidNow
    }

    fun asLiveData(): LiveData<ImDataModel> = dataModel

    fun canCallProcessApi() = behaviour.canCallProcessApi(dataModel.value!!)

    val barcodePromptRequest: UserInputRequest get() {
        val categoryId = dataModel.value!!.categoryId

        return UserInputRequest.BarcodePrompt(isBook(categoryId), getParentId(categoryId), categoryId)
    }

    val barcodeRequest: UserInputRequest get() {
        val categoryId = dataModel.value!!.categoryId

        return UserInputRequest.Barcode(
            isBook(categoryId),
            categoryCache.getCachedCategory(categoryId)?.parentCategory?.categoryId,
            categoryId
        )
    }

    val carInfoRequest get() = behaviour.getCarInfoRequest(dataModel.value!!)

    fun getCategoryInfo() = Pair(getParentId(dataModel.value!!.categoryId), dataModel.value!!.categoryId)

    val data get() = dataModel.value!!.copy()

    fun getFirstImage() = dataModel.value!!.images?.firstOrNull()

    val suggestedCategoryRequest: UserInputRequest get() {
        val suggestions = dataModel.value!!.suggestedCategories.orEmpty().mapToListOfPairs()

        return UserInputRequest.SuggestedCategory(suggestions, dataModel.value!!.categoryId)
    }

    fun getUserInfoRequestForTagsClick() = behaviour.getUserInfoRequestForTagsClick(dataModel.value!!)

    fun hasFirstImage() = getFirstImage() != null

    fun hasFirstImageId() = getFirstImage()?.id != null

    fun needsCarInfo() = behaviour.needsCarInfo(dataModel.value!!)

    fun needsSuggestedCategory() = dataModel.value!!.suggestedCategories.orEmpty().isNotEmpty()

    /**
     * Returns true when the first image differs afterwards, compared with equals: removing a from
     * [a, b] gives true, removing b gives false, and null images give false.
     */
    fun removeImage(uri: String): Boolean {
        val newImages = dataModel.value!!.images?.filter { it.uri != uri }
        val didFirstImageChange = newImages?.firstOrNull() != dataModel.value!!.images?.firstOrNull()

        set { it.copy(images = newImages) }

        return didFirstImageChange
    }

    fun resetAllExceptImages() {
        // Assigns directly instead of using set, so behaviour is not recomputed here.
        dataModel.value = ImDataModel.EMPTY.copy(images = dataModel.value!!.images)
    }

    /**
     * The block receives the current value; behaviour is derived from the category id after the
     * new value is stored.
     */
    fun set(block: (ImDataModel) -> ImDataModel) {
        dataModel.value = block(dataModel.value!!)

        dataModel.value!!.categoryId?.let {
            behaviour = ImModelBehaviour.get(categoryCache, it, featureMatrix)
        }
    }

    private fun updateAttribute(valueKey: String?): Boolean {
        val currentAttribute = dataModel.value!!.attribute ?: return false
        val currentValueKey = currentAttribute.selectedKeys?.firstOrNull()
        // Only the first selected key is compared, so selectedKeys [x, y] with valueKey x counts
        // as unchanged.
        if (currentValueKey == valueKey) return false

        val newAttribute = currentAttribute.copy(selectedKeys = valueKey.toListOrNull())
        dataModel.value = dataModel.value!!.copy(attribute = newAttribute)
        return true
    }

    private fun updateTags(tags: String?): Boolean {
        if (dataModel.value!!.tags != tags) {
            dataModel.value = dataModel.value!!.copy(tags = tags)
            return true
        }
        return false
    }

    /**
     * This set method is meant for updating the two properties tags and attribute.
     * @param valueKey is used as selectedKeys for the attribute.
     * @param tags is stored as the tags of the data model.
     * @return boolean that indicate whether any changes were applied or not.
     */
    fun setAttributeAndTags(valueKey: String?, tags: String?): Boolean {
        // Both updates are stored in vals before the ||, so both always run; written inline,
        // short-circuiting would skip updateTags after an attribute change. Each update emits its
        // own LiveData value.
        val changedAttribute = updateAttribute(valueKey)
        val changedTags = updateTags(tags)

        return changedAttribute || changedTags // do NOT reverse the order of the functions!
    }

    fun setCategoryId(id: Int) {
        set { it.copy(categoryId = id) }
    }

    fun setFirstImageId(id: String) {
        // Changes the existing Image object in place without assigning dataModel.value, so no new
        // value is emitted to observers.
        dataModel.value!!.images?.firstOrNull()?.id = id
    }

    fun setNetworkState(state: Resource<LoadingType>) {
        set { it.copy(networkState = state) }
    }
}
