/*
 * Runs the ad-placement form: each widget on the screen is bound to a LiveData view state from
 * Syi2ViewModel, and what the user types or taps goes back through listener objects either
 * straight into Syi2Model setters or into view-model calls. One-shot commands arrive on
 * viewModel.cmd and are turned into Router navigation, EventBus posts or finishing the activity in
 * execute. Screens opened for a result report back through onActivityResult. The order is fixed:
 * initDi runs during construction, widgets are bound in onCreateWithDiReady after setContentView,
 * and onLoginSuccess starts the view model with remapped intent extras and any saved state.
 */
package com.evtetec.android.features.syi

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.utils.images.ImageItem
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.utils.ScrollViewUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.attributes.AttributesWidget
import com.evtetec.android.features.syi.barcode.BarcodePromptDialog
import com.evtetec.android.features.syi.bid.BidWidget
import com.evtetec.android.features.syi.booster.BoosterWidget
import com.evtetec.android.features.syi.bundles.BundlesWidget
import com.evtetec.android.features.syi.category.CategoryWidget
import com.evtetec.android.features.syi.description.MainDescriptionWidget
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.draft.SaveDraftDialogFragment
import com.evtetec.android.features.syi.features.FeaturesWidget
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.gallery.GalleryActivity
import com.evtetec.android.features.syi.loginandperms.Syi2LoginActivity
import com.evtetec.android.features.syi.microtip.MicrotipWidget
import com.evtetec.android.features.syi.pictures.Syi2PicturesWidget
import com.evtetec.android.features.syi.price.PriceWidget
import com.evtetec.android.features.syi.reserve.ReserveWidget
import com.evtetec.android.features.syi.ryi.SaveRyiChangesDialogFragment
import com.evtetec.android.features.syi.shipping.ShippingWidget
import com.evtetec.android.features.syi.title.MainTitleWidget
import com.evtetec.android.features.syi.translations.TranslatedDescriptionWidget
import com.evtetec.android.features.syi.translations.TranslatedTitleWidget
import com.evtetec.android.features.syi.translations.TranslationsSwitchWidget
import com.evtetec.android.features.syi.upload.UploadDialogFragment
import com.evtetec.android.features.syi.userinfo.UserInfoWidget
import com.evtetec.android.features.syi.util.closeKeyboard
import com.evtetec.android.features.syi.util.intExtraOrThrow
import com.evtetec.android.features.syi.util.toValues
import com.evtetec.android.features.syi.website.WebsiteWidget
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.core.designsystem.ButtonsPanel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget
import nl.brisabex.android.event.AdPlacedResultEvent
import de.greenrobot.event.EventBus
import unnamed.ActiveAdEvent
import unnamed.DraftAdEvent

/**
 * Besides hosting the form, it answers the save-draft, save-RYI-changes and barcode-prompt
 * dialogs, so those dialogs can call back into this activity.
 */
open class Syi2Activity : Syi2LoginActivity(),
    SaveDraftDialogFragment.Callback,
    SaveRyiChangesDialogFragment.Callback,
    BarcodePromptDialog.Listener {

    /**
     * These three are read lazily through inject; the init block below sets up the DI graph while
     * the activity is being constructed, before any callback reads them.
     */
    protected val gaTracker: SyiTracker by inject { this.gaTracker }
    protected val router: Router by inject { this.router }
    private val syiModel: Syi2Model by inject { this.syiModel }

    // Created on first access and cached for the lifetime of this activity instance.
    protected open val viewModel: Syi2ViewModel by object : ReadOnlyProperty<FragmentActivity, Syi2ViewModel> {
        // Starts null and is filled on the first getValue. ViewModelProvider already hands back
        // the same instance for the same store, so this only spares repeated provider lookups.
        private var cached: Syi2ViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): Syi2ViewModel {
            if (cached == null) {
                // Because the view model lives in the activity's viewModelStore, a recreated
                // activity gets the same Syi2ViewModel even though its own delegate cache starts
                // empty again.
                cached = ViewModelProvider(thisRef.viewModelStore, Syi2ViewModel.factory())
                    .get(Syi2ViewModel::class.java)
            }
            // Non-null here because the branch above has just filled it when it was empty.
            return cached!!
        }
    }

    /**
     * Holds the barcode item's visibility between a view-state update and the next
     * onPrepareOptionsMenu.
     */
    private val optionsMenuController = OptionsMenuController()

    /**
     * Every view below is looked up by id in syi_2_activity; they are used only from observers,
     * listeners and callbacks that are set up after setContentView.
     */
    private val scrollView: NestedScrollView by FindById.id(R.id.content_frame)
    private val picturesWidget: Syi2PicturesWidget by FindById.id(R.id.picturesWidget)
    private val mainTitleWidget: MainTitleWidget by FindById.id(R.id.mainTitleWidget)
    private val translatedTitleWidget: TranslatedTitleWidget by FindById.id(R.id.translatedTitleWidget)
    private val categoryWidget: CategoryWidget by FindById.id(R.id.categoryWidget)
    private val translationsSwitchWidget: TranslationsSwitchWidget by FindById.id(R.id.translationsSwitchWidget)
    private val mainDescriptionWidget: MainDescriptionWidget by FindById.id(R.id.mainDescriptionWidget)
    private val translatedDescriptionWidget: TranslatedDescriptionWidget by FindById.id(R.id.translatedDescriptionWidget)
    private val websiteWidget: WebsiteWidget by FindById.id(R.id.websiteWidget)
    private val microtipWidget: MicrotipWidget by FindById.id(R.id.microtipWidget)
    private val attributesWidget: AttributesWidget by FindById.id(R.id.attributesWidget)
    private val priceWidget: PriceWidget by FindById.id(R.id.priceWidget)
    private val bidWidget: BidWidget by FindById.id(R.id.bidWidget)
    private val reserveWidget: ReserveWidget by FindById.id(R.id.reserveWidget)
    private val shippingWidget: ShippingWidget by FindById.id(R.id.shippingWidget)
    private val buyerProtectionWidget: BuyerProtectionSellerWidget by FindById.id(R.id.buyerProtectionWidget)
    private val userInfoWidget: UserInfoWidget by FindById.id(R.id.userInfoWidget)
    private val bundlesWidget: BundlesWidget by FindById.id(R.id.bundlesWidget)
    private val featuresWidget: FeaturesWidget by FindById.id(R.id.featuresWidget)
    private val boosterWidget: BoosterWidget by FindById.id(R.id.boosterWidget)

    /**
     * initDi is open and runs from the constructor, so an override in a subclass runs before that
     * subclass's own properties are initialized and must not rely on them.
     */
    init {
        initDi()
    }

    /**
     * A null intent or an extra of another type gives null here, because of the safe call and the
     * as? cast; the order, payment-data and product-info readers below work the same way.
     */
    private fun getBna(it: Intent?): AdWrapper.BestNextAction? {
        return it?.getSerializableExtra("bna") as? AdWrapper.BestNextAction
    }

    private fun getL2Id(it: Intent) = it.intExtraOrThrow("l2_id")

    /**
     * False when the extra is missing, so the attributes screen opens only when the category
     * picker asks for it.
     */
    private fun getOpenAttributes(it: Intent) =
        it.getBooleanExtra("open_attributes", false)

    private fun getOrder(it: Intent?): Order? = it?.getSerializableExtra("order") as? Order

    private fun getPaymentData(it: Intent?): AdPlacedResultEvent.LastPaymentData? {
        return it?.getSerializableExtra("payment_data") as? AdPlacedResultEvent.LastPaymentData
    }

    private fun getProductInfo(it: Intent?): ProductInfo? {
        return it?.getSerializableExtra("horizon.syi.product.info") as? ProductInfo
    }

    /**
     * A missing list becomes an empty list, so setFeatures gets an empty selection rather than
     * null.
     */
    private fun getSelectedFeatures(it: Intent) =
        it.getStringArrayListExtra("selectedFeatures") ?: emptyList()

    /**
     * The observer is tied to this activity's lifecycle: it gets values only while the activity is
     * started and is removed on destroy, and LiveData hands it the latest value when it becomes
     * active.
     */
    private fun <T> observe(liveData: LiveData<T>, onNext: (T) -> Unit) {
        liveData.observe(this, object : Observer<T> {
            override fun onChanged(value: T) {
                onNext(value)
            }
        })
    }

    /**
     * Keys that toWidget does not know give null, and then nothing scrolls.
     */
    private fun scrollTo(key: String) {
        toWidget(key)?.let { widget ->
            ScrollViewUtils.smoothScrollIntoView(scrollView, widget)
        }
    }

    /**
     * Finds the dialog in the fragment manager first, so a dialog that survived recreation is
     * reused rather than shown twice. Example: visible state with no dialog creates one with
     * state.title; because dialog is then non-null, the second branch also runs and passes the
     * full state. A hidden state dismisses with state loss allowed, so it does not throw after the
     * state has been saved.
     */
    private val uploadProgressObserver = Observer<UploadDialogFragment.ViewState> { state ->
        val fragmentManager = supportFragmentManager
        var dialog = UploadDialogFragment.find(fragmentManager)
        if (state.isVisible && dialog == null) {
            dialog = UploadDialogFragment.show(fragmentManager, state.title)
        }
        if (state.isVisible && dialog != null) {
            dialog.show(state)
        }
        if (!state.isVisible && dialog != null) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Only a bundle whose value under the confirm key equals that same string turns buyer
     * protection on; any other value, or none, leaves it as it is.
     */
    private fun setOnInfoModalBottomSheetFragmentResultListener() {
        val requestKey = "InfoModalBottomSheetDialog.RESULT"
        supportFragmentManager.setFragmentResultListener(
            requestKey, this,
        ) { _, bundle ->
            when (bundle.getString("InfoModalBottomSheetDialog.ACTION_CONFIRM")) {
                "InfoModalBottomSheetDialog.ACTION_CONFIRM" -> syiModel.setBuyerProtectionCheckStatus(true)
            }
        }
    }

    /**
     * Text and switch changes go straight to Syi2Model; the info click does nothing here.
     */
    private val websiteWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onValueSet(value: String?) {
            syiModel.setWebsite(value)
        }

        override fun onSwitchToggled(enabled: Boolean) {
            syiModel.setWebsiteEnabled(enabled)
        }

        override fun onInfoClick() {
        }
    }

    private val microtipWidgetListener = object : MicrotipWidget.Listener {
        override fun onMicrotipChanged(microtip: String?) {
            syiModel.setMicrotip(microtip)
        }

        // The keyboard is closed before the info dialog opens, as in most of the listeners here
        // that leave the form or open a picker.
        override fun onMicrotipInfoClick() {
            closeKeyboard()
            router.openMicrotipInfoDialog(this@Syi2Activity)
        }
    }

    /**
     * The text goes to Syi2Model, while the end of editing is reported to the view model, which
     * the translated description reports to as well.
     */
    private val mainDescriptionWidgetListener = object : MainDescriptionWidget.Listener {
        override fun onValueSet(value: String) {
            syiModel.setMainDescription(value)
        }

        override fun sendGaSuggestionClicked(text: String) {
            gaTracker.descriptionKeywordClick(text)
        }

        override fun onDescriptionEditingFinished() {
            viewModel.onDescriptionEditingFinished()
        }
    }

    private val translatedDescriptionWidgetListener =
        object : BaseTextInputWidget.Listener {
            override fun onValueChanged(value: String) {
                syiModel.setTranslatedDescription(value)
            }

            override fun onEditingFinished() {
                viewModel.onDescriptionEditingFinished()
            }
        }

    private val mainTitleWidgetListener = object : MainTitleWidget.Listener {
        override fun onValueSet(value: String) {
            syiModel.setMainTitle(value)
        }
    }

    /**
     * The end of editing a translated title is ignored, unlike the translated description.
     */
    private val translatedTitleWidgetListener = object : BaseTextInputWidget.Listener {
        override fun onValueChanged(value: String) {
            syiModel.setTranslatedTitle(value)
        }

        override fun onEditingFinished() {
        }
    }

    private val attributesWidgetListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            router.openAttributes(this@Syi2Activity)
        }
    }

    /**
     * The gallery limit comes from the latest pictures view state and is null if none has been
     * emitted yet.
     */
    private val picturesWidgetListener = object : Syi2PicturesWidget.Listener {
        override fun onAddPictureClick() {
            closeKeyboard()
            gaTracker.addPictureFromSyiForm()
            router.openGallery(this@Syi2Activity, viewModel.picturesViewState.value?.maxImageCount, GalleryActivity.Source.SyiForm)
        }

        override fun onRemovePictureClick(picture: Picture) {
            viewModel.removePicture(picture)
        }

        override fun onPictureClick(picture: Picture) {
            closeKeyboard()
            viewModel.pictureClicked(picture)
        }

        // Always returns true, and the reorder is handed to the view model.
        override fun onPicturesReordered(pictures: List<Picture>): Boolean {
            viewModel.reorderPictures(pictures)
            return true
        }
    }

    private val categoryWidgetListener = object : CategoryWidget.Listener {
        override fun onCategoryClicked() {
            closeKeyboard()
            // suggestedCategories is empty in this class; a subclass can override it to seed the
            // category picker.
            router.openL1CategoriesForResult(this@Syi2Activity, suggestedCategories)
        }
    }

    private val translationsSwitchListener = object : TranslationsSwitchWidget.Listener {
        override fun onTranslationsCheckedChanges(on: Boolean) {
            // The keyboard is closed only when translations are switched off, since the translated
            // fields may have held focus.
            if (!on) {
                closeKeyboard()
            }
            viewModel.setTranslationsEnabled(on)
        }
    }

    private val bidWidgetListener = object : BidWidget.Listener {
        // Bid amounts come in cents, as does the price.
        override fun onMinBidSet(minBidInCents: Int) {
            syiModel.setMinBid(minBidInCents)
        }

        override fun onMinBidEnabledChanged(isEnabled: Boolean) {
            closeKeyboard()
            syiModel.setBidEnabled(isEnabled)
        }
    }

    private val reserveListener = object : ReserveWidget.Listener {
        override fun onReserveCheckedChanged(isReserved: Boolean) {
            syiModel.setReserved(isReserved)
        }
    }

    /**
     * The switch and the confirm action of the info modal both end in
     * setBuyerProtectionCheckStatus.
     */
    @Suppress("ForbiddenMethodCall")
    private val buyerProtectionSwitchListener: (Boolean) -> Unit = {
        syiModel.setBuyerProtectionCheckStatus(checked = it)
    }

    private val buyerProtectionMoreInfoClickListener: () -> Unit = { viewModel.showInfoModal() }

    private val shippingWidgetListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            router.openShippingOptions(this@Syi2Activity)
        }
    }

    private val userInfoWidgetListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            router.openUserInfo(this@Syi2Activity)
        }
    }

    /**
     * When a different bundle was selected before, its feature is tracked as cancelled before the
     * new one begins. Example: with bundle "a" set, picking "b" tracks featureCancel("a"), stores
     * "b", then featureBegin("b"); picking "a" again skips the cancel but tracks featureBegin("a")
     * once more. With no bundle set, only featureBegin is tracked.
     */
    private val bundlesWidgetListener = object : BundlesWidget.Listener {
        override fun onBundleSelected(key: String) {
            closeKeyboard()
            syiModel.bundle?.let {
                if (it != key) {
                    gaTracker.featureCancel(it)
                }
            }
            syiModel.setBundle(key)
            gaTracker.featureBegin(key)
        }

        override fun onBundleViewBecameVisible(bundle: Syi2Form.Bundle) {
            viewModel.onBundleViewBecameVisible(bundle)
        }
    }

    protected open val suggestedCategories: List<Int>
        get() = emptyList()

    /**
     * Tags other than FeaturesWidget.Tag are ignored. gaEventCategory is declared further down but
     * is read only at click time, after construction has finished, so the order of declaration
     * does not matter.
     */
    private val featuresListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            (tag as? FeaturesWidget.Tag)?.let { (feature, l1) ->
                router.openFeatureFeesForResult(this@Syi2Activity, feature, gaEventCategory, "PaidPostAd", l1)
            }
        }
    }

    private val boosterWidgetListener = object : BoosterWidget.Listener {
        override fun onChecked(isChecked: Boolean) {
            viewModel.onBoosterCheck(isChecked)
        }

        override fun onShown() {
            viewModel.onBoosterShown()
        }

        override fun onMoreInfoClick() {
            viewModel.onBoosterMoreInfoClick()
        }
    }

    /**
     * The secondary button opens the preview; if the preview returns RESULT_CODE_PLACE_AD,
     * onActivityResult starts the same upload as the primary button.
     */
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            viewModel.onUploadAdClick()
        }

        override fun onSecondaryButtonClick(tag: Any?) {
            closeKeyboard()
            router.openPreviewForResult(this@Syi2Activity)
        }
    }

    /**
     * A new instance is made for each price view-state emission, so it always carries that state's
     * priceTransparencyLegalText into the suggestion and legal screens.
     */
    private inner class PriceWidgetListener(private val priceTransparencyLegalText: Int) : PriceWidget.Listener {
        override fun onPriceSet(priceInCents: Int) {
            syiModel.setPrice(priceInCents)
        }

        override fun requestPriceSuggestion() {
            viewModel.requestPriceSuggestions()
        }

        override fun onPriceTypeSelected(priceType: Int) {
            closeKeyboard()
            syiModel.setPriceType(priceType)
        }

        override fun onPriceSuggestionClick() {
            gaTracker.priceSuggestionsClick()
            closeKeyboard()
            router.openPriceSuggestionActivity(this@Syi2Activity, priceTransparencyLegalText)
        }

        override fun onHowItWorksClick() {
            closeKeyboard()
            router.openPriceSuggestionLegalActivity(this@Syi2Activity, priceTransparencyLegalText)
        }
    }

    protected val gaEventCategory = GAEventCategory.SYI

    protected open fun initDi() {
        Syi2Di.initForSyi()
    }

    /**
     * Null or empty messages are dropped without a dialog. The dialog cannot be cancelled, so the
     * user has to press OK.
     */
    private fun showErrorMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        MpAlertDialog.Builder(this)
            .setTitle(getString(R.string.errorTitle))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok), null)
            .create()
            .show()
    }

    /**
     * The first four keys come from Values constants and the rest are literal form keys; these are
     * the only keys a ScrollTo command can move to.
     */
    private fun toWidget(key: String): View? {
        return when (key) {
            Values.MAIN_TITLE -> mainTitleWidget
            Values.TRANSLATED_TITLE -> translatedTitleWidget
            Values.MAIN_DESCRIPTION -> mainDescriptionWidget
            Values.TRANSLATED_DESCRIPTION -> translatedDescriptionWidget
            "form_category" -> categoryWidget
            "form_price" -> priceWidget
            "form_min_bid" -> bidWidget
            "form_attributes" -> attributesWidget
            "form_user_info" -> userInfoWidget
            "form_bundle" -> bundlesWidget
            else -> null
        }
    }

    /**
     * Each request code is checked on its own and matches at most one branch. Only
     * REQUEST_CODE_PREVIEW compares against a custom result code, RESULT_CODE_PLACE_AD, instead of
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful category result has to carry an intent: data!! throws if it is null. The
        // attributes screen is opened right after the category is set when the result asks for it.
        if (requestCode == Router.REQUEST_CODE_CATEGORIES_L1 && resultCode == RESULT_OK) {
            viewModel.setCategoryAndLoadForm(l2Id = getL2Id(data!!))
            if (getOpenAttributes(data)) {
                router.openAttributes(this)
            }
        }

        if (requestCode == Router.REQUEST_CODE_FEATURE_FEES && resultCode == RESULT_OK) {
            syiModel.setFeatures(getSelectedFeatures(data!!))
        }

        if (requestCode == Router.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            // Payment data, order and bna are each read on their own and may each be null.
            viewModel.onPaymentSuccess(paymentData = getPaymentData(data), order = getOrder(data), bna = getBna(data))
        }

        // The preview reports "place the ad" with a custom result code, not RESULT_OK.
        if (requestCode == Router.REQUEST_CODE_PREVIEW && resultCode == Router.RESULT_CODE_PLACE_AD) {
            viewModel.onUploadAdClick()
        }

        if (requestCode == Router.REQUEST_CODE_BARCODE_SCANNER && resultCode == RESULT_OK) {
            viewModel.setProductInfo(getProductInfo(data))
        }

        if (requestCode == Router.REQUEST_CODE_IMAGE_EDITOR && resultCode == RESULT_OK) {
            // An editor result without the original URI returns here, which also skips
            // super.onActivityResult. The new picture may be null when the edited item has no URI.
            val originalUri = data.originalUri ?: return
            viewModel.replacePicture(originalUri, data.newPicture)
        }

        // Reached for every request and result code except the early return above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("LiftReturnOrAssignment", "ReturnCount")
    override fun onBackPressed() {
        // Priority order: an open price suggestion is dismissed first, then the view model may
        // take the press; only if neither does is the cancel tracked and the default back handling
        // run.
        if (priceWidget.dismissPriceSuggestion()) {
            return
        } else if (viewModel.onBackPressed()) {
            return
        } else {
            gaTracker.cancel()
        }

        super.onBackPressed()
    }

    /**
     * Declining to save RYI changes takes the same path as declining to save a draft: the draft is
     * deleted, the cancel tracked and the activity finished.
     */
    override fun onCancelRyiChanges() {
        onSaveDraftCancel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return optionsMenuController.onCreate(menu)
    }

    /**
     * The layout has to be set before any observer runs, because the observers touch the widgets
     * found by id.
     */
    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        super.onCreateWithDiReady(savedInstanceState)

        setContentView(R.layout.syi_2_activity)

        observe(viewModel.picturesViewState) {
            picturesWidget.show(it, picturesWidgetListener)
        }

        observe(viewModel.categoryViewState) { categoryWidget.show(it, categoryWidgetListener) }

        observe(viewModel.translationsSwitchViewState) {
            translationsSwitchWidget.show(
                it,
                translationsSwitchListener,
            )
        }

        observe(viewModel.attributesViewState) { attributesWidget.show(it, attributesWidgetListener) }

        observe(viewModel.mainTitleViewState) { mainTitleWidget.show(it, mainTitleWidgetListener) }

        observe(viewModel.translatedTitleViewState) {
            translatedTitleWidget.show(
                it,
                translatedTitleWidgetListener,
            )
        }

        observe(viewModel.mainDescriptionViewState) {
            mainDescriptionWidget.show(
                it,
                mainDescriptionWidgetListener,
            )
        }

        observe(viewModel.translatedDescriptionViewState) {
            translatedDescriptionWidget.show(
                it,
                translatedDescriptionWidgetListener,
            )
        }

        observe(viewModel.websiteViewState) {
            websiteWidget.show(it, websiteWidgetListener)
        }

        observe(viewModel.microtipViewState) {
            microtipWidget.show(it, microtipWidgetListener)
        }

        observe(viewModel.priceViewState) {
            // A fresh listener per emission keeps the legal-text value in step with the latest
            // price state.
            priceWidget.show(it, PriceWidgetListener(it.priceTransparencyLegalText))
        }

        observe(viewModel.bidViewState) {
            bidWidget.show(it, bidWidgetListener)
        }

        observe(viewModel.reserveState) {
            reserveWidget.show(it, reserveListener)
        }

        observe(viewModel.shippingViewState) {
            shippingWidget.show(it, shippingWidgetListener)
        }

        observe(viewModel.buyerProtectionViewState) {
            buyerProtectionWidget.show(
                viewState = it,
                switchListener = buyerProtectionSwitchListener,
                moreInfoClickClickListener = buyerProtectionMoreInfoClickListener,
            )
        }

        observe(viewModel.userInfoViewState) {
            userInfoWidget.show(it, userInfoWidgetListener)
        }

        observe(viewModel.bundlesViewState) {
            bundlesWidget.show(
                viewState = it,
                listener = bundlesWidgetListener,
            )
        }

        observe(viewModel.featuresViewState) {
            featuresWidget.show(it, featuresListener)
        }

        // Registered with a stored observer instance rather than through the observe helper.
        viewModel.uploadProgressViewState.observe(this, uploadProgressObserver)

        observe(viewModel.buttonsViewState) {
            buttonsWidget.show(it, buttonsListener)
        }

        observe(viewModel.optionsMenuViewState) { optionsMenuController.show(it) }

        observe(viewModel.boosterViewState) {
            boosterWidget.show(viewState = it, listener = boosterWidgetListener)
        }

        observe(viewModel.cmd) { execute(it) }

        observe(viewModel.errorMessage) { showErrorMessage(it) }

        setOnInfoModalBottomSheetFragmentResultListener()

        // Tracking begins only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            gaTracker.begin()
        }
    }

    override fun onLoginFailed() {
        finish()
    }

    /**
     * Restores the serialized view-model state saved in onSaveInstanceState and passes the intent
     * extras with their link keys renamed; when there are no extras, mapULinkParams gives null and
     * Values.EMPTY is used instead.
     */
    override fun onLoginSuccess(savedInstanceState: Bundle?) {
        val state = savedInstanceState?.getSerializable(EXTRA_INSTANCE_STATE)
        val extras = intent.extras.toValues()
        viewModel.onCreate(intent = extras.mapULinkParams() ?: Values.EMPTY, savedState = state)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.barcode) {
            gaTracker.scanBarcodeClick()
            viewModel.onScanBarcodeClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean =
        optionsMenuController.onPrepare(menu)

    override fun onSaveDraftCancel() {
        viewModel.deleteDraft()
        gaTracker.cancel()
        finish()
    }

    override fun onSaveDraftOk() {
        viewModel.saveDraft()
        gaTracker.cancel()
        // The sticky post keeps the event in EventBus, so a subscriber registered after this
        // activity finishes still receives it; the same holds for ActiveAdEvent in execute.
        EventBus.getDefault().postSticky(DraftAdEvent())
        finish()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // The view-model state is stored under EXTRA_INSTANCE_STATE, the key that onLoginSuccess
        // reads back.
        savedInstanceState.putSerializable(EXTRA_INSTANCE_STATE, viewModel.onSaveInstanceState())
    }

    /**
     * Saving RYI changes runs the same upload as the primary button.
     */
    override fun onSaveRyiChanges() {
        viewModel.onUploadAdClick()
    }

    override fun onScanBarcodeClick() {
        gaTracker.scanBarcodeSelect()
        viewModel.onScanBarcodeClick()
    }

    override fun onSkipBarcodeClick() {
        gaTracker.noBarcodeSelect()
    }

    /**
     * No search in the toolbar, up navigation shown, and no navigation drawer on this screen.
     */
    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true
    override fun shouldShowNavigationDrawer() = false

    /**
     * show stores the flag and invalidates the menu; Android then calls onPrepareOptionsMenu,
     * which applies the flag to the barcode item. The flag stays false until the first
     * options-menu view state arrives.
     */
    private inner class OptionsMenuController {

        var barcodeVisible = false

        fun onCreate(menu: Menu?): Boolean {
            menuInflater.inflate(R.menu.syi, menu)
            return true
        }

        /**
         * Returns false when the menu or the barcode item is missing, which tells Android not to
         * show the menu.
         */
        fun onPrepare(menu: Menu?): Boolean {
            return when (val barcode = menu?.findItem(R.id.barcode)) {
                null -> false
                else -> {
                    barcode.isVisible = barcodeVisible
                    true
                }
            }
        }

        fun show(viewState: OptionsMenuViewState) {
            barcodeVisible = viewState.barcodeVisible
            invalidateOptionsMenu()
        }
    }

    /**
     * Open so subclasses can change how commands are handled. FinishWithOkResult and
     * ShowVipAndFinish post ActiveAdEvent before leaving; the payment and VIP commands open the
     * next screen and then finish this one. A ScrollTo command with a null key does nothing.
     */
    protected open fun execute(cmd: Syi2ViewModel.Cmd) {
        when (cmd) {
            is Syi2ViewModel.Cmd.ShowAttributes -> router.openAttributes(this)
            is Syi2ViewModel.Cmd.ShowSaveDraftDialog -> router.openSaveDraftDialog(this)
            is Syi2ViewModel.Cmd.ShowSaveRyiChangesDialog -> router.openSaveRyiChangesDialog(this)
            is Syi2ViewModel.Cmd.FinishWithOkResult -> {
                EventBus.getDefault().postSticky(ActiveAdEvent())
                finishWithResult(RESULT_OK)
            }
            is Syi2ViewModel.Cmd.ScrollTo -> cmd.key?.let(::scrollTo)
            is Syi2ViewModel.Cmd.ShowPaymentPage -> {
                router.openPaymentAfterSyi(
                    activity = this,
                    initPaymentData = cmd.initPaymentData,
                    categoryId = cmd.categoryId,
                    bna = cmd.bna,
                )
                finish()
            }
            is Syi2ViewModel.Cmd.ShowVipAndFinish -> {
                EventBus.getDefault().postSticky(ActiveAdEvent())
                router.openVipAfterSyi(
                    activity = this,
                    afterPayment = cmd.afterPayment,
                    adUrn = cmd.adUrn,
                    bna = cmd.bna,
                    lastPaymentData = cmd.lastPaymentData,
                    order = cmd.order,
                )
                finish()
            }
            is Syi2ViewModel.Cmd.ShowBarcodePrompt -> {
                gaTracker.barcodePromptShown()
                router.openBarcodePromptDialog(this, cmd.isBook)
            }
            is Syi2ViewModel.Cmd.ShowBarcodeScanner -> router.openBarcodeScanner(this, cmd.isBook, cmd.l1Id, cmd.l2Id)
            is Syi2ViewModel.Cmd.ShowBuyerProtectionInfoModal -> {
                router.openBuyerProtectionInfoModal(
                    activity = this,
                    isChecked = cmd.isChecked,
                    isOfferedByYou = cmd.isOfferedByYou,
                )
            }
            is Syi2ViewModel.Cmd.ShowBoosterInfoDialog -> router.openBoosterInfoDialog(this)
            is Syi2ViewModel.Cmd.OpenPictureEditor -> router.openPictureEditorForResult(this, cmd.picture, cmd.gaCategory, 0)
            // This command is an object rather than a class, so it is matched by equality instead
            // of is.
            Syi2ViewModel.Cmd.StopObservingBundleVisibility -> bundlesWidget.stopObservingBundleVisibility()
        }
    }

    /**
     * Only the barcode item's visibility is driven by view state.
     */
    data class OptionsMenuViewState(val barcodeVisible: Boolean)

    companion object {
        const val EXTRA_INSTANCE_STATE = "state"
    }
}

/**
 * Null for a null intent or when the original image key is missing.
 */
internal val Intent?.originalUri: String?
    get() = this?.getStringExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM")

/**
 * Gives null for a null intent, a missing edited item, or an item whose URI is null or empty;
 * otherwise it wraps the URI as a file picture.
 */
internal val Intent?.newPicture: Picture?
    get() = this?.getParcelableExtra<ImageItem>("DATA_KEY_EDITED_IMAGE_ITEM")?.let { item ->
        if (item.uriAsString.isNullOrEmpty()) {
            null
        } else {
            Picture.FromFile(item.uriAsString.orEmpty())
        }
    }

/**
 * Renames three link keys in turn, each step's result feeding the next. Example: values holding
 * source=x come out holding horizon.syi.source=x with no source key; keys that are absent are left
 * as they are. A null receiver gives null.
 */
internal fun Values?.mapULinkParams() = this?.let { values ->
    listOf(
        "urn" to "horizon.syi.orig.ad.urn",
        "source" to "horizon.syi.source",
        "status" to "horizon.syi.orig.ad.status",
    ).fold(values) { acc, (from, to) ->
        acc.replaceKey(from, to)
    }
}

/**
 * The value is moved only when getString(from) gives a non-null string; otherwise, or if the chain
 * gives null, the receiver is returned unchanged.
 */
private fun Values.replaceKey(from: String, to: String) = getString(from)?.let { value ->
    remove(from).setString(to, value)
} ?: this
