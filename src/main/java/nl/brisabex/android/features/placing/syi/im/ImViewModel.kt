/*
 * Drives an image-based listing screen. Adding or removing images updates an ImModel, and the
 * first image is sent to a recognition call. Its suggested category then swaps the UI mapper and
 * repository for category-specific ones. Later user edits to category, attributes, car info or
 * product info trigger a process call on the current model data when the model allows it. Each
 * call runs as a coroutine on the view-model scope: it sets a loading state, then either merges
 * the response via copyFromResponse or sets an error state. viewState renders model changes
 * through the current uiMapper, while userInputRequest carries one-off prompts to the UI.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.ImageProcessingUtils
import nl.brisabex.android.utils.TextDetector

@OpenForTesting
class ImViewModel(
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    private val repoFactory: ImRepoFactory,
    private val categoryCache: CategoryCache,
    private val featureMatrix: FeatureMatrix,
    private val stringProvider: StringProvider,
    private val imageProcessingUtils: ImageProcessingUtils,
    private val tracker: ImTracker,
    private val isImCategoriesEnabled: Boolean,
    private val isImExcludedCategoriesEnabled: Boolean,
    private val isBarcodesDisabled: Boolean) : ScopedViewModel(mainDispatcher) {

    /**
     * Holds all screen state; every change goes through model.set or its helpers and reaches the
     * UI through viewState.
     */
    protected var model = ImModel(categoryCache, featureMatrix)
    /**
     * The default mapper and repository apply until a category id is known; switchInternals always
     * replaces both together so they match one category.
     */
    private var uiMapper = ImUiMapper.getDefault(stringProvider, categoryCache, featureMatrix, isImExcludedCategoriesEnabled)
    private var repo = repoFactory.getDefault()

    /**
     * The map lambda reads uiMapper on each emission, so after switchInternals the next model
     * update is rendered by the new mapper.
     */
    val viewState: LiveData<ViewState> = model.asLiveData().map { uiMapper.map(it) }

    val userInputRequest = SingleLiveEvent<UserInputRequest>()

    /**
     * Sets the loading state before the suspending call, so the UI shows loading until the result
     * arrives. The success branch requires non-null data. The returned Job lets callers cancel or
     * join.
     */
    private fun callApi(call: suspend () -> Resource<ImResponse>, loadingType: LoadingType, onSuccess: (ImResponse) -> Unit): Job {
        return launch {
            model.setNetworkState(Resource.loading(loadingType))

            val result = call()

            when (result.status) {
                ResourceStatus.SUCCESS -> onSuccess(result.data!!)
                // On failure the response-derived data is cleared and an error state is set
                else -> model.set {
                    it.copy(networkState = Resource.error(),
                            title = null,
                            description = null)
                }
            }
        }
    }

    /**
     * model.data is read when the call runs, after the loading state is set, so it is the latest
     * data.
     */
    private fun callProcessApi(onSuccess: (ImResponse) -> Unit) =
        callApi({ repo.process(model.data) }, LoadingType.DataProcessing, onSuccess)


    /**
     * The loading type carries the uri of the image being recognised.
     */
    private fun callRecognizeApi(uri: String, onSuccess: (ImResponse) -> Unit) = callApi({ repo.recognize(uri) }, LoadingType.ImageRecognition(
            uri), onSuccess)

    /**
     * On success, internals are switched to the suggested category before the response is written,
     * so the update is rendered by the category-specific mapper. At most one prompt is emitted,
     * checked in order: car info, barcode, then suggested category. For example, if car info is
     * not needed and the category supports barcodes with barcodes enabled, the barcode prompt wins
     * even when a suggested category is also needed.
     */
    private fun doRecognizeApiCall(uri: String) {
        callRecognizeApi(uri) { response ->

            val suggestedCategory = response.suggestedCategory!!
            switchInternals(suggestedCategory.id!!)
            // A stored picture id makes refresh use the process call instead of recognition.
            model.setFirstImageId(response.picture!!.id)
            model.set { it.copyFromResponse(response, true) }
            when {
                model.needsCarInfo() -> model.carInfoRequest
                (response.suggestedCategory)?.hasBarcodeSupport == true && !isBarcodesDisabled -> model.barcodePromptRequest
                model.needsSuggestedCategory() && isImCategoriesEnabled -> model.suggestedCategoryRequest
                else -> null
            }?.let { userInputRequest.value = it }
            // Tracking runs after the model update, so it reports the category taken from this
            // response.
            val categoryInfo = getCategoryInfo()
            tracker.categorySetAuto(categoryInfo.first, categoryInfo.second)
        }
    }

    private fun getLicensePlates(uris: List<String>): List<String> {
        // Get prefilled LP
        val licensePlateResults = mutableListOf<String>()
        var scanner: TextDetector? = null
        // The scanner is created inside try, so a constructor failure is also swallowed; finally
        // destroys it only if it was created.
        try {
            scanner = TextDetector()
            for (uri in uris) {
                val readLP = scanner.processImageForLicenseplateDetection(uri)
                licensePlateResults.addAll(readLP)
            }
        } catch (e: Exception) {
            // Detection failures are ignored; the plates found so far are returned
        } finally {
            scanner?.destroy()
        }
        return licensePlateResults
    }

    private fun switchInternals(imCategoryId: Int ) {
        uiMapper = ImUiMapper.get(stringProvider, categoryCache, imCategoryId, featureMatrix, isImExcludedCategoriesEnabled)
        repo = repoFactory.get(categoryCache, imCategoryId, featureMatrix)
    }

    /**
     * Runs only when the model reports a change. Derived state is reset, plate detection runs
     * synchronously, and recognition always uses the first image, which may not be one of the new
     * uris.
     */
    fun addImages(uris: List<String>) {
        if (model.addImages(uris)) {
            model.resetAllExceptImages()
            prefillLicensePlateIfAllowedAndDetected(uris)
            doRecognizeApiCall(model.getFirstImage()!!.uri)
        }

    }

    fun getCategoryInfo(): Pair<Int?, Int?> = model.getCategoryInfo()

    /**
     * The setter replaces the whole data object in one model update.
     */
    var instanceState: ImDataModel
        get() = model.data
        set(state) = model.set { state }

    /**
     * Re-recognition happens only if something changed and an image remains. Removing the last
     * image just resets state.
     */
    fun onImageRemoved(uri: String) {
        val anyChanges = model.removeImage(uri)

        if (anyChanges) {
            model.resetAllExceptImages()
        }

        if (anyChanges && model.hasFirstImage()) {
            doRecognizeApiCall(model.getFirstImage()!!.uri)
        }
    }

    fun onOtherCategoryClick(suggestedCategories: List<Int>, selectedCategory: Int?) {
        userInputRequest.value = UserInputRequest.Category(suggestedCategories, selectedCategory)
    }

    fun onScanBarcodeClick() {
        userInputRequest.value = model.barcodeRequest
    }

    fun onTagsClick() {
        userInputRequest.value = model.getUserInfoRequestForTagsClick()
    }

    /**
     * Only the first detected plate is stored. Nothing changes when the feature is off or no plate
     * is found.
     */
    fun prefillLicensePlateIfAllowedAndDetected(uris: List<String>) {
        if (featureMatrix.hasLicensePlateDetection) {
            getLicensePlates(uris).takeIf { it.isNotEmpty() }?.first()?.let { plate ->
                model.set { it.copy(detectedLicensePlate = plate) }
            }
        }
    }

    /**
     * A null list or null entries are dropped before conversion, which runs inside the coroutine
     * before addImages.
     */
    fun processAndAddImages(inputPaths: List<String?>?, saveToPublicDir: Boolean = false): Job =
        launch { addImages(imageProcessingUtils.convertToImageData(inputPaths?.filterNotNull(), saveToPublicDir).map { it.uri }) }

    fun processAndSetImages(inputPaths: List<String?>?, saveToPublicDir: Boolean = false): Job =
        launch { setImages(imageProcessingUtils.convertToImageData(inputPaths?.filterNotNull(), saveToPublicDir).map { it.uri }) }

    /**
     * Without a stored image id this requires a first image to exist.
     */
    fun refresh() {
        if (model.hasFirstImageId()) {
            callProcessApi { response -> model.set { it.copyFromResponse(response, false) } }
        } else {
            doRecognizeApiCall(model.getFirstImage()!!.uri)
        }
    }

    fun setAttributeAndTag(valueKey: String?, tags: String?) {
        // Calls the API only if the attribute or tags changed and the model allows it. The false
        // argument keeps the current suggested categories.
        if (model.setAttributeAndTags(valueKey, tags) && model.canCallProcessApi()) {
            callProcessApi { response -> model.set { it.copyFromResponse(response, false) } }
        }
    }

    fun setCarInfo(lp: String, mileage: Int?) {
        // Car info is stored even when the process call is not allowed yet.
        model.set { it.copy(licencePlate = lp, mileage = mileage) }
        if (model.canCallProcessApi()) {
            callProcessApi { response -> model.set { it.copyFromResponse(response, false) } }
        }
    }

    fun setCategory(categoryId: Int) {
        // Switching first makes the repository used by the process call below belong to the new
        // category. The car info prompt may be emitted while that call is still in flight.
        switchInternals(categoryId)
        model.setCategoryId(categoryId)

        if (model.canCallProcessApi()) {
            callProcessApi { response -> model.set { it.copyFromResponse(response, false) } }
        }

        if (model.needsCarInfo()) {
            userInputRequest.value = model.carInfoRequest
        }
    }

    fun setImages(uris: List<String>) {
        // Clearing images first means the following addImages starts from an empty list.
        model.set {
            it.copy(images = null)
        }

        addImages(uris)
    }


    fun setProductInfo(productInfo: ProductInfo) {
        model.set { it.copyFromProductInfo(productInfo) }
        if (model.canCallProcessApi()) {
            callProcessApi { response -> model.set { it.copyFromResponse(response, false) } }
        }
    }

}

internal fun ImDataModel.copyFromProductInfo(productInfo: ProductInfo): ImDataModel {
    // Title, description, barcode and attributes always come from productInfo. The category is
    // kept when l2id is null.
    return this.copy(
        title = productInfo.title,
        categoryId = productInfo.l2id ?: categoryId,
        description = productInfo.description,
        barcode = productInfo.barcode,
        attributes = productInfo.attrs
    )
}

internal fun ImDataModel.copyFromResponse(
    response: ImResponse,
    overwriteSuggestedCategories: Boolean
): ImDataModel {
    // categoryId is replaced even when the response suggests none. The success network state
    // clears any loading or error state. Suggested categories are replaced only for recognition
    // responses.
    return this.copy(
        categoryId = response.suggestedCategory?.id,
        isCategoryExcluded = response.suggestedCategory?.excluded ?: false,
        suggestedCategories = if (overwriteSuggestedCategories) response.suggestedCategories else suggestedCategories,
        attribute = response.suggestedCategory?.supportedAttributes?.firstOrNull(),
        tagsContent = response.filterContent,
        priceRange = response.suggestedPriceRange?.priceRange,
        adsHeader = response.similarAds?.adsHeader,
        ads = response.similarAds?.ads,
        noPriceContent = response.suggestedPriceRange?.noPriceContent,
        carDetails = response.toCarDetails(),
        networkState = Resource.success(null),
        categoryHasBarcodeSupport = response.suggestedCategory?.hasBarcodeSupport == true
    )
}

// Falls back to the car data of the suggested price range when no car details are returned
private fun ImResponse.toCarDetails(): CarDetails? {
    if (this.carDetails != null) {
        return this.carDetails
    }
    if (this.suggestedPriceRange?.carData == null) {
        return null
    }
    // The fallback carries only the brand name and logo URL.
    return CarDetails(
        this.suggestedPriceRange?.carData?.brandName,
        logoUrl = this.suggestedPriceRange?.carData?.logoUrl
    )
}
