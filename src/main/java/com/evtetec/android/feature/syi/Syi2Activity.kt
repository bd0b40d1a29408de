/*
 * Runs the form for creating an ad and wires its many widgets to Syi2ViewModel and the shared
 * Syi2Model. In onCreateWithDiReady each widget is bound to one LiveData of view state and gets a
 * listener. User edits either go straight into syiModel or are forwarded to the view model when
 * they need logic. The view model answers through its cmd stream, which execute turns into router
 * navigation, dialogs, scrolling or finishing the activity. Results from other screens come back
 * through onActivityResult or the buyer protection launcher, and viewModel.onCreate is only called
 * once onLoginSuccess runs, with the saved state and the intent extras.
 */
package com.evtetec.android.feature.syi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.ShippingDetails
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.feature.syi.Syi2Form.BundleAttribute
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ConfirmExitDialog
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.NoOpCommand
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.OpenBuyNowTermsOfUse
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.OpenPictureEditor
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ScrollTo
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBarcodePrompt
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBarcodeScanner
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBoosterMoreInfo
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBundlesAllVisible
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBuyItNowMoreInfo
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowBuyerProtectionInfoModal
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowDefaultCommand
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowDefaultNoticeCommand
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowPackageOptionMoreInformation
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowPaymentPage
import com.evtetec.android.feature.syi.Syi2ViewModel.Syi2ViewCommand.ShowVipAndFinish
import com.evtetec.android.feature.syi.attributes.AttributesWidget
import com.evtetec.android.feature.syi.bid.BidWidget
import com.evtetec.android.feature.syi.booster.BoosterWidget
import com.evtetec.android.feature.syi.bundles.BundlesWidget
import com.evtetec.android.feature.syi.buyitnow.BuyItNowWidget
import com.evtetec.android.feature.syi.category.CategoryWidget
import com.evtetec.android.feature.syi.description.MainDescriptionWidget
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.di.inject
import com.evtetec.android.feature.syi.features.FeaturesWidget
import com.evtetec.android.feature.syi.ga.SyiTracker
import com.evtetec.android.feature.syi.gallery.GalleryActivity
import com.evtetec.android.feature.syi.loginandperms.Syi2LoginActivity
import com.evtetec.android.feature.syi.microtip.MicrotipWidget
import com.evtetec.android.feature.syi.pictures.Syi2PicturesWidget
import com.evtetec.android.feature.syi.price.PriceWidget
import com.evtetec.android.feature.syi.reserve.ReserveWidget
import com.evtetec.android.feature.syi.shipping.ShippingWidget
import com.evtetec.android.feature.syi.shipping.ShippingWidget.ShippingWidgetListener
import com.evtetec.android.feature.syi.shipping.carrieroption.SyiCarrierOptionsWidget
import com.evtetec.android.feature.syi.shipping.carrieroption.SyiCarrierOptionsWidget.ClickListener
import com.evtetec.android.feature.syi.shipping.carrieroption.packagelist.CarrierOptionListUiModel
import com.evtetec.android.feature.syi.shipping.selection.ShippingCostWidget
import com.evtetec.android.feature.syi.shipping.selection.packageoption.SyiPackageOptionsWidget
import com.evtetec.android.feature.syi.shipping.tabs.ShippingState
import com.evtetec.android.feature.syi.shipping.tabs.ShippingStateTabWidget
import com.evtetec.android.feature.syi.title.MainTitleWidget
import com.evtetec.android.feature.syi.translations.TranslatedDescriptionWidget
import com.evtetec.android.feature.syi.translations.TranslatedTitleWidget
import com.evtetec.android.feature.syi.translations.TranslationsSwitchWidget
import com.evtetec.android.feature.syi.translations.TranslationsSwitchWidget.OnTranslationsCheckedListener
import com.evtetec.android.feature.syi.userinfo.UserInfoWidget
import com.evtetec.android.feature.syi.website.WebsiteWidget
import com.evtetec.android.feature.syi.widget.BuyerProtectionSellerWidget
import java.io.Serializable
import nl.brisabex.android.capi.json.AdWrapper
import de.greenrobot.event.EventBus
import unnamed.BarcodePromptListener
import unnamed.BuyItNowListener
import unnamed.LiveDataObserver
import unnamed.MyActiveAdsRefresh
import unnamed.MyDraftsRefresh
import unnamed.RyiChangesDialogListener
import unnamed.SaveDraftListener
import unnamed.ShippingTabListener
import unnamed.StringIds
import unnamed.UploadProgressDialog
import unnamed.UploadProgressDialog.UploadProgressViewState
import unnamed.UrlUtils
import unnamed.closeKeyboard
import unnamed.intExtraOrThrow
import unnamed.smoothScrollIntoView
import unnamed.toValues

/**
 * Open so a subclass can swap the view model, the DI setup, the suggested categories and command
 * handling. The three listener interfaces let dialogs opened through the router call back into
 * onScanBarcodeClick, onSaveDraftOk, onSaveRyiChanges and their counterparts below.
 */
open class Syi2Activity : Syi2LoginActivity(), SaveDraftListener, BarcodePromptListener, RyiChangesDialogListener {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the view model's serializable state;
         * onLoginSuccess reads it back with the same key, so both must stay in sync.
         */
        const val EXTRA_INSTANCE_STATE = "state"
    }

    /**
     * The inject lambdas read from the graph prepared by initDi, which the init block calls while
     * the activity is being constructed.
     */
    protected val gaTracker: SyiTracker by inject { gaTracker }
    protected val router: Router by inject { router }
    /**
     * Obtained through viewModels(), so the same instance survives a configuration change while
     * the activity and its widgets are recreated.
     */
    protected open val viewModel: Syi2ViewModel by viewModels()
    /**
     * Form model that most simple listeners write into directly, without going through the view
     * model.
     */
    private val syiModel: Syi2Model by inject { syiModel }
    /**
     * Keeps the barcode menu item's visibility between a view state update and the next menu
     * preparation.
     */
    private val optionsMenuController = OptionsMenuController()

    /**
     * Views are looked up on first access, which has to happen after setContentView in
     * onCreateWithDiReady; before that the lookup finds nothing and the non-null property fails.
     */
    private val scrollView: NestedScrollView by lazy { findViewById(R.id.content_frame) }
    private val picturesWidget: Syi2PicturesWidget by lazy { findViewById(R.id.picturesWidget) }
    private val mainTitleWidget: MainTitleWidget by lazy { findViewById(R.id.mainTitleWidget) }
    private val translatedTitleWidget: TranslatedTitleWidget by lazy { findViewById(R.id.translatedTitleWidget) }
    private val categoryWidget: CategoryWidget by lazy { findViewById(R.id.categoryWidget) }
    private val translationsSwitchWidget: TranslationsSwitchWidget by lazy { findViewById(R.id.translationsSwitchWidget) }
    private val mainDescriptionWidget: MainDescriptionWidget by lazy { findViewById(R.id.mainDescriptionWidget) }
    private val translatedDescriptionWidget: TranslatedDescriptionWidget by lazy { findViewById(R.id.translatedDescriptionWidget) }
    private val websiteWidget: WebsiteWidget by lazy { findViewById(R.id.websiteWidget) }
    private val microtipWidget: MicrotipWidget by lazy { findViewById(R.id.microtipWidget) }

    // forms
    private val attributesWidget: AttributesWidget by lazy { findViewById(R.id.attributesWidget) }
    private val priceWidget: PriceWidget by lazy { findViewById(R.id.priceWidget) }
    private val bidWidget: BidWidget by lazy { findViewById(R.id.bidWidget) }
    private val reserveWidget: ReserveWidget by lazy { findViewById(R.id.reserveWidget) }
    private val shippingWidget: ShippingWidget by lazy { findViewById(R.id.shippingWidget) }
    private val buyerProtectionWidget: BuyerProtectionSellerWidget by lazy { findViewById(R.id.buyerProtectionWidget) }
    private val userInfoWidget: UserInfoWidget by lazy { findViewById(R.id.userInfoWidget) }
    private val bundlesWidget: BundlesWidget by lazy { findViewById(R.id.bundlesWidget) }
    private val featuresWidget: FeaturesWidget by lazy { findViewById(R.id.featuresWidget) }
    private val boosterWidget: BoosterWidget by lazy { findViewById(R.id.boosterWidget) }
    private val packageOptionsWidget: SyiPackageOptionsWidget by lazy { findViewById(R.id.packageOptionsWidget) }
    private val carrierOptionsWidget: SyiCarrierOptionsWidget by lazy { findViewById(R.id.carrierOptionsWidget) }

    /**
     * Hosts Compose content that is set in onCreateWithDiReady, not a classic widget with a show
     * method.
     */
    private val binComposeView: ComposeView by lazy { findViewById(R.id.bin_widget_compose) }
    /**
     * Despite the name this is the ComposeView container; the ShippingStateTabWidget composable is
     * placed into it with setContent.
     */
    private val shippingStateTabWidget: ComposeView by lazy { findViewById(R.id.shipping_state_tab_widget) }
    private val shippingCostWidget: ShippingCostWidget by lazy { findViewById(R.id.shippingCostWidget) }

    /**
     * Registered while the activity is constructed, as the activity result API requires
     * registration before the activity starts. Only RESULT_OK marks buyer protection as checked;
     * any other result leaves the current status untouched.
     */
    private val openBpInfoModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            syiModel.buyerProtectionCheckStatus = true
        }
    }

    /**
     * Enabled from the start and registered last in onCreateWithDiReady. Priority order: an open
     * price suggestion is dismissed first, then the view model may consume the press; only when
     * neither does is the tracking cancelled and the activity finished.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (priceWidget.dismissPriceSuggestion()) {
                return
            }
            if (viewModel.onBackPressed()) {
                return
            } else {
                gaTracker.cancel()
                finish()
            }
        }
    }

    /**
     * Keeps at most one upload dialog, found again through the fragment manager so a recreated
     * activity reuses it. Visible with no dialog: a dialog is shown with the title and the second
     * check immediately pushes the full state into it. Visible with a dialog: only the state is
     * updated. Hidden with a dialog: it is dismissed allowing state loss. Hidden with no dialog:
     * nothing happens.
     */
    private val uploadProgressObserver = LiveDataObserver<UploadProgressViewState> {
        val dialogManager = supportFragmentManager
        var dialog = UploadProgressDialog.find(dialogManager)
        if (it.isVisible && dialog == null) {
            dialog = UploadProgressDialog.show(dialogManager, it.title)
        }
        if (it.isVisible && dialog != null) {
            dialog.show(it)
        }
        if (!it.isVisible && dialog != null) {
            dialog.dismissAllowingStateLoss()
        }
    }

    //
    // Fields listener
    //
    private val websiteWidgetListener = object : WidgetInfoListener {
        override fun onValueSet(value: String?) {
            syiModel.website = value
        }

        override fun onInfoClick() {
            // nothing to do
        }

        override fun onSwitchToggled(isChecked: Boolean) {
            syiModel.websiteEnabled = isChecked
        }
    }

    /**
     * Info click opens a dialog after hiding the keyboard; text changes, including null, go into
     * syiModel.
     */
    private val microtipWidgetListener = object : MicrotipWidget.Listener {
        override fun onMicrotipInfoClick() {
            closeKeyboard()
            router.openMicrotipInfoDialog(this@Syi2Activity)
        }

        override fun onMicrotipChanged(newText: String?) {
            syiModel.microtip = newText
        }
    }

    /**
     * Keyword suggestions and field clicks are only tracked; the text goes into syiModel, and
     * finishing an edit lets the view model react.
     */
    private val mainDescriptionWidgetListener = object : MainDescriptionWidget.Listener {
        override fun sendGaSuggestionClicked(clicked: String) {
            gaTracker.descriptionKeywordClick(clicked)
        }

        override fun descriptionEditTextClicked() {
            gaTracker.trackDescriptionClicked()
        }

        override fun onDescriptionEditingFinished() {
            viewModel.onDescriptionEditingFinished()
        }

        override fun onValueSet(value: String) {
            syiModel.mainDescription = value
        }
    }
    /**
     * Uses the model's setter method rather than a property, and shares
     * onDescriptionEditingFinished with the main description, so the view model cannot tell which
     * description finished.
     */
    private val translatedDescriptionWidgetListener = object : FieldEventListener {
        override fun onValueChanged(value: String) {
            syiModel.setTranslatedDescription(value)
        }

        override fun onEditingFinished() {
            viewModel.onDescriptionEditingFinished()
        }
    }

    /**
     * Title text goes into syiModel; clicking the field is tracked only.
     */
    private val mainTitleWidgetListener = object : MainTitleWidget.Listener {
        override fun onValueSet(value: String) {
            syiModel.mainTitle = value
        }

        override fun onTitleEditTextClicked() {
            gaTracker.trackTitleClicked()
        }
    }
    /**
     * Unlike the translated description, finishing an edit of the translated title is ignored and
     * only the value reaches the model.
     */
    private val translatedTitleWidgetListener = object : FieldEventListener {
        override fun onEditingFinished() {
            // not interested
        }

        override fun onValueChanged(value: String) {
            syiModel.setTranslatedTitle(value)
        }
    }

    /**
     * Any click, whatever its event, opens the attributes screen.
     */
    private val attributesWidgetListener = object : BaseWidget.Listener {
        override fun onClick(event: Any?) {
            closeKeyboard()
            router.openAttributes(this@Syi2Activity)
        }
    }

    /**
     * Every action hides the keyboard or is delegated to the view model, which owns the picture
     * list.
     */
    private val picturesWidgetListener = object : Syi2PicturesWidget.Listener {
        override fun onAddPictureClick() {
            closeKeyboard()
            gaTracker.addPictureFromSyiForm()
            // maxImageCount comes from the latest pictures view state and is null if none has been
            // emitted yet; it is passed on as is.
            router.openGallery(
                this@Syi2Activity,
                viewModel.picturesViewState.value?.maxImageCount,
                GalleryActivity.Source.SyiForm,
            )
        }

        override fun onPictureClick(picture: Picture) {
            closeKeyboard()
            viewModel.pictureClicked(picture)
        }

        // Always accepts the new order; the view model applies it.
        override fun onPicturesReordered(pictures: List<Picture>): Boolean {
            viewModel.reorderPictures(pictures)
            return true
        }

        override fun onRemovePictureClick(picture: Picture) {
            viewModel.removePicture(picture)
        }
    }

    /**
     * The category list gets the suggestions from getSuggestedCategories, which is empty unless a
     * subclass overrides it.
     */
    private val categoryWidgetListener = object : CategoryWidget.Listener {
        override fun onCategoryClicked() {
            closeKeyboard()
            router.openL1CategoriesForResult(this@Syi2Activity, getSuggestedCategories())
        }
    }

    /**
     * The keyboard is hidden only when translations are switched off, because their fields are
     * typically being edited at that moment.
     */
    private val translationsSwitchListener = object : OnTranslationsCheckedListener {
        override fun onTranslationsCheckedChanges(isChecked: Boolean) {
            if (!isChecked) {
                closeKeyboard()
            }
            viewModel.translationsEnabled = isChecked
        }
    }

    /**
     * Turning the minimum bid on or off also hides the keyboard; the amount is stored without
     * other checks.
     */
    private val bidWidgetListener = object : BidWidget.Listener {
        override fun onMinBidEnabledChanged(enabled: Boolean) {
            closeKeyboard()
            syiModel.bidEnabled = enabled
        }

        override fun onMinBidSet(value: Int) {
            syiModel.minBid = value
        }
    }

    /**
     * The reserve flag is written directly into syiModel.
     */
    private val reserveListener = object : ReserveWidget.Listener {
        override fun onReserveCheckedChanged(checked: Boolean) {
            syiModel.reserved = checked
        }
    }

    /**
     * The shipping widget and the carrier options widget (below) both lead to openShippingOptions,
     * so both entry points share the tracking and keyboard handling.
     */
    private val shippingWidgetListener = object : ShippingWidgetListener {
        override fun onShippingWidgetClicked() = openShippingOptions()
    }

    /**
     * Selection passes both the option id and its index; deselection and the info link are also
     * handled by the view model.
     */
    private val packageOptionsWidgetListener = object : SyiPackageOptionsWidget.Listener {
        override fun onPackageOptionSelected(
            selectedPackageOptionId: String,
            optionIndex: Int,
        ) {
            viewModel.onPackageOptionSelected(selectedPackageOptionId, optionIndex)
        }

        override fun onPackageOptionDeselected(deSelectedPackageOptionId: String) {
            viewModel.onPackageOptionDeselected(deSelectedPackageOptionId)
        }

        override fun onMoreInformationClicked() {
            viewModel.onPackageOptionsMoreInformationClicked()
        }
    }

    private val syiCarrierOptionsWidgetListener = object : ClickListener {
        override fun onClicked() = openShippingOptions()
    }

    /**
     * Buy it now events are forwarded to the view model, which decides the follow-up command.
     */
    private val buyItNowWidgetListener = object : BuyItNowListener {
        override fun onBuyItNowToggled(isChecked: Boolean) {
            viewModel.onBuyItNowToggled(isChecked)
        }

        override fun onHowItWorksClicked() {
            viewModel.onBuyItNowMoreInformationClicked()
        }

        override fun onTermsOfUseClicked() {
            viewModel.onBuyItNowTermsOfUseClicked()
        }
    }

    /**
     * The chosen shipping state tab is forwarded; the tab's new state comes back through
     * shippingStateTabWidgetViewState.
     */
    private val shippingStateTabWidgetListener = object : ShippingTabListener {
        override fun onTabClicked(shippingState: ShippingState) {
            viewModel.onShippingStateTabSelected(shippingState)
        }
    }

    /**
     * The cost and whether it is a service fee are passed on together.
     */
    private val shippingCostListener = object : ShippingCostWidget.Listener {
        override fun onShippingCostSet(value: Int, isServiceFee: Boolean) {
            viewModel.onShippingCostSet(value, isServiceFee)
        }
    }

    /**
     * Any user toggle first stops the default value from being applied again, then records the
     * choice both in the view model and in syiModel before tracking it.
     */
    private val buyerProtectionSwitchListener: (Boolean) -> Unit = {
        viewModel.setShouldShowDefaultSyiValueFirstTime(false)
        viewModel.persistedBuyerProtectionValue = it
        syiModel.buyerProtectionCheckStatus = it
        gaTracker.trackBuyerProtectionToggle(it)
    }
    /**
     * The view model answers with ShowBuyerProtectionInfoModal, which execute opens through the
     * openBpInfoModal launcher.
     */
    private val buyerProtectionMoreInfoClickListener: () -> Unit = {
        viewModel.showInfoModal()
        gaTracker.trackBuyerProtectionHowItWorks()
    }

    //
    //  Seller info box
    //
    private val userInfoWidgetListener = object : BaseWidget.Listener {
        override fun onClick(event: Any?) {
            gaTracker.trackContactOptionsScreenWasOpened()
            closeKeyboard()
            router.openUserInfo(this@Syi2Activity)
        }
    }

    /**
     * Picking a different bundle tracks a cancel for the previous one before tracking a begin for
     * the new one. Example: "a" then "b" gives featureCancel("a") and featureBegin("b"); picking
     * "b" again gives only another featureBegin("b"); the first pick gives only a begin.
     */
    private val bundlesWidgetListener = object : BundlesWidget.Listener {
        override fun onBundleSelected(bundle: String) {
            closeKeyboard()

            // if there is already a value, this is a change
            // we track this as a cancellation
            if (syiModel.bundle != null && syiModel.bundle != bundle) {
                gaTracker.featureCancel(syiModel.bundle!!)
            }

            syiModel.bundle = bundle
            gaTracker.featureBegin(bundle)
        }

        // Visibility reports go to the view model until it sends ShowBundlesAllVisible, after
        // which execute stops the widget from observing.
        override fun onBundleViewBecameVisible(bundle: BundleAttribute) {
            viewModel.onBundleViewBecameVisible(bundle)
        }
    }

    /**
     * The event must be a FeaturesWidget.FeatureItem, destructured into config and title; any
     * other event or null returns silently after the keyboard is closed.
     */
    private val featuresListener = object : BaseWidget.Listener {
        override fun onClick(event: Any?) {
            closeKeyboard()
            val (config, title) = (event as? FeaturesWidget.FeatureItem) ?: return
            router.openFeatureFeesForResult(
                activity = this@Syi2Activity,
                config = config,
                gaCategory = gaEventCategory,
                appName = "PaidPostAd",
                title = title,
            )
        }
    }

    /**
     * Check changes, the info link and the first display are all forwarded to the view model.
     */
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

    //
    // Buttons listener
    //
    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(event: Any?) {
            viewModel.onUploadAdClick()
        }

        override fun onSecondaryButtonClick(event: Any?) {
            closeKeyboard()
            router.openPreviewForResult(this@Syi2Activity)
        }
    }

    /**
     * SYI category handed to the feature fees screen so its tracking is grouped with this form.
     */
    protected val gaEventCategory = GAEventCategory.SYI

    // Things to override
    //

    protected open fun getSuggestedCategories(): List<Int> {
        return listOf()
    }

    /**
     * Runs during construction, so the DI graph is set up before any lifecycle callback can touch
     * the injected properties.
     */
    init {
        initDi()
    }

    /**
     * Subclasses override this to set up a different graph.
     */
    protected open fun initDi() {
        Syi2Di.initForSyi()
    }

    // Lifecycle
    //

    @Suppress("MagicNumber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            // A missing data intent or l2_id extra throws here. The attributes screen is opened
            // only after the category is set and only when the result asks for it.
            viewModel.setCategoryAndLoadForm(getL2Id(data!!), isUserSelection = true)
            if (getOpenAttributes(data)) {
                router.openAttributes(this)
            }
        }

        if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            // A result without the extra yields an empty list, which replaces the previously
            // selected features.
            syiModel.features = getSelectedFeatures(data!!)
        }

        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            // Order and best next action are read as optional; either may be null.
            viewModel.onPaymentSuccess(getOrder(data), getBna(data))
        }

        // This branch matches result code 100, not RESULT_OK, and runs the same upload as the
        // primary button.
        if (requestCode == 128 && resultCode == 100) {
            viewModel.onUploadAdClick()
        }

        if (requestCode == 1110 && resultCode == Activity.RESULT_OK) {
            // A missing or mistyped product info extra is passed on as null.
            viewModel.setProductInfo(getProductInfo(data))
        }

        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            // A result without the original uri is ignored; otherwise the new picture replaces the
            // old one.
            val originalUri = SyiIntents.getOriginalUri(data) ?: return
            val replacement = SyiIntents.getNewPicture(data)
            viewModel.replacePicture(originalUri, replacement)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("MagicNumber")
    override fun onCreateWithDiReady(savedState: Bundle?) {
        super.onCreateWithDiReady(savedState)
        setContentView(R.layout.syi_2_activity)
        observe(viewModel.picturesViewState) { picturesWidget.show(it, picturesWidgetListener) }
        observe(viewModel.categoryViewState) { categoryWidget.show(it, categoryWidgetListener) }
        observe(viewModel.translationsSwitchViewState) { translationsSwitchWidget.show(it, translationsSwitchListener) }
        observe(viewModel.attributesViewState) { attributesWidget.show(it, attributesWidgetListener) }
        observe(viewModel.mainTitleViewState) { mainTitleWidget.show(it, mainTitleWidgetListener) }
        observe(viewModel.translatedTitleViewState) { translatedTitleWidget.show(it, translatedTitleWidgetListener) }
        observe(viewModel.mainDescriptionViewState) { mainDescriptionWidget.show(it, mainDescriptionWidgetListener) }
        observe(viewModel.translatedDescriptionViewState) { translatedDescriptionWidget.show(it, translatedDescriptionWidgetListener) }
        observe(viewModel.websiteViewState) { websiteWidget.show(it, websiteWidgetListener) }
        observe(viewModel.microtipViewState) { microtipWidget.show(it, microtipWidgetListener) }
        // A new PriceListener is made per emission because it captures the legal text of that
        // particular state.
        observe(viewModel.priceViewState) { priceWidget.show(it, PriceListener(it.priceTransparencyLegalText)) }
        observe(viewModel.bidViewState) { bidWidget.show(it, bidWidgetListener) }
        observe(viewModel.reserveState) { reserveWidget.show(it, reserveListener) }
        // These widgets get their listener once and then receive only state updates.
        shippingWidget.setListener(shippingWidgetListener)
        observe(viewModel.shippingWidgetViewState) { shippingWidget.show(it) }
        packageOptionsWidget.setListener(packageOptionsWidgetListener)
        // Before rendering, the selected option's cost in cents is written to syiModel. If no
        // option matches the selected id, shippingDetails keeps its earlier value; with duplicate
        // ids the last match wins. Example: options p1 (495) and p2 (695) with p2 selected give
        // ShippingDetails(695).
        observe(viewModel.packageOptionsWidgetViewState) { packageOptionsWidgetViewState ->
            packageOptionsWidgetViewState.packageOptions.forEach { packageOption ->
                if (packageOption.packageId == packageOptionsWidgetViewState.selectedPackageOptionId) {
                    syiModel.shippingDetails = ShippingDetails(packageOption.shippingCostInCents)
                }
            }
            packageOptionsWidget.show(packageOptionsWidgetViewState)
        }
        carrierOptionsWidget.setListener(syiCarrierOptionsWidgetListener)
        observe(viewModel.carrierOptionsWidgetViewStateModel) { carrierOptionsWidget.show(it) }
        // observeAsState yields null until the first emission; the buy it now widget receives that
        // null, while the tab widget below draws nothing until a state exists.
        binComposeView.setContent {
            val binViewState by viewModel.buyItNowWidgetViewState.observeAsState()
            BuyItNowWidget(
                buyItNowWidgetViewState = binViewState,
                buyItNowListener = buyItNowWidgetListener,
            )
        }
        shippingStateTabWidget.setContent {
            val tabWidgetViewState by viewModel.shippingStateTabWidgetViewState.observeAsState()
            tabWidgetViewState?.let {
                ShippingStateTabWidget(
                    shippingStateTabListener = shippingStateTabWidgetListener,
                    viewState = it,
                )
            }
        }
        observe(viewModel.shippingCostViewState) { shippingCostWidget.show(it, shippingCostListener) }
        observe(viewModel.buyerProtectionViewState) {
            buyerProtectionWidget.show(it, buyerProtectionSwitchListener, buyerProtectionMoreInfoClickListener)
        }
        observe(viewModel.userInfoViewState) { userInfoWidget.show(it, userInfoWidgetListener) }
        observe(viewModel.bundlesViewState) { bundlesWidget.show(it, bundlesWidgetListener) }
        observe(viewModel.featuresViewState) { featuresWidget.show(it, featuresListener) }
        // Uses the named observer so dialog creation, update and dismissal follow the rules above.
        viewModel.uploadProgressViewState.observe(this, uploadProgressObserver)
        observe(viewModel.buttonsViewState) { buttonsWidget.show(it, buttonsListener) }
        observe(viewModel.optionsMenuViewState) { optionsMenuController.show(it) }
        observe(viewModel.boosterViewState) { boosterWidget.show(it, boosterWidgetListener) }
        // Commands and error messages are handled as soon as the view model emits them.
        observe(viewModel.cmd) { execute(it) }
        observe(viewModel.errorMessage) { showErrorMessage(it) }

        if (savedState == null) {
            // only track when no orientation change
            gaTracker.begin()
        }

        // Tied to this lifecycle, so the dispatcher drops the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * The cast yields null for a missing extra or one of another type.
     */
    private fun getProductInfo(intent: Intent?): ProductInfo? {
        return intent?.getSerializableExtra("horizon.syi.product.info") as? ProductInfo
    }

    /**
     * Throws when the extra is missing, so callers must only use it on results that carry l2_id.
     */
    private fun getL2Id(intent: Intent): Int = intExtraOrThrow(intent, "l2_id")

    private fun getOpenAttributes(intent: Intent): Boolean = intent.getBooleanExtra("open_attributes", false)

    private fun getSelectedFeatures(intent: Intent): List<String> = intent.getStringArrayListExtra("selectedFeatures") ?: emptyList()

    private fun getOrder(intent: Intent?): Order? {
        return intent?.getSerializableExtra("order") as? Order
    }

    private fun getBna(intent: Intent?): AdWrapper.BestNextAction? {
        return intent?.getSerializableExtra("bna") as? AdWrapper.BestNextAction
    }

    /**
     * The view model's snapshot is stored after the base state, under the key read back in
     * onLoginSuccess.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_INSTANCE_STATE, viewModel.onSaveInstanceState())
    }

    /**
     * Maps each command to one UI action. Payment, VIP and NoOpCommand end the activity; all other
     * commands leave it open.
     */
    protected open fun execute(cmd: Syi2ViewCommand) {
        when (cmd) {
            is ShowPaymentPage -> {
                // The activity finishes right after opening payment.
                router.openPaymentAfterSyi(this, cmd.initPaymentData, cmd.categoryId, cmd.bna)
                finish()
            }

            is ShowVipAndFinish -> {
                // A sticky refresh of the active ads list is posted before the listing page is
                // opened and this activity finishes.
                refreshMyActiveAds()
                router.openVipAfterSyi(
                    this,
                    cmd.afterPayment,
                    cmd.adUrn,
                    cmd.bna,
                    cmd.order,
                    cmd.buyItNowEnabled,
                )
                finish()
            }

            is ShowDefaultCommand -> {
                router.openAttributes(this)
            }

            is ShowDefaultNoticeCommand -> {
                router.openSaveRyiChangesDialog(this)
            }

            is ConfirmExitDialog -> {
                router.openSaveDraftDialog(this)
            }

            is ScrollTo -> {
                scrollTo(cmd.key)
            }

            is NoOpCommand -> {
                refreshMyActiveAds()
                // Ends with RESULT_OK so the caller learns the form completed without a new
                // screen.
                finishWithResult(RESULT_OK)
            }

            is ShowBarcodePrompt -> {
                gaTracker.barcodePromptShown()
                router.openBarcodePromptDialog(this, cmd.isBook)
            }

            is ShowBarcodeScanner -> {
                router.openBarcodeScanner(this, cmd.isBook, cmd.l1Id, cmd.l2Id)
            }

            is ShowBuyerProtectionInfoModal -> {
                // Launched through the registered launcher, so the result arrives in
                // openBpInfoModal.
                router.openBuyerProtectionInfoModal(openBpInfoModal, cmd.isChecked, cmd.isOfferedByYou)
            }

            is ShowBoosterMoreInfo -> {
                router.openBoosterInfoDialog(this)
            }

            is OpenPictureEditor -> {
                router.openPictureEditorForResult(
                    this,
                    cmd.picture,
                    cmd.gaCategory,
                    0,
                )
            }

            // Object commands are matched by equality, without is.
            ShowBundlesAllVisible -> bundlesWidget.stopObservingBundleVisibility()

            is ShowPackageOptionMoreInformation -> openPackageOptionsMoreInformation(cmd.carrierOptionListUiModel)
            ShowBuyItNowMoreInfo -> openBuyItNowInfoModalScreen()
            is OpenBuyNowTermsOfUse -> UrlUtils.openUrlInBrowser(cmd.linkToOpen, this)
        }
    }
    /**
     * Both info helpers hide the keyboard before the new screen covers the form.
     */
    private fun openPackageOptionsMoreInformation(carrierOptionListUiModel: CarrierOptionListUiModel) {
        closeKeyboard()
        router.openPackageOptionsMoreInformation(this, carrierOptionListUiModel)
    }

    private fun openBuyItNowInfoModalScreen() {
        closeKeyboard()
        router.openBuyItNowInfoModalScreen(this)
    }

    /**
     * Shared by the shipping widget and carrier options listeners.
     */
    private fun openShippingOptions() {
        gaTracker.trackShippingOptionsScreenWasOpened()
        closeKeyboard()
        router.openShippingOptions(this)
    }

    /**
     * Sticky posting keeps the event for subscribers that register later, such as a list screen
     * created after this one finishes.
     */
    private fun refreshMyActiveAds() {
        EventBus.getDefault().postSticky(MyActiveAdsRefresh)
    }

    /**
     * Without a login the form cannot be used, so the activity closes.
     */
    override fun onLoginFailed() {
        finish()
    }

    /**
     * The saved snapshot is null on a first start. Intent extras are mapped into form values,
     * falling back to AttributeValues.EMPTY when the mapping returns null.
     */
    override fun onLoginSuccess(savedState: Bundle?) {
        val instanceState: Serializable? = savedState?.getSerializable(EXTRA_INSTANCE_STATE)
        val params = SyiIntents.mapULinkParams(toValues(intent.extras))
        viewModel.onCreate(params ?: AttributeValues.EMPTY, instanceState)
    }

    /**
     * Keys with no matching widget are ignored.
     */
    private fun scrollTo(key: String) {
        val widget = toWidget(key)
        if (widget != null) {
            scrollView.smoothScrollIntoView(widget)
        }
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return optionsMenuController.onCreate(menu)
    }

    /**
     * The barcode item is tracked and forwarded, but super's result is returned for every item,
     * this one included.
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
     * Null or empty messages show nothing; the dialog cannot be cancelled and its OK button only
     * closes it.
     */
    private fun showErrorMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            AlertDialogs.BrandedAlertDialogBuilder(this)
                .setTitle(getString(StringIds.errorTitle))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(StringIds.ok), null)
                .create()
                .show()
        }
    }

    /**
     * Binds to this activity's lifecycle, so updates arrive only while it is started and stop when
     * it is destroyed.
     */
    private fun <T> observe(liveData: LiveData<T>, onNext: (T) -> (Unit)) {
        liveData.observe(this) {
            onNext(it)
        }
    }

    /**
     * Turns a form key from a ScrollTo command into its widget. "form_price" and "form_price_type"
     * both lead to priceWidget; unknown keys give null.
     */
    private fun toWidget(key: String): View? {
        return when (key) {
            AttributeValues.MAIN_TITLE -> mainTitleWidget
            AttributeValues.TRANSLATED_TITLE -> translatedTitleWidget
            AttributeValues.MAIN_DESCRIPTION -> mainDescriptionWidget
            AttributeValues.TRANSLATED_DESCRIPTION -> translatedDescriptionWidget
            "form_category" -> categoryWidget
            "form_price" -> priceWidget
            "form_min_bid" -> bidWidget
            "form_attributes" -> attributesWidget
            "form_user_info" -> userInfoWidget
            "form_bundle" -> bundlesWidget
            "form_package_option" -> packageOptionsWidget
            "form_selected_carriers" -> carrierOptionsWidget
            "form_price_type" -> priceWidget
            else -> null
        }
    }

    /**
     * show stores the flag and invalidates the menu; the framework then calls
     * onPrepareOptionsMenu, which applies it.
     */
    private inner class OptionsMenuController {

        /**
         * The barcode item stays hidden until the first menu view state arrives.
         */
        var barcodeVisible = false

        fun onCreate(menu: Menu?): Boolean {
            menuInflater.inflate(R.menu.syi, menu)
            return true
        }

        fun onPrepare(menu: Menu?): Boolean {
            // Returns false when the inflated menu has no barcode item.
            val barcode = menu?.findItem(R.id.barcode) ?: return false
            barcode.isVisible = barcodeVisible
            return true
        }

        fun show(viewState: OptionsMenuViewState) {
            barcodeVisible = viewState.barcodeVisible
            invalidateOptionsMenu()
        }
    }

    /**
     * Reached from the barcode prompt dialog; it starts the same scan as the menu item but tracks
     * a different event.
     */
    override fun onScanBarcodeClick() {
        gaTracker.scanBarcodeSelect()
        viewModel.onScanBarcodeClick()
    }

    override fun onSkipBarcodeClick() {
        gaTracker.noBarcodeSelect()
    }

    /**
     * Keeps the draft, refreshes the drafts list and closes the form.
     */
    override fun onSaveDraftOk() {
        viewModel.saveDraft()
        gaTracker.cancel()
        refreshMyDrafts()
        finish()
    }

    /**
     * Deletes the draft and closes without refreshing the drafts list.
     */
    override fun onSaveDraftCancel() {
        viewModel.deleteDraft()
        gaTracker.cancel()
        finish()
    }

    /**
     * Saving changes from the dialog runs the same upload as the primary button.
     */
    override fun onSaveRyiChanges() {
        viewModel.onUploadAdClick()
    }

    /**
     * Discarding changes behaves exactly like declining to save a draft, so the draft is deleted.
     */
    override fun onCancelRyiChanges() = onSaveDraftCancel()

    private fun refreshMyDrafts() = EventBus.getDefault().postSticky(MyDraftsRefresh)

    data class OptionsMenuViewState(val barcodeVisible: Boolean)

    /**
     * Holds the legal text id from the price view state it was created for, so both price
     * suggestion screens get that text.
     */
    private inner class PriceListener(
        private val priceTransparencyLegalText: Int,
    ) : PriceWidget.Listener {
        override fun requestPriceSuggestion() {
            viewModel.requestPriceSuggestions()
        }

        override fun onPriceSet(value: Int) {
            syiModel.price = value
        }

        override fun onPriceTypeSelected(priceType: Int) {
            closeKeyboard()
            syiModel.priceType = priceType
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
}
