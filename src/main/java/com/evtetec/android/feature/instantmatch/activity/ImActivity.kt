/*
 * Runs an instant-match selling screen. On first creation it makes a fresh draft ad and marks it
 * as the ad in progress, then either gives incoming images to the view model or opens an album
 * picker. It draws the view model's single viewState into a set of widgets. It answers
 * userInputRequest events by launching sub-activities or bottom sheets, and their results return
 * through onActivityResult, which routes them by request code to handlers that update the view
 * model. Each new state also refreshes the back-press handler, the skip handler and the menu
 * controller, so later back, skip or next actions use the latest data. The draft id and view model
 * state survive recreation through the saved instance bundle.
 */
package com.evtetec.android.feature.instantmatch.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.syi.SyiSelectedAttribute
import com.evtetec.android.core.ui.camera.CameraController
import com.evtetec.android.core.ui.dialog.BrandedAlertDialog
import com.evtetec.android.core.ui.gallery.GalleryAlbumsWithCameraActivity
import com.evtetec.android.feature.instantmatch.CategoryBottomSheetDialogFragment
import com.evtetec.android.feature.instantmatch.ImDataModel
import com.evtetec.android.feature.instantmatch.ImTracker
import com.evtetec.android.feature.instantmatch.ImViewModel
import com.evtetec.android.feature.instantmatch.Image
import com.evtetec.android.feature.instantmatch.UserInputRequest
import com.evtetec.android.feature.instantmatch.ErrorTipAction
import com.evtetec.android.feature.instantmatch.tags.TagsInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.AdsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImGenericInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.ImNetworkWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPicturesWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import kotlin.properties.Delegates.observable
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.persistence.PersistenceStore
import unnamed.BaseActivity
import unnamed.BarcodePromptDialogFragment
import unnamed.CameraFiles
import unnamed.CategorySelectionIntents
import unnamed.HowtoPopup
import unnamed.ImBinding
import unnamed.ImSettings
import nl.brisabex.android.MpApplication
import unnamed.PartialSyiAdRepo
import unnamed.R
import unnamed.ResourceIds
import unnamed.StringIds
import unnamed.SyiIntentFactory
import unnamed.SyiStarter
import unnamed.TagsBottomSheetDialogFragment

/**
 * Implements BarcodePromptDialogFragment.Listener so the two answers of the barcode prompt arrive
 * at onScanBarcodeClick and onSkipBarcodeClick.
 */
class ImActivity : BaseActivity(), BarcodePromptDialogFragment.Listener {

    private lateinit var binding: ImBinding
    private lateinit var viewmodel: ImViewModel
    private val tracker = ImTracker()
    private val partialSyiAdRepo: PartialSyiAdRepo by inject()
    private val imSettings: ImSettings by inject()
    /**
     * -1 until onCreate sets it, either from createDraft on a fresh start or from the saved
     * bundle; deleteDraft, startSyi, the draft store and the category and car intents all use this
     * id.
     */
    private var adId: Long = -1
    private val cameraController = CameraController(null, this)
    /**
     * Copied from every view state. While true, cancelling the first picture pick deletes the
     * draft and finishes; while false, a cancelled camera shot reopens the album picker instead.
     */
    private var shouldCloseAfterCancel = true
    /**
     * Non-null while the how-to popup is showing; it blocks a second popup, and a back press then
     * only dismisses it.
     */
    private var howtoPopup: HowtoPopup? = null
    private val optionsMenuController = OptionsMenuController()
    private val onBackPressedListener = BackPressHandler()
    private val onSkipClickListener = SkipClickHandler()

    /**
     * Stores an empty PartialSyiAd under "shared_user" and marks it in progress, then returns its
     * id; the id is read after storing, and the !! throws if it is still null.
     */
    private fun createDraft(): Long {
        val partialSyiAd = PartialSyiAd()
        partialSyiAdRepo.storePartialSyiAd(partialSyiAd, "shared_user")
        partialSyiAdRepo.setSyiAdInProgress(partialSyiAd)
        return partialSyiAd.id!!
    }

    /**
     * Looks up the PersistenceStore from the Koin scope at call time and removes whatever draft
     * the current adId points to.
     */
    private fun deleteDraft() {
        getKoinScope().get<PersistenceStore>().deletePartialSyiAd(adId)
    }

    /**
     * Records the cancel event, then calls the base back behaviour directly, which skips this
     * class's onBackPressed override so neither the popup check nor the draft prompt runs again.
     */
    private fun exit() {
        tracker.trackCancelSaleability()
        super.onBackPressed()
    }

    /**
     * The safe cast gives null for a missing or wrong-typed extra, and handleBarcodeResult then
     * leaves the view model untouched.
     */
    private fun getProductInfo(intent: Intent?): ProductInfo? =
        intent?.getSerializableExtra("horizon.syi.product.info") as? ProductInfo

    private fun handleBarcodeResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> getProductInfo(data)?.let(viewmodel::setProductInfo)
            else -> {} //do nothing
        }
    }

    /**
     * An OK result carries one of three outcomes; any other code counts as a cancel and goes
     * through onBackPressed, so the popup and draft-prompt rules still apply.
     */
    private fun handleCarInputResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val result = data?.getSerializableExtra("carInputResult") as CarInputResult
                when (result) {
                    is CarInputResult.ChangeCategory -> openCategoryChooser(emptyList())
                    is CarInputResult.Skip -> onSkipClickListener.onSkipClick()
                    is CarInputResult.Input -> viewmodel.setCarInfo(result.licensePlate, result.mileage)
                }
            }
            else -> {
                tracker.trackCancelSaleability()
                onBackPressed()
            }
        }
    }

    private fun handleCategoriesResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Falls back to 0 if the extra is missing.
                val categoryId = data!!.getIntExtra("categoryId", 0)
                viewmodel.setCategory(categoryId)
                // Read after setCategory so the tracked pair belongs to the category just chosen.
                val (l1Id, l2Id) = viewmodel.getCategoryInfo()
                tracker.categorySetManual(l1Id, l2Id)
            }
            Activity.RESULT_CANCELED -> {} //do nothing
        }
    }

    /**
     * On OK, Skip jumps to the generic flow and TakePicture opens the camera, but
     * handleImagesFromGallery still runs for every OK result. A cancel tears the draft down only
     * while shouldCloseAfterCancel is true.
     */
    private fun handleFirstPictureFromGalleryResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val result = data?.getSerializableExtra("gallery_result") as GalleryAlbumsWithCameraActivity.GalleryResult?
                when (result) {
                    is GalleryAlbumsWithCameraActivity.GalleryResult.Skip -> onSkipClickListener.onSkipClick()
                    is GalleryAlbumsWithCameraActivity.GalleryResult.TakePicture -> cameraController
                        .takeSaleabilityPicture(INTENT_IMAGES_PROVIDED)
                    else -> {}
                }
                handleImagesFromGallery(data)
            }
            Activity.RESULT_CANCELED -> {
                if (shouldCloseAfterCancel) {
                    tracker.trackCancelSaleability()
                    deleteDraft()
                    finish()
                }
            }
            // 1 is Activity.RESULT_FIRST_USER, which this screen treats the same as skip.
            1 -> onSkipClickListener.onSkipClick()
            else -> {} //do nothing
        }
    }

    /**
     * Adds the newest camera file as a file URI. A cancel reopens the picker only when closing is
     * not wanted; otherwise nothing happens here.
     */
    private fun handleImageFromCamera(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> viewmodel.processAndAddImages(
                listOf(CameraFiles.getLatestCameraFileNameInFileUriFormat()),
                true)
            Activity.RESULT_CANCELED -> if (!shouldCloseAfterCancel) requestFirstImage()
            else -> {} //do nothing
        }
    }

    private fun handleImagesFromGallery(data: Intent?) {
        // No data means nothing came back, so this gets the same teardown as a cancel.
        if (data == null) {
            if (shouldCloseAfterCancel) {
                tracker.trackCancelSaleability()
                deleteDraft()
                finish()
            }
        } else {
            viewmodel.processAndAddImages(CameraController.getUrisFromGalleryResult(data))
        }
    }

    /**
     * Only when an action bar exists does it wire the toolbar's navigation icon to onBackPressed,
     * so that icon follows the same popup and draft rules as the back key.
     */
    private fun handleNavBarExit() {
        supportActionBar?.let {
            toolbar = findViewById(ResourceIds.id.toolbar)
            toolbar?.setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun observeUIState() {
        viewmodel.viewState.observe(this) { state ->
            binding.apply {
                // Sub-states pass through as they are, including null when the whole state is
                // null.
                picturesWidget.show(state?.imagesViewState)
                networkWidget.show(state?.networkViewState)
                genericInfoWidget.show(state?.genericInfoViewState)
                tagsInfoWidget.show(state?.tagsInfoViewState)
                priceWidget.show(state?.priceViewState)
                adsWidget.show(state?.adsViewState)
                carDetailsWidget.show(state?.carViewState)
                imageRecognitionAnimationWidget.show(state?.recognitionAnimationState)
                productInfoWidget.show(state?.productInfoViewState)
                // A null state or null button state leaves the button disabled.
                nextBtn.isEnabled = state?.syiButtonState?.enabled == true
                // The listener is replaced on each emission so it captures the newest state; it
                // disables the button first so a double tap cannot start the selling flow twice.
                nextBtn.setOnClickListener { buttonView ->
                    buttonView.isEnabled = false
                    startSyi(
                        true,
                        state!!.syiButtonState.data,
                        state.syiButtonState.syiAdTitle,
                        state.syiButtonState.syiAdDescription,
                        state.syiButtonState.syiAttributes)
                }
            }

            shouldCloseAfterCancel = state?.shouldCloseAfterCancel == true

            // Keeps the back handler in step with the newest data, so a later back press saves or
            // offers exactly what is on screen.
            onBackPressedListener.apply {
                imData = state!!.syiButtonState.data
                syiAdTitle = state.syiButtonState.syiAdTitle
                syiAdDescription = state.syiButtonState.syiAdDescription
                syiAttributes = state.syiButtonState.syiAttributes
                promptToSaveDraft = state.syiButtonState.promptToStoreDrafts
            }

            // The howtoPopup null check stops a second popup while one is showing. Posting to
            // tagsInfoWidget defers the popup until the view's queue runs, and once it is posted
            // the setting records that it was shown.
            if (state!!.showHowto && howtoPopup == null) {
                binding.tagsInfoWidget.post {
                    howtoPopup = HowtoPopup.showOnce(this) {
                        howtoPopup?.dismissForever()
                    }
                    imSettings.setImHowtoPopupShown()
                }

            }

            // Assigning this fires the observable, which invalidates the menu so
            // onPrepareOptionsMenu applies the new visibility.
            optionsMenuController.shouldShowSkipMenu = state.shouldShowSkipMenu
            onSkipClickListener.imData = state.syiButtonState.data

        }

        // Maps each request type to its launcher; the results return through onActivityResult or
        // through the fragments and listeners.
        viewmodel.userInputRequest.observe(this) {
            when (it) {
                is UserInputRequest.CarInfo -> requestCarDetails(it)
                is UserInputRequest.Tags -> requestTags(it)
                is UserInputRequest.SuggestedCategory -> requestSuggestedCategory(it)
                is UserInputRequest.Category -> openCategoryChooser(it.suggestedCategories, it.selectedCategory)
                is UserInputRequest.BarcodePrompt -> openBarcodePrompt(it.isBook, it.l1Id, it.l2Id)
                is UserInputRequest.Barcode -> requestBarcode(it.isBook, it.l1id, it.l2id)
            }
        }
    }

    /**
     * Tracks first, then shows the dialog; the user's choice comes back through onScanBarcodeClick
     * or onSkipBarcodeClick.
     */
    private fun openBarcodePrompt(isBook: Boolean, l1Id: Int?, l2Id: Int?) {
        tracker.barcodePromptShown(l1Id, l2Id)
        BarcodePromptDialogFragment.show(supportFragmentManager, isBook)
    }

    /**
     * The chooser's result returns under CATEGORY_REQUEST_CODE to handleCategoriesResult; the
     * draft id and the current choice travel with it.
     */
    private fun openCategoryChooser(suggestedCategories: List<Int>, selectedCategoryId: Int? = null) = startActivityForResult(
        CategorySelectionIntents.openIMCategorySelection(adId, suggestedCategories, selectedCategoryId), CATEGORY_REQUEST_CODE)

    private fun openLegalScreen() {
        // Any car view state selects the car-specific legal text.
        val messageTextRes =
            if (viewmodel.viewState.value?.carViewState == null) StringIds.string.saleabilityLegal
            else StringIds.string.saleabilityLegalTextCar
        startActivity(PriceTransparencyLegalActivity.createIntent(
            this,
            messageTextRes,
            false))
    }

    /**
     * Restores the view model only if a model was saved. Without a saved id adId stays -1 and no
     * ad is marked in progress here.
     */
    private fun processSavedInstanceState(savedInstanceState: Bundle?) {
        (savedInstanceState?.getParcelable<ImDataModel>(INSTANCE_DATA_MODEL))?.also { imDataModel ->
            viewmodel.setInstanceState(imDataModel)
        }
        adId = savedInstanceState?.getLong(INSTANCE_PAI_STATE, -1) ?: -1
        if (adId != -1L) {
            // Fetches the draft again by id through a repo taken from the Koin scope, then marks
            // it in progress on the injected repo.
            partialSyiAdRepo.setSyiAdInProgress(getKoinScope().get<PartialSyiAdRepo>().getAndStorePartialSyiAd(adId))
        }
    }

    private fun requestBarcode(isBook: Boolean, l1id: Int?, l2id: Int?) {
        startActivityForResult(
            SyiIntentFactory.openBarcodeScanner(isBook, l1id, l2id),
            BARCODE_REQUEST_CODE)
    }

    private fun requestCarDetails(request: UserInputRequest.CarInfo) {
        startActivityForResult(
            ImCarInputActivity.getIntent(this, request, adId),
            CAR_DATA_REQUEST_CODE)
    }

    /**
     * The result returns under REQUEST_CODE_GALLERY; INTENT_IMAGES_PROVIDED is also the permission
     * request code that onRequestPermissionsResult handles.
     */
    private fun requestFirstImage() = cameraController.launchSaleabilityAlbumSelection(
        INTENT_IMAGES_PROVIDED,
        REQUEST_CODE_GALLERY,
        24,
        false,
        false)

    private fun requestSuggestedCategory(request: UserInputRequest.SuggestedCategory) {
        // Tracks the suggestion before the sheet is shown.
        tracker.trackSuggestedCategoryShow(request)
        CategoryBottomSheetDialogFragment.create(request)
            .show(supportFragmentManager, "CategoryBottomSheetDialogFragment")
    }

    private fun requestTags(request: UserInputRequest.Tags) = TagsBottomSheetDialogFragment
        .create(request)
        .show(supportFragmentManager, "TagsBottomSheetDialogFragment")


    /**
     * Forwards each widget callback either to the view model or to the launcher for the matching
     * screen.
     */
    private fun setListeners() = binding.apply {
        picturesWidget.setListener(object : ImPicturesWidget.Listener {
            override fun onAddPictureClick() {
                requestFirstImage()
            }

            override fun onPictureRemoved(uri: String) {
                viewmodel.onImageRemoved(uri)
            }
        })

        tagsInfoWidget.setListener(object : TagsInfoWidget.Listener {
            override fun onBarcodeClicked() {
                // Reads the current category pair so the tracking event carries it before the view
                // model reacts to the click.
                val (l1Id, l2Id) = viewmodel.getCategoryInfo()
                tracker.scanBarcodeClicked(l1Id, l2Id)
                viewmodel.onScanBarcodeClick()
            }

            override fun onTagsClicked() {
                viewmodel.onTagsClick()
            }
        })

        genericInfoWidget.setListener(object : ImGenericInfoWidget.Listener {
            override fun onEditCategoryClick(suggestedCategories: List<Int>, selectedCategory: Int?) {
                openCategoryChooser(suggestedCategories, selectedCategory)
            }
        })

        adsWidget.setListener(object : AdsWidget.Listener {
            override fun onAdClick(ad: SimilarAdsResponse.Ad) {
                // Ads without a urn ignore the click.
                ad.urn?.let { startActivity(SyiIntentFactory.openVipComparison(it)) }
            }
        })

        priceWidget.setListener(object : ImPriceWidget.Listener {
            override fun onLegalBlockClick() {
                openLegalScreen()
            }
        })

        networkWidget.setListener(object : ImNetworkWidget.Listener {
            override fun onErrorTipClick(action: ErrorTipAction) {
                when (action) {
                    is ErrorTipAction.Refresh -> viewmodel.refresh()
                    is ErrorTipAction.CarDetails -> requestCarDetails(action.request)
                    is ErrorTipAction.Tags -> requestTags(action.request)
                }
            }
        })
    }

    /**
     * Cancelable, so dismissing the dialog leaves the user on this screen with the draft
     * untouched. Negative deletes the draft and exits. Positive saves the images, category, title,
     * description and attributes without a licence plate, which clears any stored plate, and then
     * exits.
     */
    private fun showDraftDialog(
        imData: ImDataModel,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>) {

        BrandedAlertDialog.Builder(this).apply {
            setTitle(StringIds.string.newSyiSaveAdDialogTitle)
            setMessage(StringIds.string.newSyiSaveAdDialogMessage)
            setCancelable(true)
            setNegativeButton(StringIds.string.newSyiSaveAdNegativeButtonText) { _, _ ->
                deleteDraft()
                exit()
            }
            setPositiveButton(StringIds.string.newSyiSaveAdPositiveButtonText) { _, _ ->
                storeDraftAndUpdateSyiAdInProgress(imData.images, imData.categoryId, syiAdTitle, syiAdDescription, syiAttributes)
                exit()
            }
            create().show()
        }
    }

    /**
     * Always stores the draft first so the next screen reads the saved version. fromIm true opens
     * the instant-match flow with the data, otherwise the generic flow starts from the id alone.
     * finish runs in both cases, so back from the next screen does not return here.
     */
    private fun startSyi(
        fromIm: Boolean,
        data: ImDataModel?,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>
    ) {

        storeDraftAndUpdateSyiAdInProgress(
            data?.images,
            data?.categoryId,
            syiAdTitle,
            syiAdDescription,
            syiAttributes,
            data?.licencePlate)

        if (fromIm) {
            startActivity(SyiIntentFactory.openImSyi(adId, data))
        } else {
            SyiStarter.startSyi(this, adId)
        }

        finish()
    }

    /**
     * Works only when an ad is in progress; otherwise it stores nothing and returns null. It
     * overwrites every listed field with the arguments, so a null here clears the stored value.
     * licensePlateNumber defaults to null, so callers other than startSyi clear the plate.
     */
    private fun storeDraftAndUpdateSyiAdInProgress(
        images: List<Image>?,
        categoryId: Int?,
        syiAdTitle: String?,
        syiAdDescription: String?,
        syiAttributes: List<SyiSelectedAttribute>,
        licensePlateNumber: String? = null): PartialSyiAd? =
        partialSyiAdRepo.getSyiAdInProgress()?.let {

            it.id = adId
            it.categoryId = categoryId
            it.title = syiAdTitle
            it.description = syiAdDescription
            it.attributes = syiAttributes
            it.licensePlate = licensePlateNumber
            copyImages(it, images)
            // Stamps each attribute with the draft id before saving.
            it.attributes.forEach { syiSelectedAttribute -> syiSelectedAttribute.partialAdId = adId }

            // Marks the updated ad in progress and then persists it under the same "shared_user"
            // key that createDraft uses.
            partialSyiAdRepo.setSyiAdInProgress(it)
            partialSyiAdRepo.storePartialSyiAd(it, "shared_user")

            it
        }

    /**
     * After a restore, replaces a missing or mismatched in-progress ad with a new PartialSyiAd of
     * the restored id; for example, restored id 42 while the repo holds 17 yields
     * PartialSyiAd(42).
     */
    private fun updateDataModel(adId: Long) {
        if (partialSyiAdRepo.getSyiAdInProgress()?.id != adId) {
            partialSyiAdRepo.setSyiAdInProgress(PartialSyiAd(adId))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                handleImageFromCamera(resultCode)
                // Asks the media scanner to index the newest camera file so other apps' galleries
                // can see it.
                MediaScannerConnection.scanFile(
                    MpApplication.getAppContext(),
                    arrayOf(CameraFiles.getLatestCameraFileName()),
                    null,
                    null)
            }
            CATEGORY_REQUEST_CODE -> handleCategoriesResult(resultCode, data)
            CAR_DATA_REQUEST_CODE -> handleCarInputResult(resultCode, data)
            REQUEST_CODE_GALLERY -> handleFirstPictureFromGalleryResult(resultCode, data)
            BARCODE_REQUEST_CODE -> handleBarcodeResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * While the how-to popup is showing, a back press only dismisses it for good and does nothing
     * else.
     */
    override fun onBackPressed() {
        howtoPopup?.let {
            it.dismissForever()
            howtoPopup = null
            return
        }

        onBackPressedListener.onBackPressed()
    }

    /**
     * The order matters: the binding comes before the listeners, and the view model comes before
     * anything that calls it. Observation starts last, so adId and the restored state are in place
     * before the first state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewmodel = ViewModelProvider(this, imViewModelFactory).get(ImViewModel::class.java)
        handleNavBarExit()
        setListeners()

        if (savedInstanceState == null) {
            tracker.trackStartSaleability()
            adId = createDraft()
            // When the intent carries no images, the album picker opens instead.
            getImagesToSell(intent)?.let { viewmodel.processAndSetImages(it) } ?: requestFirstImage()
        } else {
            processSavedInstanceState(savedInstanceState)
            updateDataModel(adId)
        }

        observeUIState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The skip item is always inflated; onPrepareOptionsMenu decides whether it is visible.
        menuInflater.inflate(R.menu.skip_menu, menu)
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        howtoPopup?.dismissForever()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New images replace the current set; an intent without images changes nothing.
        getImagesToSell(intent)?.let { viewmodel.processAndSetImages(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.skip) {
            onSkipClickListener.onSkipClick()
            true
        } else super.onOptionsItemSelected(item)

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.skip)?.isVisible = optionsMenuController.shouldShowSkipMenu
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // An empty result (an interrupted request) or any denied permission skips to the
            // generic flow; if every permission is granted, the picker is requested again.
            INTENT_IMAGES_PROVIDED -> {
                //if no result came back or a permission is not granted, skip
                if (grantResults.isEmpty() || !grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    onSkipClickListener.onSkipClick()
                } else {
                    requestFirstImage()
                }
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Both values are read back in processSavedInstanceState.
        savedInstanceState.putParcelable(INSTANCE_DATA_MODEL, viewmodel.getInstanceState())
        savedInstanceState.putLong(INSTANCE_PAI_STATE, adId)
    }

    /**
     * Choosing scan in the prompt makes the same view model call as the widget's barcode button,
     * but with a different tracking event.
     */
    override fun onScanBarcodeClick() {
        val categoryInfo = viewmodel.getCategoryInfo()
        tracker.scanBarcodeSelected(categoryInfo.first, categoryInfo.second)
        viewmodel.onScanBarcodeClick()
    }

    /**
     * Skipping the barcode is only tracked; the view model is not told.
     */
    override fun onSkipBarcodeClick() {
        val categoryInfo = viewmodel.getCategoryInfo()
        tracker.noBarcodeSelected(categoryInfo.first, categoryInfo.second)
    }

    /**
     * Its fields are overwritten on each view state. Until the first state arrives the defaults
     * apply: no prompt, so back deletes the draft and exits.
     */
    private inner class BackPressHandler {
        var imData: ImDataModel = ImDataModel.EMPTY
        var syiAdTitle: String? = null
        var syiAdDescription: String? = null
        var syiAttributes = listOf<SyiSelectedAttribute>()
        var promptToSaveDraft = false

        fun onBackPressed() {
            if (promptToSaveDraft) {
                showDraftDialog(imData, syiAdTitle, syiAdDescription, syiAttributes)
            } else {
                deleteDraft()
                exit()
            }
        }
    }

    /**
     * Skipping always starts the generic flow with no title, no description and no attributes, so
     * storeDraftAndUpdateSyiAdInProgress clears those fields.
     */
    private inner class SkipClickHandler {
        var imData: ImDataModel = ImDataModel.EMPTY

        fun onSkipClick() {
            tracker.trackSkipSaleability()
            startSyi(false, imData, null, null, emptyList())
        }
    }

    private inner class OptionsMenuController {
        /**
         * observable calls back after every assignment, even of the same value, so each view state
         * invalidates the menu.
         */
        var shouldShowSkipMenu: Boolean by observable(false) { _, _, _ ->
            invalidateOptionsMenu()
        }
    }

    /**
     * The request codes must be distinct because onActivityResult sends results on by request code
     * alone; the two strings are the saved bundle keys.
     */
    private companion object {
        // Request code for the picture permissions and the saleability picture flow
        const val INTENT_IMAGES_PROVIDED = 33
        const val CAMERA_REQUEST_CODE = 2
        const val CATEGORY_REQUEST_CODE = 96
        const val CAR_DATA_REQUEST_CODE = 100
        const val REQUEST_CODE_GALLERY = 102
        const val BARCODE_REQUEST_CODE = 1110
        const val INSTANCE_DATA_MODEL = "state"
        const val INSTANCE_PAI_STATE = "paistate"
    }
}
