/*
 * Hosts the ad-placing form as a set of section widgets driven by Syi2ViewModel. Each section's
 * LiveData view state is observed and rendered into its widget together with a listener, and those
 * listeners send user edits either straight into the shared Syi2Model or to the view model. The
 * view model answers with Cmd objects, which execute turns into Router navigation, dialogs,
 * scrolling or finishing. Results from screens started for a result come back through
 * onActivityResult into the model or view model. Dependency setup runs at construction, observers
 * are registered in onCreateWithDiReady, and the view model is started in onLoginSuccess with the
 * launch extras, their keys renamed by mapULinkParams, and any saved state.
 */
package nl.brisabex.android.features.syi
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.utils.ScrollViewUtils
import com.evtetec.android.tracking.GAEventCategory
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.event.AdPlacedResultEvent
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Fragment
import nl.brisabex.android.features.syi.Syi2ViewModel.Cmd
import nl.brisabex.android.features.syi.attributes.AttributesWidget
import nl.brisabex.android.features.syi.barcode.BarcodePromptDialog
import nl.brisabex.android.features.syi.bid.BidWidget
import nl.brisabex.android.features.syi.booster.BoosterWidget
import nl.brisabex.android.features.syi.bundles.BundlesWidget
import nl.brisabex.android.features.syi.category.CategoryWidget
import nl.brisabex.android.features.syi.description.MainDescriptionWidget
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.draft.SaveDraftDialogFragment
import nl.brisabex.android.features.syi.features.FeaturesWidget
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.gallery.GalleryActivity
import nl.brisabex.android.features.syi.loginandperms.Syi2LoginActivity
import nl.brisabex.android.features.syi.microtip.MicrotipWidget
import nl.brisabex.android.features.syi.pictures.Syi2PicturesWidget
import nl.brisabex.android.features.syi.price.PriceWidget
import nl.brisabex.android.features.syi.reserve.ReserveWidget
import nl.brisabex.android.features.syi.ryi.SaveRyiChangesDialogFragment
import nl.brisabex.android.features.syi.shipping.ShippingWidget
import nl.brisabex.android.features.syi.title.MainTitleWidget
import nl.brisabex.android.features.syi.translations.TranslatedDescriptionWidget
import nl.brisabex.android.features.syi.translations.TranslatedTitleWidget
import nl.brisabex.android.features.syi.translations.TranslationsSwitchWidget
import nl.brisabex.android.features.syi.upload.UploadDialogFragment
import nl.brisabex.android.features.syi.userinfo.UserInfoWidget
import nl.brisabex.android.features.syi.util.closeKeyboard
import nl.brisabex.android.features.syi.util.intExtraOrThrow
import nl.brisabex.android.features.syi.util.toValues
import nl.brisabex.android.features.syi.website.WebsiteWidget
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

/**
 * Renames the launch keys "urn", "source" and "status" to their horizon.syi names before the
 * extras reach the view model. A null input stays null, and keys that are absent are skipped. For
 * example {urn=123, source=x} becomes {horizon.syi.orig.ad.urn=123, horizon.syi.source=x}.
 */
fun Values?.mapULinkParams(): Values? {
    if (this == null) {
        return null
    }
    val notNullValues = this
    var mappedValues = notNullValues
    val oldKeysToNewKeys = listOf(
        "urn" to "horizon.syi.orig.ad.urn",
        "source" to "horizon.syi.source",
        "status" to "horizon.syi.orig.ad.status"
    )
    // The result of each replaceKey call is kept and used for the next pair.
    oldKeysToNewKeys.forEach { mappedValues = mappedValues.replaceKey(it.first, it.second) }
    return mappedValues
}

/**
 * Moves a string value from oldKey to newKey; when oldKey holds no string, the receiver is
 * returned unchanged.
 */
private fun Values.replaceKey(oldKey: String, newKey: String): Values {
    val string: String = getString(oldKey) ?: return this
    return remove(oldKey).setString(newKey, string)
}

/**
 * Also implements the save-draft, save-RYI-changes and barcode prompt callbacks, so those dialogs
 * report their choices back to this activity.
 */
class Syi2Activity : Syi2LoginActivity(),
    SaveDraftDialogFragment.Callback,
    SaveRyiChangesDialogFragment.Callback,
    BarcodePromptDialog.Listener {

    companion object {
        /**
         * Bundle key for the view model's serializable state, written in onSaveInstanceState and
         * read back in onLoginSuccess.
         */
        const val EXTRA_INSTANCE_STATE = "state"
    }

    /**
     * Obtained through ViewModelProvider with the view model's own factory, so the same instance
     * is returned for this activity across configuration changes.
     */
    protected open val viewModel: Syi2ViewModel by lazy { ViewModelProvider(this, Syi2ViewModel.factory()).get(Syi2ViewModel::class.java) }
    protected val gaTracker: SyiTracker by inject { gaTracker }
    private val scrollView by FindById.id<NestedScrollView>(R.id.content_frame)
    private val picturesWidget by FindById.id<Syi2PicturesWidget>(R.id.picturesWidget)
    private val mainTitleWidget by FindById.id<MainTitleWidget>(R.id.mainTitleWidget)
    private val translatedTitleWidget by FindById.id<TranslatedTitleWidget>(R.id.translatedTitleWidget)
    private val categoryWidget by FindById.id<CategoryWidget>(R.id.categoryWidget)
    private val translationsSwitchWidget by FindById.id<TranslationsSwitchWidget>(R.id.translationsSwitchWidget)
    private val mainDescriptionWidget by FindById.id<MainDescriptionWidget>(R.id.mainDescriptionWidget)
    private val translatedDescriptionWidget by FindById.id<TranslatedDescriptionWidget>(R.id.translatedDescriptionWidget)
    private val websiteWidget by FindById.id<WebsiteWidget>(R.id.websiteWidget)
    private val microtipWidget by FindById.id<MicrotipWidget>(R.id.microtipWidget)
    private val attributesWidget by FindById.id<AttributesWidget>(R.id.attributesWidget)
    protected val router: Router by inject { router }
    /**
     * Shared form model: listeners write plain edits here directly, while actions that need more
     * logic go through viewModel.
     */
    private val syiModel: Syi2Model by inject { syiModel }
    private val priceWidget by FindById.id<PriceWidget>(R.id.priceWidget)
    private val bidWidget by FindById.id<BidWidget>(R.id.bidWidget)
    private val reserveWidget by FindById.id<ReserveWidget>(R.id.reserveWidget)
    private val shippingWidget by FindById.id<ShippingWidget>(R.id.shippingWidget)
    private val userInfoWidget by FindById.id<UserInfoWidget>(R.id.userInfoWidget)
    private val bundlesWidget by FindById.id<BundlesWidget>(R.id.bundlesWidget)
    private val featuresWidget by FindById.id<FeaturesWidget>(R.id.featuresWidget)
    private val boosterWidget by FindById.id<BoosterWidget>(R.id.boosterWidget)
    private val optionsMenuController = OptionsMenuController()

    protected val gaEventCategory: GAEventCategory = GAEventCategory.SYI

    /**
     * Category ids handed to the L1 picker as suggestions; this class supplies none.
     */
    protected open val suggestedCategories: List<Int>
        get() = emptyList()

    /**
     * Runs at construction, before any lifecycle callback, so that gaTracker, router and syiModel
     * can be resolved through inject later.
     */
    init {
        initDi()
    }

    protected open fun initDi() {
        Syi2Di.initForSyi()
    }

    /**
     * The codes are the literal values of Router's constants: 125 is L1 categories, 127 feature
     * fees, 122 payment, 128 preview with RESULT_CODE_PLACE_AD, and 1110 the barcode scanner. Only
     * RESULT_OK results are used, apart from the preview case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            // data is forced non-null, and the "l2_id" extra is read through intExtraOrThrow. The
            // chosen L2 id reloads the form, and if the picker also set "open_attributes", the
            // attributes screen opens straight after.
            viewModel.setCategoryAndLoadForm(data!!.l2Id, forceCheckReplacementCategory = true)
            if (data.openAttributes) {
                router.openAttributes(this)
            }
        }
        if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            syiModel.setFeatures(data!!.selectedFeatures)
        }
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            // These getters accept a null Intent, so a successful payment without data still
            // reaches the view model, with null values.
            viewModel.onPaymentSuccess(data.paymentData, data.order, data.bna)
        }
        if (requestCode == 128 && resultCode == 100) {
            // Result code 100 asks to upload the ad right away
            viewModel.onUploadAdClick()
        }
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            viewModel.setProductInfo(data.productInfo)
        }
        // super runs last, so base classes still see every result, including the ones handled
        // above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is consumed in order: an open price suggestion is dismissed first, then the view model
     * may handle it. Only when neither does is the session tracked as cancelled and the screen
     * closed.
     */
    override fun onBackPressed() {
        if (priceWidget.dismissPriceSuggestion()) {
            return
        }
        if (viewModel.onBackPressed()) {
            return
        }
        gaTracker.cancel()
        super.onBackPressed()
    }

    /**
     * Discarding RYI changes follows the same path as discarding a draft.
     */
    override fun onCancelRyiChanges() {
        onSaveDraftCancel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return optionsMenuController.onCreate(menu)
    }

    /**
     * The layout is set first because every widget is found by id in it. Each observer is bound to
     * this activity's lifecycle through the private observe helper.
     */
    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        super.onCreateWithDiReady(savedInstanceState)
        setContentView(R.layout.syi_2_activity)
        viewModel.picturesViewState.observe { picturesWidget.show(it, picturesWidgetListener) }
        viewModel.categoryViewState.observe { categoryWidget.show(it, categoryWidgetListener) }
        viewModel.translationsSwitchViewState.observe { translationsSwitchWidget.show(it, translationsSwitchListener) }
        viewModel.attributesViewState.observe { attributesWidget.show(it, attributesWidgetListener) }
        viewModel.mainTitleViewState.observe { mainTitleWidget.show(it, mainTitleWidgetListener) }
        viewModel.translatedTitleViewState.observe { translatedTitleWidget.show(it, translatedTitleWidgetListener) }
        viewModel.mainDescriptionViewState.observe { mainDescriptionWidget.show(it, mainDescriptionWidgetListener) }
        viewModel.translatedDescriptionViewState.observe { translatedDescriptionWidget.show(it, translatedDescriptionWidgetListener) }
        viewModel.websiteViewState.observe { websiteWidget.show(it, websiteWidgetListener) }
        viewModel.microtipViewState.observe { microtipWidget.show(it, microtipWidgetListener) }
        // A new listener is created for each price state so that it carries that state's legal
        // text.
        viewModel.priceViewState.observe { priceWidget.show(it, PriceWidgetListener(it.priceTransparencyLegalText)) }
        viewModel.bidViewState.observe { bidWidget.show(it, bidWidgetListener) }
        viewModel.reserveState.observe { reserveWidget.show(it, reserveListener) }
        viewModel.shippingViewState.observe { shippingWidget.show(it, shippingWidgetListener) }
        viewModel.userInfoViewState.observe { userInfoWidget.show(it, userInfoWidgetListener) }
        viewModel.bundlesViewState.observe { bundlesWidget.show(it, bundlesWidgetListener) }
        viewModel.featuresViewState.observe { featuresWidget.show(it, featuresListener) }
        // Upload progress uses a named Observer because it must find or create a dialog fragment
        // rather than render a widget.
        viewModel.uploadProgressViewState.observe(this, uploadProgressObserver)
        viewModel.buttonsViewState.observe { buttonsWidget.show(it, buttonsListener) }
        viewModel.optionsMenuViewState.observe { optionsMenuController.show(it) }
        viewModel.boosterViewState.observe { boosterWidget.show(it, boosterWidgetListener) }
        viewModel.cmd.observe { execute(it) }
        viewModel.errorMessage.observe { showErrorMessage(it) }
        // Tracking begins only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            gaTracker.begin()
        }
    }

    override fun onLoginFailed() {
        finish()
    }

    /**
     * Passes the saved view model state, if any, together with the launch extras; Values.EMPTY is
     * used when the extras give no Values.
     */
    override fun onLoginSuccess(savedInstanceState: Bundle?) {
        val state = savedInstanceState?.getSerializable(EXTRA_INSTANCE_STATE)
        viewModel.onCreate(intent.extras.toValues().mapULinkParams() ?: Values.EMPTY, state)
    }

    /**
     * The barcode item both tracks the click and starts scanning, but the method still returns the
     * superclass result, so other items keep their default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.barcode) {
            gaTracker.scanBarcodeClick()
            viewModel.onScanBarcodeClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return optionsMenuController.onPrepare(menu)
    }

    /**
     * The two draft outcomes differ only in deleting or saving the draft. Both then track cancel,
     * ask the my-ads list to refresh its drafts and finish.
     */
    override fun onSaveDraftCancel() {
        viewModel.deleteDraft()
        gaTracker.cancel()
        MyAds4Fragment.requestRefreshDrafts()
        finish()
    }

    override fun onSaveDraftOk() {
        viewModel.saveDraft()
        gaTracker.cancel()
        MyAds4Fragment.requestRefreshDrafts()
        finish()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable(EXTRA_INSTANCE_STATE, viewModel.onSaveInstanceState())
    }

    /**
     * Keeping RYI changes is handled as an upload.
     */
    override fun onSaveRyiChanges() {
        viewModel.onUploadAdClick()
    }

    /**
     * Comes from the barcode prompt dialog. It starts the same scan as the menu item but tracks a
     * different event.
     */
    override fun onScanBarcodeClick() {
        gaTracker.scanBarcodeSelect()
        viewModel.onScanBarcodeClick()
    }

    /**
     * Skipping only records the choice, with no navigation.
     */
    override fun onSkipBarcodeClick() {
        gaTracker.noBarcodeSelect()
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    /**
     * Turns each view model command into one UI action. ShowPaymentPage, FinishWithOkResult and
     * ShowVipAndFinish end this activity, and the last two first ask the my-ads list to refresh.
     */
    protected open fun execute(cmd: Cmd) {
        when (cmd) {
            is Cmd.ShowPaymentPage -> {
                router.openPaymentAfterSyi(this, cmd.initPaymentData, cmd.categoryId, cmd.bna)
                // The form closes as soon as the payment screen has been launched.
                finish()
            }
            is Cmd.ShowSaveDraftDialog -> router.openSaveDraftDialog(this)
            is Cmd.ShowAttributes -> router.openAttributes(this)
            is Cmd.FinishWithOkResult -> {
                MyAds4Fragment.requestRefresh()
                finishWithResult(RESULT_OK)
            }
            is Cmd.ShowSaveRyiChangesDialog -> router.openSaveRyiChangesDialog(this)
            is Cmd.ShowVipAndFinish -> {
                MyAds4Fragment.requestRefresh()
                with(cmd) {
                    // with(cmd) lets the command's fields be passed directly; this@Syi2Activity is
                    // needed because inside the block this is the command.
                    router.openVipAfterSyi(this@Syi2Activity, afterPayment, adUrn, bna, lastPaymentData, order)
                }
                finish()
            }
            is Cmd.ScrollTo -> scrollTo(cmd.key)
            is Cmd.ShowBarcodePrompt -> {
                gaTracker.barcodePromptShown()
                router.openBarcodePromptDialog(this, cmd.isBook)
            }
            is Cmd.ShowBarcodeScanner -> router.openBarcodeScanner(this, cmd.isBook, cmd.l1Id, cmd.l2Id)
            is Cmd.ShowBoosterInfoDialog -> router.openBoosterInfoDialog(this)
        }
    }

    /**
     * Observes with this activity as lifecycle owner, so updates stop once the activity is
     * destroyed and callers can pass a plain lambda.
     */
    private fun <T> LiveData<T>.observe(onNext: (T) -> Unit) {
        observe(this@Syi2Activity, Observer { value -> onNext(value) })
    }

    /**
     * Keys that have no matching widget are ignored.
     */
    private fun scrollTo(key: String) {
        val view = toWidget(key)
        if (view != null) {
            ScrollViewUtils.smoothScrollIntoView(scrollView, view)
        }
    }

    private fun showErrorMessage(message: String?) {
        // Null or empty messages show nothing. Otherwise the dialog is built as non-cancelable,
        // with only an OK button.
        if (message != null && message.isNotEmpty()) {
            MpAlertDialog.Builder(this)
                .setTitle(getString(R.string.errorTitle))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), null)
                .create().show()
        }
    }

    /**
     * Maps a form key to its section widget: the four Values constants for titles and
     * descriptions, plus the "form_*" keys. Any other key gives null.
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
     * Result readers: l2Id goes through intExtraOrThrow, openAttributes defaults to false and
     * selectedFeatures to an empty list.
     */
    private val Intent.l2Id: Int
        get() = intExtraOrThrow("l2_id")

    private val Intent.openAttributes: Boolean
        get() = getBooleanExtra("open_attributes", false)

    private val Intent.selectedFeatures: List<String>
        get() = getStringArrayListExtra("selectedFeatures") ?: emptyList()

    /**
     * Each of these readers gives null for a null Intent, a missing key, or a value of another
     * type because of as?; the keys match Router's EXTRA_PAYMENT_DATA, EXTRA_ORDER and EXTRA_BNA.
     */
    private val Intent?.paymentData: AdPlacedResultEvent.LastPaymentData?
        get() = this?.getSerializableExtra("payment_data") as? AdPlacedResultEvent.LastPaymentData

    private val Intent?.order: Order?
        get() = this?.getSerializableExtra("order") as? Order

    private val Intent?.bna: AdWrapper.BestNextAction?
        get() = this?.getSerializableExtra("bna") as? AdWrapper.BestNextAction

    private val Intent?.productInfo: ProductInfo?
        get() = this?.getSerializableExtra("horizon.syi.product.info") as? ProductInfo

    /**
     * Adding or tapping a picture closes the keyboard and leaves the form, while reordering is
     * written to the model at once.
     */
    private val picturesWidgetListener = object : Syi2PicturesWidget.Listener {
        override fun onAddPictureClick() {
            closeKeyboard()
            gaTracker.addPictureFromSyiForm()
            router.openGallery(this@Syi2Activity, 24, GalleryActivity.Source.SyiForm)
        }

        override fun onPictureClick(picture: Picture) {
            closeKeyboard()
            router.openPicturesEditingActivity(this@Syi2Activity)
        }

        override fun onPicturesReordered(pictures: List<Picture>): Boolean {
            syiModel.setPictures(pictures)
            return true
        }

        override fun onRemovePictureClick(picture: Picture) {
            viewModel.removePicture(picture)
        }

    }

    /**
     * Opens the L1 picker with suggestedCategories, and its result comes back under code 125.
     */
    private val categoryWidgetListener = object : CategoryWidget.Listener {
        override fun onCategoryClicked() {
            closeKeyboard()
            router.openL1CategoriesForResult(this@Syi2Activity, suggestedCategories)
        }
    }

    private val translationsSwitchListener = object : TranslationsSwitchWidget.Listener {
        override fun onTranslationsCheckedChanges(on: Boolean) {
            // The keyboard is closed only when translations are switched off.
            if (!on) {
                closeKeyboard()
            }
            viewModel.setTranslationsEnabled(on)
        }
    }

    private val mainDescriptionWidgetListener = object : MainDescriptionWidget.Listener {
        override fun onDescriptionEditingFinished() {
            viewModel.onDescriptionEditingFinished()
        }

        override fun onValueSet(value: String) {
            syiModel.setMainDescription(value)
        }

        override fun sendGaSuggestionClicked(text: String) {
            gaTracker.descriptionKeywordClick(text)
        }
    }

    /**
     * Finishing either description edit notifies the view model the same way.
     */
    private val translatedDescriptionWidgetListener = object : BaseTextInputWidget.Listener {
        override fun onEditingFinished() {
            viewModel.onDescriptionEditingFinished()
        }

        override fun onValueChanged(value: String) {
            syiModel.setTranslatedDescription(value)
        }
    }

    private val mainTitleWidgetListener = object : MainTitleWidget.Listener {
        override fun onValueSet(value: String) {
            syiModel.setMainTitle(value)
        }
    }

    private val translatedTitleWidgetListener = object : BaseTextInputWidget.Listener {
        override fun onValueChanged(value: String) {
            syiModel.setTranslatedTitle(value)
        }

        // The translated title needs no handling when editing finishes.
        override fun onEditingFinished() {}
    }

    private val attributesWidgetListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            router.openAttributes(this@Syi2Activity)
        }
    }

    /**
     * An inner class rather than a single object, because each instance holds the legal text of
     * the price state it was created for.
     */
    private inner class PriceWidgetListener(private val priceTransparencyLegalText: Int) : PriceWidget.Listener {
        override fun onHowItWorksClick() {
            closeKeyboard()
            router.openPriceSuggestionLegalActivity(this@Syi2Activity, priceTransparencyLegalText)
        }

        override fun requestPriceSuggestion() {
            viewModel.requestPriceSuggestions()
        }

        override fun onPriceSet(priceInCents: Int) {
            syiModel.setPrice(priceInCents)
        }

        override fun onPriceSuggestionClick() {
            gaTracker.priceSuggestionsClick()
            closeKeyboard()
            // The legal screen and the suggestion screen both get the same legal text.
            router.openPriceSuggestionActivity(this@Syi2Activity, priceTransparencyLegalText)
        }

        override fun onPriceTypeSelected(priceType: Int) {
            closeKeyboard()
            syiModel.setPriceType(priceType)
        }
    }

    private val microtipWidgetListener = object : MicrotipWidget.Listener {
        override fun onMicrotipChanged(microtip: String?) {
            syiModel.setMicrotip(microtip)
        }

        override fun onMicrotipInfoClick() {
            closeKeyboard()
            router.openMicrotipInfoDialog(this@Syi2Activity)
        }
    }

    private val websiteWidgetListener = object : BaseTextSwitchWidget.Listener {
        override fun onSwitchToggled(enabled: Boolean) {
            syiModel.setWebsiteEnabled(enabled)
        }

        override fun onValueSet(value: String?) {
            syiModel.setWebsite(value)
        }

        // Clicks on the website info do nothing.
        override fun onInfoClick() {}
    }

    private val bidWidgetListener = object : BidWidget.Listener {
        override fun onMinBidEnabledChanged(isEnabled: Boolean) {
            closeKeyboard()
            syiModel.setBidEnabled(isEnabled)
        }

        override fun onMinBidSet(minBidInCents: Int) {
            syiModel.setMinBid(minBidInCents)
        }
    }

    private val reserveListener = object : ReserveWidget.Listener {
        override fun onReserveCheckedChanged(isReserved: Boolean) {
            syiModel.setReserved(isReserved)
        }
    }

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

    private val bundlesWidgetListener = object : BundlesWidget.Listener {
        override fun onBundleSelected(key: String) {
            closeKeyboard()
            // The previous bundle is tracked as cancelled only if it differs. Example: with "A"
            // selected, choosing "B" sends featureCancel("A"), stores "B" and sends
            // featureBegin("B"); choosing "A" again sends only featureBegin("A").
            syiModel.bundle?.let { if (it != key) gaTracker.featureCancel(it) }
            syiModel.bundle = key
            gaTracker.featureBegin(key)
        }
    }

    private val featuresListener = object : BaseTextWidget.Listener {
        override fun onClick(tag: Any?) {
            closeKeyboard()
            // Clicks whose tag is not a FeaturesWidget.Tag are ignored. Otherwise the tag's two
            // components become the config and the last argument, with fromScreen fixed to
            // "PaidPostAd".
            val (config, selectedFeatures) = tag as? FeaturesWidget.Tag ?: return
            router.openFeatureFeesForResult(this@Syi2Activity, config, gaEventCategory, "PaidPostAd", selectedFeatures)
        }
    }

    // Shows, updates or dismisses the upload progress dialog
    private val uploadProgressObserver = Observer<UploadDialogFragment.ViewState> { viewState ->
        val dialog = UploadDialogFragment.find(supportFragmentManager)
            ?: if (viewState.isVisible) UploadDialogFragment.show(supportFragmentManager, viewState.title) else null
        // An existing dialog, for example one restored after recreation, is reused. A new dialog
        // is created only for a visible state, so a hidden state with no dialog does nothing.
        if (viewState.isVisible && dialog != null) {
            dialog.show(viewState)
        }
        if (!viewState.isVisible && dialog != null) {
            // dismissAllowingStateLoss lets the dialog be dismissed even when the state arrives
            // after the instance state was saved.
            dialog.dismissAllowingStateLoss()
        }
    }

    private val boosterWidgetListener = object : BoosterWidget.Listener {
        override fun onChecked(isChecked: Boolean) {
            viewModel.onBoosterCheck(isChecked)
        }

        override fun onMoreInfoClick() {
            viewModel.onBoosterMoreInfoClick()
        }

        override fun onShown() {
            viewModel.onBoosterShown()
        }
    }

    /**
     * The primary button uploads. The secondary button opens the preview, whose
     * RESULT_CODE_PLACE_AD result also ends in onUploadAdClick.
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
     * Holds the barcode visibility between menu passes: show stores it and invalidates the menu,
     * which makes the framework call onPrepareOptionsMenu and so onPrepare.
     */
    private inner class OptionsMenuController {
        var barcodeVisible = false

        fun onCreate(menu: Menu?): Boolean {
            menuInflater.inflate(R.menu.syi, menu)
            return true
        }

        fun onPrepare(menu: Menu?): Boolean {
            // Returns false when the barcode item is missing, which tells the framework not to
            // show the menu; otherwise it applies the stored visibility and returns true.
            menu?.findItem(R.id.barcode)?.let {
                it.isVisible = barcodeVisible
                return@onPrepare true
            }
            return false
        }

        fun show(viewState: OptionsMenuViewState) {
            barcodeVisible = viewState.barcodeVisible
            invalidateOptionsMenu()
        }
    }

    /**
     * Menu view state: only the barcode item's visibility is driven by the view model.
     */
    data class OptionsMenuViewState(val barcodeVisible: Boolean)

}
