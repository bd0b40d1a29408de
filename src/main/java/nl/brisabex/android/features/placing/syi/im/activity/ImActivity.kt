/*
 * Runs the Instant Match step of placing an ad. On a fresh start it creates a draft partial ad,
 * takes pictures from a share intent or the gallery or camera picker, and passes them to
 * ImViewModel, whose view state is then drawn by the screen's widgets. Camera, gallery, category,
 * car and barcode screens report back through onActivityResult, and each result is forwarded to
 * the view model. Every view state update also refreshes the data held by the back, skip and next
 * handlers. Back either offers to save the draft or deletes it; skip and next store the draft
 * under adId, start the SYI wizard and finish. adId and the view model's instanceState are kept in
 * the saved bundle so they survive recreation.
 */
package nl.brisabex.android.features.placing.syi.im.activity

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.evtetec.android.base.StringProvider
import java.io.File
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.features.placing.syi.im.ImRepo
import nl.brisabex.android.features.placing.syi.im.ImRepoFactory
import nl.brisabex.android.mpapi.ImageRecognitionApiService
import nl.brisabex.android.utils.CameraUtils
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.ImageProcessingUtils
import org.koin.java.KoinJavaComponent.get
import retrofit2.Retrofit
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.ImageData
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.utils.CameraFileUtil
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.databinding.ImActivityBinding
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.datamodel.SyiWizardController
import nl.brisabex.android.persistence.Syi2Dao
import unnamed.toRecord
import nl.brisabex.android.activity.newsyi.ComparisonVipActivity
import nl.brisabex.android.features.placing.newsyi.PriceTransparencyLegalActivity
import nl.brisabex.android.features.placing.syi.im.CategoryBottomSheetDialogFragment
import nl.brisabex.android.features.placing.syi.im.ImAction
import nl.brisabex.android.features.placing.syi.im.ImDataModel
import nl.brisabex.android.features.placing.syi.im.ImTracker
import nl.brisabex.android.features.placing.syi.im.ImViewModel
import nl.brisabex.android.features.placing.syi.im.Image
import nl.brisabex.android.features.placing.syi.im.UserInputRequest
import com.evtetec.android.features.syi.barcode.BarcodePromptDialog
import nl.brisabex.android.features.placing.syi.im.tags.TagsBottomSheetDialogFragment
import nl.brisabex.android.features.placing.syi.im.tags.TagsInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImGenericInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImHowtoPopup
import nl.brisabex.android.features.placing.syi.im.widgets.ImNetworkWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPicturesWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.utils.CameraController

/**
 * Builds the Instant Match view model, which the screen and its bottom sheets share, from the
 * application's Koin graph; the pictures to recognise are files in the app's private files folder.
 */
val imViewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The three test flags are read once here, so they stay fixed for the lifetime of the view
        // model.
        val abba = MpApplication.getAbbaTestController()
        val fileFactory = object : ImRepo.FileFactory {
            override fun createFile(path: String): File = MpApplication.getAppContext().getFileStreamPath(path)
        }
        return ImViewModel(
            repoFactory = ImRepoFactory(fileFactory = fileFactory, api = get<Retrofit>(Retrofit::class.java).create(ImageRecognitionApiService::class.java)),
            categoryCache = get(CategoryCache::class.java),
            featureMatrix = get(FeatureMatrix::class.java),
            stringProvider = get(StringProvider::class.java),
            imageProcessingUtils = ImageProcessingUtils(get(CameraUtils::class.java)),
            tracker = ImTracker(),
            isImCategoriesEnabled = abba.isImCategoriesEnabled(),
            isImExcludedCategoriesEnabled = abba.isImExcludedCategoriesEnabled(),
            isBarcodesDisabled = abba.isBarcodesDisabled(),
        ) as T
    }
}

const val SHARED_USER_ID: String = "shared_user"

/**
 * Same value as the activity's private CAMERA_PERMISSION_REQUEST_CODE.
 */
const val GALLERY_OR_CAMERA_PERMISSION = 33

/**
 * Same string as KEY_ADID in ImActivity's companion.
 */
const val PARTIAL_AD_ID_STATE = "paistate"

/**
 * Same string as KEY_STATE in ImActivity's companion.
 */
const val STATE = "state"

/**
 * Caps how many pictures copyImages puts on a draft; it matches the picker limit
 * MAXIMUM_IMAGES_TO_TAKE.
 */
const val MAX_IMAGES: Int = 24

/**
 * A null list returns early and leaves the ad's pictures untouched. Otherwise the first 24 images
 * become the local pictures. Then every image in the full list is looked up by uri and gives its
 * id as uploadId. With 30 images, 24 pictures are set and 30 lookups run; a lookup that finds no
 * picture sets nothing.
 */
internal fun PartialSyiAd.copyImages(images: List<Image>?) {
    val list = images?.take(MAX_IMAGES)?.map { ImageData(it.uri) } ?: return
    setLocalePictures(list)
    images.forEach { findPicture(it.uri)?.uploadId = it.id }
}

// Collects the stream URIs of a share intent as strings
internal fun Intent.getImagesToSell(): List<String>? {
    // SEND_MULTIPLE gives one string per stream URI, and SEND gives a one-item list. Any other
    // action, missing extras or a missing stream gives null, which onCreate takes as "open the
    // picker". An empty stream array gives an empty list, not null.
    return when (action) {
        Intent.ACTION_SEND_MULTIPLE -> extras?.getParcelableArrayList<Parcelable>(Intent.EXTRA_STREAM).toListOfStrings()
        Intent.ACTION_SEND -> extras?.getParcelable<Parcelable>(Intent.EXTRA_STREAM)?.toString().toList()
        else -> null
    }
}

/**
 * null stays null; any other string becomes a one-element list.
 */
private fun String?.toList() = this?.let(::listOf)

/**
 * null stays null; each item is turned into a string with toString.
 */
private fun List<Parcelable>?.toListOfStrings() = this?.map { it.toString() }

@StabilityInferred(parameters = 0)
class ImActivity : MpFragmentOverlayActivity(), BarcodePromptDialog.Listener {
    /**
     * This tracker belongs to the activity and is separate from the one the factory hands to the
     * view model.
     */
    private val tracker = ImTracker()
    private lateinit var viewmodel : ImViewModel

    /**
     * Stays -1 until createDraft runs or the saved bundle restores it. Every draft lookup,
     * deletion and child screen uses this id.
     */
    private var adId : Long = -1

    /**
     * Non-null while the how-to popup is on screen. Back and up close it before anything else
     * happens.
     */
    private var howtoPopup : ImHowtoPopup? = null

    private lateinit var binding: ImActivityBinding

    private val cameraController = CameraController(null, this)

    /**
     * Copied from each view state. When true, cancelling the first gallery pick deletes the draft
     * and closes the screen. It starts true, so a cancel before any state arrives also closes.
     */
    private var shouldCloseAfterCancel: Boolean = true

    private val optionsMenuController = OptionsMenuController()
    private val onBackPressedListener = OnBackPressedListener()
    private val onSkipClickListener = OnSkipClickListener()

    /**
     * Changing the flag invalidates the menu, so onPrepareOptionsMenu reads the new value and
     * shows or hides the skip item.
     */
    private inner class OptionsMenuController {
        var shouldShowSkipMenu = false
            set(value) {
                field = value
                invalidateOptionsMenu()
            }
    }

    /**
     * Holds the latest view state's draft data, filled in observeUIState. promptToSaveDraft
     * decides between the save dialog and a silent delete plus exit.
     */
    private inner class OnBackPressedListener {
        var imData: ImDataModel = ImDataModel.EMPTY
        var syiAdTitle: String? = null
        var syiAdDescription: String? = null
        var syiAttributes: List<SyiSelectedAttribute> = emptyList()
        var promptToSaveDraft = false

        fun onBackPressed() {
            if(promptToSaveDraft) {
                showDraftDialog(imData, syiAdTitle, syiAdDescription, syiAttributes)
            } else {
                deleteDraft()
                exit()
            }
        }
    }

    /**
     * Skip hands over to the plain SYI wizard (fromIm false) with the latest images and category.
     * Title and description are null and there are no attributes.
     */
    private inner class OnSkipClickListener {
        var imData: ImDataModel = ImDataModel.EMPTY

        fun onSkipClick() {
            tracker.trackSkipSaleability()
            startSyi(false, imData, null, null, emptyList())
        }
    }

    /**
     * The request codes route results in onActivityResult. The KEY_ constants are the saved-state
     * keys for the view model state and adId.
     */
    companion object {
        const val CATEGORY_INTENT_REQUEST_CODE = 96
        const val PHOTO_INTENT_REQUEST_CODE = 2
        const val FIRST_PHOTO_INTENT_REQUEST_CODE = 102
        const val BARCODE_INTENT_REQUEST_CODE = 1110
        const val CAR_INTENT_REQUEST_CODE = 100

        private const val CAMERA_PERMISSION_REQUEST_CODE = 33
        private const val MAXIMUM_IMAGES_TO_TAKE = 24

        private const val KEY_STATE = "state"
        private const val KEY_ADID = "paistate"
    }

    /**
     * Creates an empty partial ad, stores it and marks it as the ad in progress.
     * @return the id of the new draft
     */
    private fun createDraft(): Long {
        // The draft becomes the ad in progress right away, so storeDraftAndUpdateSyiAdInProgress
        // has an ad to fill later. Its id is read after it is stored.
        val ad = PartialSyiAd()
        MpDataModel.getInstance().storePartialSyiAd(ad)
        MpDataModel.getInstance().setSyiAdInProgress(ad)
        return ad.id
    }

    /**
     * Deletes by the current adId, so it must run before adId changes.
     */
    private fun deleteDraft() = MpDataModel.getInstance().dbAdapter.deletePartialSyiAd(adId)

    /**
     * Calls the superclass back handling directly, which skips this class's onBackPressed. Going
     * through the override would send control back into OnBackPressedListener.
     */
    private fun exit() {
        tracker.trackCancelSaleability()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PHOTO_INTENT_REQUEST_CODE -> {
                handleImageFromCamera(resultCode)
                // The latest camera file is handed to the media scanner for every camera result
                // code, not only for RESULT_OK.
                MediaScannerConnection.scanFile(
                    MpApplication.getAppContext(),
                    arrayOf(CameraFileUtil.latestCameraFileName),
                    /* mimeTypes = */ null,
                    /* callback = */ null
                )
            }
            FIRST_PHOTO_INTENT_REQUEST_CODE -> handleFirstPictureFromGalleryResult(resultCode, data)
            CATEGORY_INTENT_REQUEST_CODE -> handleCategoriesResult(resultCode, data)
            CAR_INTENT_REQUEST_CODE -> handleCarInputResult(resultCode, data)
            BARCODE_INTENT_REQUEST_CODE -> handleBarcodeResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only when an action bar exists, the toolbar's navigation arrow is routed to onBackPressed.
     * The arrow then closes the popup or runs the draft handling, just as the back key does.
     */
    private fun handleNavBarExit() {
        if (supportActionBar != null) {
            toolbar = findViewById(R.id.toolbar)
            toolbar?.let {
                it.setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }


    private fun handleBarcodeResult(resultCode: Int, data: Intent?) {
        // Cancelled scans and results without a ProductInfo extra are ignored, and the view model
        // keeps its current state.
        if (resultCode != RESULT_OK) return

        val barcodeResult = getProductInfo(data) ?: return
        viewmodel.setProductInfo(barcodeResult)
    }

    private fun handleCarInputResult(resultCode: Int, data: Intent?) {
        // ImCarInputActivity cancels when back is pressed with no earlier plate. This screen then
        // runs its own back handling, which may show the save-draft dialog or delete the draft and
        // leave.
        if (resultCode != RESULT_OK) {
            tracker.trackCancelSaleability()
            onBackPressed()
            return
        }

        // The key matches ImCarInputActivity.EXTRA_CAR_INPUT_RESULT. ChangeCategory opens the
        // chooser with no suggestions and no selection.
        when (val carInputResult = data?.getSerializableExtra("carInputResult") as CarInputResult) {
            is CarInputResult.ChangeCategory -> openCategoryChooser()
            is CarInputResult.Skip -> onSkipClickListener.onSkipClick()
            is CarInputResult.Input -> viewmodel.setCarInfo(carInputResult.licensePlate, carInputResult.mileage)
            // The car input stays open-ended: nothing changes here.
            is CarInputResult.CancelWithoutClosing -> Unit
        }
    }

    private fun handleCategoriesResult(resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) return

        // A missing categoryId extra reads as 0, and that value is still passed to the view model.
        val result = data!!.getIntExtra("categoryId", 0)

        viewmodel.setCategory(result)

        // Read after setCategory, so tracking gets whatever the view model reports once the new id
        // is set.
        val categoryInfo = viewmodel.getCategoryInfo()
        tracker.categorySetManual(categoryInfo.first, categoryInfo.second)
    }

    private fun handleFirstPictureFromGalleryResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                // The gallery screen may return a Skip or TakePicture choice together with its
                // data.
                val result = data?.getSerializableExtra("gallery_result")
                    as ImGalleryAlbumsActivity.GalleryResult?

                when (result) {
                    is ImGalleryAlbumsActivity.GalleryResult.Skip -> onSkipClickListener.onSkipClick()
                    is ImGalleryAlbumsActivity.GalleryResult.TakePicture -> {
                        // User wanted to take picture instead of taking it from the gallery
                        cameraController.takeSaleabilityPicture(CAMERA_PERMISSION_REQUEST_CODE)
                    }
                    else -> { } // Do nothing
                }

                // Runs for every RESULT_OK, after the Skip and TakePicture branches as well. With
                // null data it falls into the close-on-cancel path.
                handleImagesFromGallery(data)
            }
            // The draft is only discarded while shouldCloseAfterCancel is true; otherwise the
            // screen stays open with what it already has.
            RESULT_CANCELED -> {
                if (shouldCloseAfterCancel) {
                    tracker.trackCancelSaleability()
                    deleteDraft()
                    finish()
                }
            }
            // The gallery's custom result code is treated as a skip to the SYI wizard.
            RESULT_FIRST_USER -> onSkipClickListener.onSkipClick()
        }
    }

    private fun handleImageFromCamera(cameraResultCode: Int) {
        when (cameraResultCode) {
            RESULT_OK -> {
                // The single latest camera file is added to the current images, in file-uri form;
                // true is the view model's second argument.
                viewmodel.processAndAddImages(
                    listOf(CameraFileUtil.latestCameraFileNameInFileUriFormat), true
                )
            }
            RESULT_CANCELED -> {
                // Here the check is reversed from the gallery cancel: the picker is reopened only
                // when the screen must stay open. When it would close, a camera cancel does
                // nothing.
                if (!shouldCloseAfterCancel) {
                    requestFirstImage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model must exist before setListeners and observeUIState, because both call into
        // it.
        viewmodel = ViewModelProvider(this, imViewModelFactory).get(ImViewModel::class.java)

        handleNavBarExit()

        setListeners()

        // Only a fresh start tracks the start and creates a new draft. A recreated screen reuses
        // the saved adId instead, so no second draft is made.
        if (savedInstanceState == null) {
            tracker.trackStartSaleability()
            adId = createDraft()

            // Shared pictures replace the image list; without any, the first-picture picker opens.
            intent.getImagesToSell()?.let {
                viewmodel.processAndSetImages(it)
            } ?: requestFirstImage()
        } else {
            processSavedInstanceState(savedInstanceState)
            // Runs after processSavedInstanceState so that adId already holds the restored value.
            updateDataModel(adId)
        }
        observeUIState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.let {
            // A share that reaches the running screen replaces its images; the draft and adId stay
            // the same.
            it.getImagesToSell()?.let { images ->
                viewmodel.processAndSetImages(images)
            }
        }
    }

    private fun updateDataModel(adId: Long) {
        var syiAdInProgress = MpDataModel.getInstance().syiAdInProgress
        // If no ad is in progress, or it belongs to another id, a fresh empty ad with this adId is
        // installed. Later draft stores then still write under the same id.
        if (syiAdInProgress == null || syiAdInProgress.id != adId) {
            MpDataModel.getInstance().setSyiAdInProgress(PartialSyiAd())
            syiAdInProgress = MpDataModel.getInstance().syiAdInProgress
            syiAdInProgress!!.id = adId
        }
    }

    private fun processSavedInstanceState(savedInstanceState: Bundle) {
        // The view model state is restored only when the bundle holds it; otherwise the view model
        // keeps its current state.
        savedInstanceState.getParcelable<ImDataModel>(KEY_STATE)?.let {
            viewmodel.instanceState = it
        }
        adId = savedInstanceState.getLong(KEY_ADID, -1)
        // -1 means no id was saved, so nothing is loaded and updateDataModel installs an empty ad.
        if (adId != -1L) {
            // (re)loads the ad from the database
            val model = MpDataModel.getInstance()
            model.setSyiAdInProgress(model.getAndStorePartialSyiAd(adId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the two values that processSavedInstanceState reads back.
        outState.putParcelable(KEY_STATE, viewmodel.instanceState)
        outState.putLong(KEY_ADID, adId)
    }

    private fun showDraftDialog(
        imData: ImDataModel,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>,
    ) {
        // The dialog is cancelable: dismissing it neither deletes nor saves, and the user stays on
        // this screen.
        val dialog = MpAlertDialog.Builder(this)
            .setTitle(R.string.newSyiSaveAdDialogTitle)
            .setMessage(R.string.newSyiSaveAdDialogMessage)
            .setCancelable(true)
            .setNegativeButton(R.string.newSyiSaveAdNegativeButtonText) { _, _ ->
                deleteDraft()

                exit()
            }
            .setPositiveButton(R.string.newSyiSaveAdPositiveButtonText) { _, _ ->
                storeDraftAndUpdateSyiAdInProgress(imData.images, imData.categoryId, syiAdTitle, syiAdDescription, syiAttributes)

                exit()
            }
            .create()
        dialog.show()
    }

    /**
     * Set widget listeners
     */
    private fun setListeners() {
        // Adding a picture reopens the same picker as the first pick; removal is passed to the
        // view model by uri.
        binding.picturesWidget.listener = (object: ImPicturesWidget.Listener {
            override fun onAddPictureClick() {
                requestFirstImage()
            }
            override fun onPictureRemoved(uri: String) {
                viewmodel.onImageRemoved(uri)
            }
        })

        binding.tagsInfoWidget.listener = (object: TagsInfoWidget.Listener {
            override fun onTagsClicked() {
                viewmodel.onTagsClick()
            }

            // The widget's barcode click is tracked as "clicked"; the prompt dialog's scan button
            // goes through onScanBarcodeClick and is tracked as "selected".
            override fun onBarcodeClicked() {
                val categoryInfo = viewmodel.getCategoryInfo()
                tracker.scanBarcodeClicked(categoryInfo.first, categoryInfo.second)
                viewmodel.onScanBarcodeClick()
            }
        })

        binding.genericInfoWidget.listener = (object: ImGenericInfoWidget.Listener {
            override fun onEditCategoryClick(suggestedCategories: List<Int>, selectedCategoryId: Int?) {
                openCategoryChooser(suggestedCategories, selectedCategoryId)
            }
        })

        binding.adsWidget.listener = (object: AdsWidget.Listener {
            override fun onAdClick(ad: SimilarAdsResponse.Ad) {
                // Only ads that have a urn open the comparison screen; ads without one ignore the
                // click.
                ad.urn?.apply {
                    startActivity(ComparisonVipActivity.createIntent(this@ImActivity, this))
                }
            }
        })

        binding.priceWidget.listener = (object: ImPriceWidget.Listener {
            override fun onLegalBlockClick() {
                openLegalScreen()
            }
        })

        binding.networkWidget.listener = (object: ImNetworkWidget.Listener {
            override fun onErrorTipClick(action: ImAction) {
                // Each error tip action maps to one reaction: reload, open the car screen, or open
                // the tags sheet.
                when(action) {
                    is ImAction.Retry -> { viewmodel.refresh() }
                    is ImAction.AskForCarInfo -> requestCarDetails(action.request)
                    is ImAction.AskForTags -> requestTags(action.request)
                }
            }
        })
    }

    private fun observeUIState() {
        // Every update pushes each part of the state into its widget, and each widget gets null
        // when the state itself is null.
        viewmodel.viewState.observe(this) {
            binding.picturesWidget.show(it?.imagesViewState)
            binding.networkWidget.show(it?.networkViewState)
            binding.genericInfoWidget.show(it?.genericInfoViewState)
            binding.tagsInfoWidget.show(it?.tagsInfoViewState)
            binding.priceWidget.show(it?.priceViewState)
            binding.adsWidget.show(it?.adsViewState)
            binding.carDetailsWidget.show(it?.carViewState)
            binding.imageRecognitionAnimationWidget.show(it?.recognitionAnimationState)
            binding.productInfoWidget.show(it?.productInfoViewState)

            binding.nextBtn.isEnabled = it?.syiButtonState?.enabled == true
            // The click listener is replaced on every update, so a click uses the state from the
            // latest update. The button disables itself first so that a second tap cannot start
            // SYI twice.
            binding.nextBtn.setOnClickListener { button ->
                button.isEnabled = false
                with(it.syiButtonState) { startSyi(true, data, syiAdTitle, syiAdDescription, syiAttributes) }
            }

            shouldCloseAfterCancel = it?.shouldCloseAfterCancel == true
            // Keeps back handling in step with the newest draft data, so the save dialog stores
            // what the screen currently shows.
            with(it.syiButtonState) {
                onBackPressedListener.imData = data
                onBackPressedListener.syiAdTitle = syiAdTitle
                onBackPressedListener.syiAdDescription = syiAdDescription
                onBackPressedListener.syiAttributes = syiAttributes
                onBackPressedListener.promptToSaveDraft = promptToStoreDrafts
            }

            // The popup is shown at most once per screen instance. Posting on the tags widget
            // delays it until the widget's view is ready.
            if (it.showHowto && howtoPopup == null) {
                binding.tagsInfoWidget.post {
                    howtoPopup = ImHowtoPopup.showOnce(this) {
                        howtoPopup?.dismissForever()
                    }
                    MpSettings.setImHowtoPopupShown()
                }
            }

            // Assigned on every update, so the menu is invalidated on each state change.
            optionsMenuController.shouldShowSkipMenu = it.shouldShowSkipMenu
            onSkipClickListener.imData = it.syiButtonState.data
        }

        viewmodel.userInputRequest.observe(this) {
            // Each request opens its screen, sheet or dialog; a null request is ignored.
            when (it) {
                is UserInputRequest.CarInfo -> requestCarDetails(it)
                is UserInputRequest.Tags -> requestTags(it)
                is UserInputRequest.SuggestedCategory -> requestSuggestedCategory(it)
                is UserInputRequest.Category -> openCategoryChooser(it.suggestedCategories, it.selectedCategory)
                is UserInputRequest.BarcodePrompt ->  openBarcodePrompt(it.isBook, it.l1Id, it.l2Id)
                is UserInputRequest.Barcode -> requestBarcode(it.isBook, it.l1id, it.l2id)
                null -> return@observe
            }
        }
    }

    private fun openBarcodePrompt(isBook: Boolean, l1Id: Int?, l2Id: Int?) {
        tracker.barcodePromptShown(l1Id, l2Id)
        // The dialog reports back through the BarcodePromptDialog.Listener methods of this
        // activity.
        BarcodePromptDialog.show(supportFragmentManager, isBook)
    }

    override fun onScanBarcodeClick() {
        val categoryInfo = viewmodel.getCategoryInfo()
        tracker.scanBarcodeSelected(categoryInfo.first, categoryInfo.second)
        // Same view model call as the widget's barcode click; only the tracking event differs.
        viewmodel.onScanBarcodeClick()
    }

    override fun onSkipBarcodeClick() {
        val categoryInfo = viewmodel.getCategoryInfo()
        // A skipped prompt is only tracked, and the view model is not told.
        tracker.noBarcodeSelected(categoryInfo.first, categoryInfo.second)
    }

    private fun requestCarDetails(request: UserInputRequest.CarInfo) {
        // The car screen gets the request, for prefilling, and adId, so its own skip can start SYI
        // for this draft.
        startActivityForResult(
            ImCarInputActivity.getIntent(this, request, adId),
            CAR_INTENT_REQUEST_CODE
        )
    }

    private fun requestTags(request: UserInputRequest.Tags) {
        val bottomSheet = TagsBottomSheetDialogFragment.create(request)

        bottomSheet.show(supportFragmentManager, "TagsBottomSheetDialogFragment")
    }

    private fun requestSuggestedCategory(request: UserInputRequest.SuggestedCategory) {
        tracker.trackSuggestedCategoryShow(request)
        val bottomSheet = CategoryBottomSheetDialogFragment.create(request)

        bottomSheet.show(supportFragmentManager, "CategoryBottomSheetDialogFragment")
    }

    private fun requestFirstImage() {
        // A permission request on code 33 returns to onRequestPermissionsResult, which calls this
        // again once the permission is granted. At most 24 pictures can be picked.
        cameraController.launchSaleabilityAlbumSelection(
            CAMERA_PERMISSION_REQUEST_CODE,
            FIRST_PHOTO_INTENT_REQUEST_CODE,
            MAXIMUM_IMAGES_TO_TAKE,
            false,
            false
        )
    }

    private fun handleImagesFromGallery(data: Intent?) {
        // A null result is handled like a cancel.
        if (data == null) {
            if (shouldCloseAfterCancel) {
                tracker.trackCancelSaleability()
                deleteDraft()
                finish()
            }
            return
        }

        // Gallery URIs are added to the current images rather than replacing them.
        viewmodel.processAndAddImages(CameraController.getUrisFromGalleryResult(data))
    }

    private fun openCategoryChooser(suggestedCategories: List<Int> = emptyList(), selectedCategoryId: Int? = null) {
        startActivityForResult(
            ImCategoriesActivity.intent(this, adId, suggestedCategories, selectedCategoryId),
            CATEGORY_INTENT_REQUEST_CODE
        )
    }

    private fun requestBarcode(isBook: Boolean, l1id: Int?, l2id: Int?) {
        startActivityForResult(NavigationActionsSyi.openBarcodeScanner(isBook, l1id,l2id), BARCODE_INTENT_REQUEST_CODE)
    }

    private fun openLegalScreen() {
        // The car legal text is chosen only while the current view state has a car part.
        val legalTextId = if (viewmodel.viewState.value?.carViewState == null) {
            R.string.saleabilityLegal
        } else {
            R.string.saleabilityLegalTextCar
        }
        startActivity(PriceTransparencyLegalActivity.createIntent(this, legalTextId, false))
    }

    private fun getProductInfo(intent: Intent?) : ProductInfo? {
        val extra = intent?.getSerializableExtra("horizon.syi.product.info")
        // A missing extra or a value of another type gives null, and the caller ignores it.
        return extra as? ProductInfo
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The skip item is always inflated; onPrepareOptionsMenu decides whether it is shown.
        menuInflater.inflate(R.menu.skip_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.skip) {
            onSkipClickListener.onSkipClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.skip)?.let {
            // optionsMenuController maintains the visibility state of the skip menu item
            it.isVisible = optionsMenuController.shouldShowSkipMenu
        }

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Only continue with the image selection when every requested permission was granted
            val granted = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (granted) {
                requestFirstImage()
            } else {
                onSkipClickListener.onSkipClick()
            }
        }
    }

    override fun onBackPressed() {
        // The first back press only closes the how-to popup; the next one reaches the draft
        // handling.
        if (howtoPopup != null) {
            howtoPopup?.dismissForever()
            howtoPopup = null
        } else {
            onBackPressedListener.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The popup is dismissed for good whenever the activity is destroyed, including
        // recreation.
        howtoPopup?.dismissForever()
    }

    private fun startSyi(
        fromIm: Boolean,
        data: ImDataModel?,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>,
    ) {
        // Set as ad in progress
        storeDraftAndUpdateSyiAdInProgress(data?.images, data?.categoryId, syiAdTitle, syiAdDescription, syiAttributes)
        // The draft is stored before the wizard starts, so the wizard finds it under adId. finish
        // then removes this screen.
        if (fromIm) {
            // start wizard by linking current partial ad to it
            SyiWizardController.startSyiFromIm(this, adId, data)
        } else {
            // start wizard by linking current partial ad to it
            SyiWizardController.startSyi(this, adId)
        }
        finish()
    }

    /**
     * We use the same ID for the SYI as for the IM ad
     */
    private fun storeDraftAndUpdateSyiAdInProgress(
        images: List<Image>?,
        categoryId: Int?,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>?
    ): PartialSyiAd? {
        // With no ad in progress nothing is stored and null is returned. Category, title and
        // description are overwritten even when null, and null attributes become an empty list.
        val syiAdInProgress = MpDataModel.getInstance().syiAdInProgress ?: return null
        syiAdInProgress.id = adId
        syiAdInProgress.categoryId = categoryId
        syiAdInProgress.title = syiAdTitle
        syiAdInProgress.description = syiAdDescription
        syiAdInProgress.attributes = syiAttributes.orEmpty()
        syiAdInProgress.copyImages(images)
        // Each attribute is relinked to adId so that it belongs to the stored draft.
        for (attr in syiAdInProgress.attributes) {
            attr.partialAdId = adId
        }
        MpDataModel.getInstance().syiAdInProgress = syiAdInProgress
        MpDataModel.getInstance().storePartialSyiAd(syiAdInProgress)
        // The form opened next reads its drafts from the SYI-v2 table, under the same id.
        Syi2Dao(MpDataModel.getInstance().dbAdapter.db).insertOrUpdateDraft(syiAdInProgress.toRecord())
        return syiAdInProgress
    }
}
