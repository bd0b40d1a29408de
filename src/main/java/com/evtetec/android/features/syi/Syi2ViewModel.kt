/*
 * Turns one shared Syi2Model into a view state for each widget of an ad form, and turns user
 * actions into model changes, repository calls and commands for the screen. Each view state is a
 * MediatorLiveData fed by model.asLiveData() and mapped by the UiMappers entry for its type, so
 * every model emission remaps all of them. Commands and error texts go out through the
 * SingleLiveEvent fields cmd and errorMessage. Loading runs in launched coroutines: a draft, an
 * original ad or the intent values are merged into the model first, and a category id then starts
 * setCategoryAndLoadForm, which fetches the form and applies defaults. Uploading validates every
 * field, may show the buyer-protection info modal first, and then streams placement progress
 * through a channel.
 */
package com.evtetec.android.features.syi

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus.ERROR
import com.evtetec.android.core.datamodel.resource.ResourceStatus.SUCCESS
import unnamed.PatternDetector
import com.evtetec.android.core.utils.indexOfOrNull
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Model.NetworkRequest.DESCRIPTION_TRANSLATION
import com.evtetec.android.features.syi.Syi2Model.NetworkRequest.TITLE_TRANSLATION
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.PaymentRequired
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.OpenPictureEditor
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ScrollTo
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowBarcodePrompt
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowBarcodeScanner
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowBoosterInfoDialog
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowBuyerProtectionInfoModal
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowSaveDraftDialog
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.ShowVipAndFinish
import com.evtetec.android.features.syi.Syi2ViewModel.Cmd.StopObservingBundleVisibility
import com.evtetec.android.features.syi.Values.Companion.MAIN_DESCRIPTION
import com.evtetec.android.features.syi.Values.Companion.MAIN_TITLE
import com.evtetec.android.features.syi.Values.Companion.TRANSLATED_DESCRIPTION
import com.evtetec.android.features.syi.Values.Companion.TRANSLATED_TITLE
import com.evtetec.android.features.syi.attributes.AttributesWidget
import com.evtetec.android.features.syi.bid.BidWidget
import com.evtetec.android.features.syi.booster.BoosterWidget
import com.evtetec.android.features.syi.bundles.BundlesWidget
import com.evtetec.android.features.syi.cache.LastSyiCache
import com.evtetec.android.features.syi.category.CategoryWidget
import com.evtetec.android.features.syi.description.MainDescriptionWidget
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.features.FeaturesWidget
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.microtip.MicrotipWidget
import com.evtetec.android.features.syi.pictures.Syi2PicturesWidget
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.price.PriceWidget
import com.evtetec.android.features.syi.reserve.ReserveWidget
import com.evtetec.android.features.syi.ryi.HtmlCleaner
import com.evtetec.android.features.syi.shipping.ShippingWidget
import com.evtetec.android.features.syi.title.MainTitleWidget
import com.evtetec.android.features.syi.translations.TranslatedDescriptionWidget
import com.evtetec.android.features.syi.translations.TranslatedTitleWidget
import com.evtetec.android.features.syi.translations.TranslationsSwitchWidget
import com.evtetec.android.features.syi.upload.UploadDialogFragment
import com.evtetec.android.features.syi.userinfo.UserInfoWidget
import com.evtetec.android.features.syi.util.distinctUntilChanged
import com.evtetec.android.features.syi.util.toValues
import com.evtetec.android.features.syi.attributes.selection.add
import com.evtetec.android.features.syi.validation.Validator
import com.evtetec.android.features.syi.validation.Validator.Validation
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid
import com.evtetec.android.features.syi.validation.Validator.Validation.Valid
import com.evtetec.android.features.syi.validation.Validators
import com.evtetec.android.features.syi.website.WebsiteWidget
import com.evtetec.core.designsystem.ButtonsPanel
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState.Checkable
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState.Gone
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState.Info
import nl.brisabex.android.config.BuyerProtectionConfig
import nl.brisabex.android.event.AdPlacedResultEvent.InitPaymentData
import nl.brisabex.android.event.AdPlacedResultEvent.LastPaymentData
import nl.brisabex.android.utils.CategoryCache

/**
 * Open so subclasses can override the protected flags and hooks below. Unless a validatorFactory
 * is passed in, Syi2Di must hold one before construction, because the default value dereferences
 * it with !!.
 */
open class Syi2ViewModel(
    val model: Syi2Model,
    protected val repo: Syi2Repo,
    private val validators: Validators,
    private val websiteDetector: PatternDetector,
    val stringProvider: StringProvider,
    internal val settings: Syi2Settings,
    internal val buyerProtectionSettings: HzBuyerProtectionSettings,
    val gaTracker: SyiTracker,
    uiMappers: UiMappers,
    protected val htmlCleaner: HtmlCleaner,
    private val categoryCache: CategoryCache,
    internal val lastSyiCache: LastSyiCache,
    val buyerProtectionConfig: BuyerProtectionConfig,
    private val validatorFactory: Validator.Factory = Syi2Di.validatorFactory!!,
) : ScopedViewModel() {

    /**
     * When true, setValuesFromForm presets the first supported shipping option of every newly
     * loaded form.
     */
    protected open val shouldSetDefaultShippingOption: Boolean = true
    /**
     * Even when true, seller preferences are applied only if the caller also passes setSellerPrefs
     * = true, which draft, original-ad and product-info loading do not.
     */
    protected open val shouldSetSellerPrefsFromForm: Boolean = true

    /**
     * Instructions for the screen, posted as values of cmd.
     */
    sealed class Cmd {
        object ShowSaveDraftDialog : Cmd()
        object ShowSaveRyiChangesDialog : Cmd()
        object ShowBoosterInfoDialog : Cmd()
        /**
         * From onPaymentSuccess, afterPayment is true and adUrn is an empty string when the order
         * has no ad urn.
         */
        data class ShowVipAndFinish(
            val afterPayment: Boolean,
            val adUrn: String,
            val bna: AdWrapper.BestNextAction?,
            val lastPaymentData: LastPaymentData? = null,
            val order: Order? = null,
        ) : Cmd()

        data class ShowPaymentPage(
            val initPaymentData: InitPaymentData,
            val categoryId: Int?,
            val bna: AdWrapper.BestNextAction?,
        ) : Cmd()

        /**
         * Holds the validation key of the first non-valid field, or null when no such entry has a
         * key to report.
         */
        data class ScrollTo(val key: String?) : Cmd()
        data class ShowBarcodePrompt(val isBook: Boolean) : Cmd()
        /**
         * From onScanBarcodeClick, l2Id is the model's category and l1Id is the parent of that
         * cached category. Either one is null when no category is set or the category is not
         * cached.
         */
        data class ShowBarcodeScanner(val isBook: Boolean, val l1Id: Int?, val l2Id: Int?) : Cmd()
        /**
         * isOfferedByYou is false whenever the widget state is Checkable.
         */
        data class ShowBuyerProtectionInfoModal(val isChecked: Boolean, val isOfferedByYou: Boolean) : Cmd()
        object StopObservingBundleVisibility : Cmd()
        data class OpenPictureEditor(val picture: Picture, val gaCategory: String) : Cmd()
        object FinishWithOkResult : Cmd()
        object ShowAttributes : Cmd()
    }

    /**
     * Only the draft id goes into the saved state. onCreate rebuilds the form by loading that
     * draft.
     */
    data class InstanceState(val draftId: Long?) : Serializable

    /**
     * Every view state below follows this pattern: a MediatorLiveData that remaps the whole model
     * through the mapper for its type on each model emission, wrapped by distinctUntilChanged.
     */
    val picturesViewState: LiveData<Syi2PicturesWidget.ViewState> =
        MediatorLiveData<Syi2PicturesWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<Syi2PicturesWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val mainTitleViewState: LiveData<MainTitleWidget.ViewState> =
        MediatorLiveData<MainTitleWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<MainTitleWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val translatedTitleViewState: LiveData<TranslatedTitleWidget.ViewState> =
        MediatorLiveData<TranslatedTitleWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<TranslatedTitleWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val categoryViewState: LiveData<CategoryWidget.ViewState> =
        MediatorLiveData<CategoryWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<CategoryWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val translationsSwitchViewState: LiveData<TranslationsSwitchWidget.ViewState> =
        MediatorLiveData<TranslationsSwitchWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<TranslationsSwitchWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val mainDescriptionViewState: LiveData<MainDescriptionWidget.ViewState> =
        MediatorLiveData<MainDescriptionWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<MainDescriptionWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val translatedDescriptionViewState: LiveData<TranslatedDescriptionWidget.ViewState> =
        MediatorLiveData<TranslatedDescriptionWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<TranslatedDescriptionWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val websiteViewState: LiveData<WebsiteWidget.ViewState> =
        MediatorLiveData<WebsiteWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<WebsiteWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val microtipViewState: LiveData<MicrotipWidget.ViewState> =
        MediatorLiveData<MicrotipWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<MicrotipWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val attributesViewState: LiveData<AttributesWidget.ViewState> =
        MediatorLiveData<AttributesWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<AttributesWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val priceViewState: LiveData<PriceWidget.ViewState> =
        MediatorLiveData<PriceWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<PriceWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val bidViewState: LiveData<BidWidget.ViewState> =
        MediatorLiveData<BidWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<BidWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val reserveState: LiveData<ReserveWidget.ViewState> =
        MediatorLiveData<ReserveWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<ReserveWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val shippingViewState: LiveData<ShippingWidget.ViewState> =
        MediatorLiveData<ShippingWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<ShippingWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    /**
     * Also read directly by shouldShowBuyerProtectionInfoModalBeforeSubmit and showInfoModal. The
     * value read there is the last mapped state, or null if none has been mapped yet, and
     * showInfoModal handles that case.
     */
    val buyerProtectionViewState: LiveData<BuyerProtectionSellerWidget.ViewState> =
        MediatorLiveData<BuyerProtectionSellerWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<BuyerProtectionSellerWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val userInfoViewState: LiveData<UserInfoWidget.ViewState> =
        MediatorLiveData<UserInfoWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<UserInfoWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val bundlesViewState: LiveData<BundlesWidget.ViewState> =
        MediatorLiveData<BundlesWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<BundlesWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val featuresViewState: LiveData<FeaturesWidget.ViewState> =
        MediatorLiveData<FeaturesWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<FeaturesWidget.ViewState>().map(it) }
        }.distinctUntilChanged()
    val uploadProgressViewState: LiveData<UploadDialogFragment.ViewState> =
        MediatorLiveData<UploadDialogFragment.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<UploadDialogFragment.ViewState>().map(it) }
        }.distinctUntilChanged()
    val buttonsViewState: LiveData<ButtonsPanel.ViewState> =
        MediatorLiveData<ButtonsPanel.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<ButtonsPanel.ViewState>().map(it) }
        }.distinctUntilChanged()
    val optionsMenuViewState: LiveData<Syi2Activity.OptionsMenuViewState> =
        MediatorLiveData<Syi2Activity.OptionsMenuViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<Syi2Activity.OptionsMenuViewState>().map(it) }
        }.distinctUntilChanged()
    val boosterViewState: LiveData<BoosterWidget.ViewState> =
        MediatorLiveData<BoosterWidget.ViewState>().apply {
            addSource(model.asLiveData()) { value = uiMappers.get<BoosterWidget.ViewState>().map(it) }
        }.distinctUntilChanged()

    /**
     * Set from click handlers and also from coroutine results, for example a loaded form that
     * supports barcodes.
     */
    val cmd = SingleLiveEvent<Cmd>()
    /**
     * Carries text for the user: the repository's message when it has one, otherwise the
     * translated unknownError string.
     */
    val errorMessage = SingleLiveEvent<String>()

    init {
        // The attributes validator is registered only here. validateAll replaces the other
        // fixed-field validators on every call.
        validators["form_attributes"] = validatorFactory.forAttributes()

        // Every new instance stores a fresh session id from settings in the model.
        model.setSessionId(settings.newSessionId())
    }

    /**
     * True only when translations are on, the main description has text and the translated one is
     * null or empty. This keeps setTranslationsEnabled from overwriting an existing translation.
     */
    private val Syi2Model.needsDescriptionAutoTranslation: Boolean
        get() = translationsEnabled && !mainDescription.isNullOrEmpty() && translatedDescription.isNullOrEmpty()

    /**
     * Follows the same rule for the title fields.
     */
    private val Syi2Model.needsTitleAutoTranslation: Boolean
        get() = translationsEnabled && !mainTitle.isNullOrEmpty() && translatedTitle.isNullOrEmpty()

    companion object {
        // Ignores modelClass and returns whatever Syi2Di.createViewModel builds. Request only this
        // class or one of its supertypes, otherwise the unchecked cast fails where the caller uses
        // the result.
        internal fun factory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = Syi2Di.createViewModel() as T
        }
    }

    /**
     * Registers the request in the model while the repository call runs. It then stores the result
     * flagged as auto-translated. A missing description in the response stores an empty string, so
     * the next time translations are switched on, another translation is attempted.
     */
    private suspend fun autoTranslateDescription() {
        model.addNetworkRequest(DESCRIPTION_TRANSLATION)
        val repoResponse = repo.translateDescription(
            model.mainDescription,
            settings.mainLocale,
            settings.secondLocale,
        )
        model.removeNetworkRequest(DESCRIPTION_TRANSLATION)
        val description = repoResponse.data?.description.orEmpty()
        model.setTranslatedDescription(description, isAutoTranslated = true)
    }

    private suspend fun autoTranslateTitle() {
        model.addNetworkRequest(TITLE_TRANSLATION)
        val repoResponse = repo.translateTitle(
            model.mainTitle,
            settings.mainLocale,
            settings.secondLocale,
        )
        model.removeNetworkRequest(TITLE_TRANSLATION)
        // Keeps at most the first 60 characters: a 75-character result keeps characters 0 to 59,
        // and a missing title becomes empty.
        val title = repoResponse.data?.title?.take(60).orEmpty()
        model.setTranslatedTitle(title, isAutoTranslated = true)
    }

    /**
     * Returns false when no category is set, the category is not cached, or the cached category is
     * not a book.
     */
    private fun isBook(syiModel: Syi2Model) =
        categoryCache.getCachedCategory(syiModel.categoryId)?.isBook() ?: false

    // loads the original ad into the model unless it is already loaded
    internal suspend fun loadOriginalAdIfNeeded(urn: String, status: String?) {
        // A repeated call for the urn that is already loaded does nothing and makes no network
        // request.
        if (model.originalAdUrn == urn) return

        val response = repo.getOriginalAd(urn)
        when (response.status) {
            SUCCESS -> {
                // Values are merged before the urn and status are set. The form load starts last,
                // with seller preferences off, so the stored delivery, price type and phone
                // settings do not replace the ad's own values.
                model.addValues(response.data.toValues(this, settings, htmlCleaner))
                model.setOriginalAdUrn(urn)
                model.setStatus(status)
                // setCategoryAndLoadForm launches its own coroutine, so this function returns
                // before the form has been fetched.
                model.categoryId?.let { setCategoryAndLoadForm(it, setSellerPrefs = false) }
            }
            // On error the model is left untouched and only the generic message is posted.
            ERROR -> errorMessage.value = stringProvider.getTranslatedString(R.string.unknownError)
            else -> { /* nothing to do while loading */
            }
        }
    }

    /**
     * Returns without changes when this draft is already in the model or the repository finds no
     * draft for the id.
     */
    suspend fun loadDraftIfNeeded(id: Long) {
        if (model.draftId == id) return

        val values = repo.getDraft(id) ?: return
        model.addValues(values)
        model.categoryId?.let { setCategoryAndLoadForm(it, setSellerPrefs = false) }
    }

    /**
     * Applies the delivery method only when it is non-empty and the price type only when it is
     * given. The phone number is always overwritten, and phone calls are enabled exactly when the
     * number is non-empty. Nothing changes when the form has no preferences.
     */
    private fun setSellerPrefs(syiModel: Syi2Model, syiForm: Syi2Form) {
        val prefs = syiForm.sellerPreferences ?: return

        if (!prefs.deliveryMethod.isNullOrEmpty()) syiModel.setShippingOption(prefs.deliveryMethod)
        if (prefs.priceType != null) syiModel.setPriceType(PriceType.byName(prefs.priceType).id)
        syiModel.setPhoneNumber(prefs.telephoneNumber)
        syiModel.setPhoneCallsEnabled(!prefs.telephoneNumber.isNullOrEmpty())
    }

    /**
     * The settings parameter shadows the settings property, so the values come from whichever
     * instance the caller passes.
     */
    internal fun setUserInfo(syiModel: Syi2Model, settings: Syi2Settings) {
        syiModel.setUserName(settings.userName)
        syiModel.setPostCode(settings.postCode)
        syiModel.setEmail(settings.email)
        syiModel.setUserId(settings.userId)
    }

    /**
     * Must only be called after a SUCCESS response, since the form data is dereferenced with !!.
     * The form is stored first, then the default shipping option, then the seller preferences, so
     * a preferred delivery method overrides the first supported one. Finally the pictures are
     * trimmed to the form's upload limit.
     */
    private fun setValuesFromForm(syiForm: Resource<Syi2Form>, setSellerPrefs: Boolean) {
        model.setForm(syiForm.data!!)
        if (shouldSetDefaultShippingOption) {
            // Sets null when the form lists no supported shipping values.
            model.setShippingOption(syiForm.data.getFirstShippingOptionOrNull())
        }

        if (setSellerPrefs && shouldSetSellerPrefsFromForm) {
            setSellerPrefs(model, syiForm.data!!)
        }
        updatePictureOnFormChanges(syiForm.data?.uploadLimit)
    }

    /**
     * True only when the widget is Checkable, the box is unchecked and the modal has not yet been
     * shown for this session id. An Info state, a Gone state or an unmapped null state all give
     * false.
     */
    private fun shouldShowBuyerProtectionInfoModalBeforeSubmit(sessionId: String?): Boolean {
        val state = buyerProtectionViewState.value
        return state is Checkable && !state.checked && !buyerProtectionSettings.isInfoModalShownForSYI(sessionId)
    }

    /**
     * Fills the website field from the part that websiteDetector matches in the descriptions, but
     * only while form_website is empty, so a website the user entered is never replaced. The
     * translated description is searched only when form_translations_enabled is true. The two
     * texts are joined with one space before matching.
     */
    private fun syncDescriptionAndWebsite() {
        if (model.values.getString("form_website").isNullOrEmpty()) {
            val original = model.values.getString(MAIN_DESCRIPTION).orEmpty()
            val translation = if (model.values.getBoolean("form_translations_enabled")) {
                model.values.getString(TRANSLATED_DESCRIPTION).orEmpty()
            } else {
                ""
            }
            val matchedUrl = websiteDetector.getMatchedPart("$original $translation")
            // When nothing matches, both the website and its enabled flag keep their current
            // values.
            if (matchedUrl != null) {
                model.setWebsite(matchedUrl)
                model.setWebsiteEnabled(true)
            }
        }
    }

    /**
     * Builds the data that starts payment from a placement result. It passes null for the second
     * argument, whether any features are selected, and the draft id, or -1 when there is no draft.
     * paymentMethods is copied on after construction.
     */
    internal fun toPaymentData(paymentRequired: PaymentRequired) = InitPaymentData(
        paymentRequired.order,
        null,
        paymentRequired.oneClickBlocked,
        model.features.orEmpty().isNotEmpty(),
        model.draftId ?: -1L,
    ).apply { paymentMethods = paymentRequired.paymentMethods }

    /**
     * Does nothing when the model has no draft id.
     */
    fun deleteDraft() = launch {
        model.draftId?.let { repo.deleteDraft(it) }
    }

    /**
     * Returns true to consume the back press when the model has data worth keeping, and asks the
     * screen for the save-draft dialog. Otherwise it returns false. If a stored draft exists but
     * now holds nothing worth keeping, it is deleted in the background. isEmptyDraft checks that
     * draftId is not null.
     */
    open fun onBackPressed(): Boolean {
        return if (model.hasDataForDraft()) {
            cmd.value = ShowSaveDraftDialog
            true
        } else {
            if (model.isEmptyDraft()) {
                launch { repo.deleteDraft(model.draftId!!) }
            }
            false
        }
    }

    /**
     * The model is updated before tracking, so the tracker call cannot affect the stored choice.
     */
    fun onBoosterCheck(isChecked: Boolean) {
        model.setBooster(isChecked)
        if (isChecked) gaTracker.onBoosterSelected() else gaTracker.onBoosterUnselected()
    }

    fun onBoosterMoreInfoClick() {
        cmd.value = ShowBoosterInfoDialog
    }

    fun onBoosterShown() {
        gaTracker.onBoosterShown()
    }

    /**
     * Bundles without a key are neither tracked nor counted. After each tracked bundle, the screen
     * is told to stop observing once the tracker reports that every bundle's visibility has been
     * tracked.
     */
    fun onBundleViewBecameVisible(bundle: Syi2Form.Bundle) {
        bundle.key?.let { key ->
            gaTracker.bundleBecameVisible(key)
            if (gaTracker.areAllBundleVisibilitiesTracked()) {
                cmd.value = StopObservingBundleVisibility
            }
        }
    }

    /**
     * Syi2Di state is torn down together with this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        Syi2Di.tearDown()
    }

    /**
     * A saved InstanceState with a draft id takes precedence: the draft is loaded and the intent
     * values are not merged. Any other saved state, or none, merges the intent values instead.
     * loadOnCreate then runs in both cases, after that step has finished.
     */
    open fun onCreate(intent: Values, savedState: Serializable?) = launch {
        val draftId = (savedState as? InstanceState)?.draftId
        if (draftId != null) {
            loadDraftIfNeeded(draftId)
        } else {
            model.addValues(intent)
        }
        loadOnCreate(savedState, intent)
    }

    /**
     * The website is synced first. Attribute suggestions are requested only when the model
     * supplies data for them, and a null value skips the request.
     */
    fun onDescriptionEditingFinished() {
        syncDescriptionAndWebsite()
        model.dataForAttributeSuggestions?.let { requestAttributeSuggestions(it) }
    }

    fun onFinishFlowSuccess() = launch {
        model.draftId?.let { repo.deleteDraft(it) }
    }

    /**
     * A null order gives a null urn, an empty feature set and an empty adUrn in the command. The
     * draft deletion is launched without waiting, before the command is posted.
     */
    fun onPaymentSuccess(paymentData: LastPaymentData?, order: Order?, bna: AdWrapper.BestNextAction?) {
        val adUrn = order?.getFirstAdUrn()
        model.setUrn(adUrn)
        gaTracker.success()
        gaTracker.featureSuccess(order.getFeatures())
        onFinishFlowSuccess()
        cmd.value = ShowVipAndFinish(true, adUrn ?: "", bna, paymentData, order)
    }

    /**
     * The returned InstanceState holds the id the repository assigned. Because draftId is also
     * updated in the model, a later loadDraftIfNeeded with that id returns early.
     */
    open fun onSaveInstanceState(): Serializable? {
        // saves the draft synchronously so its id can be put into the saved state
        return runBlocking {
            val draftId = repo.saveDraft(model.data)
            model.setDraftId(draftId)
            InstanceState(draftId)
        }
    }

    /**
     * With category 7 cached under parent 2, this posts l1Id 2 and l2Id 7. With no cached
     * category, l1Id is null.
     */
    fun onScanBarcodeClick() {
        val l2Id = model.categoryId
        val l2Category = categoryCache.getCachedCategory(l2Id)
        val l1Id = l2Category?.parentCategory?.categoryId
        cmd.value = ShowBarcodeScanner(isBook(model), l1Id, l2Id)
    }

    /**
     * Website sync runs first, so a matched website is validated and uploaded with the rest. Only
     * an Invalid result blocks upload. Results other than Valid and Invalid still appear in the
     * tracked label and can be the scroll target when an Invalid is present.
     */
    fun onUploadAdClick() {
        syncDescriptionAndWebsite()
        val validations = validateAll()
        if (validations.any { it is Invalid }) {
            // The label joins the keys of all non-valid results: failures for keys a and b give
            // "a,b".
            gaTracker.failure(validations.toGaLabel())
            model.setMainTitle(model.mainTitle.orEmpty()) // reassign the current title
            cmd.value = ScrollTo(validations.firstOrNull { it !is Valid }?.key)
        } else {
            gaTracker.attempt()
            gaTracker.featureAttempt(model.features.orEmpty())

            val sessionId = model.data.values.getString("form_session_id")
            // The shown flag is stored before the modal opens, so it appears at most once per
            // session id. This branch does not start the upload.
            if (shouldShowBuyerProtectionInfoModalBeforeSubmit(sessionId)) {
                buyerProtectionSettings.setInfoModalShownForSYI(sessionId)
                showInfoModal()
            } else {
                uploadAd()
            }
        }
    }

    /**
     * The click is tracked with the picture's index only if the picture is in the list. The editor
     * opens in either case.
     */
    fun pictureClicked(picture: Picture) {
        model.pictures.indexOfOrNull(picture)?.let { gaTracker.clickPictureSyi(it) }
        cmd.value = OpenPictureEditor(picture, gaTracker.category.toString())
    }

    /**
     * Does nothing for a picture that is not in the list. The index is taken before removal, so
     * the tracker gets the picture's former position.
     */
    fun removePicture(picture: Picture) {
        model.pictures.indexOfOrNull(picture)?.let {
            model.removePicture(picture)
            gaTracker.removePictureFromSyiForm(it)
        }
    }

    fun reorderPictures(pictures: List<Picture>) {
        model.setPictures(pictures)
        gaTracker.reorderPicturesFromSyiForm()
    }

    fun replacePicture(uri: String, newPicture: Picture?) {
        model.replacePicture(uri, newPicture)
    }

    /**
     * Requests attribute value suggestions based on free text like title and/or description
     * @param data -L2 category id and the text to use
     */
    protected open fun requestAttributeSuggestions(data: Syi2Model.DataForAttributeSuggestions) = launch {
        // A failed response or missing values sets an empty list, replacing any earlier
        // suggestions.
        val response = repo.requestAttributeSuggestions(data.l2Id, data.text)
        model.setSuggestedAttributeValues(response.data?.values.orEmpty())
    }

    open fun requestPriceSuggestions() {
        launch {
            // Clearing first means that while a request runs, or when no category is set, no old
            // similar ads remain. Only a SUCCESS response fills them again.
            model.setSimilarAds(null)
            val title = model.mainTitle
            val categoryId = model.categoryId ?: return@launch
            val response = repo.requestPriceSuggestions(title, categoryId)
            when (response.status) {
                SUCCESS -> model.setSimilarAds(response.data)
                else -> { /* other statuses are ignored */ }
            }
        }
    }

    fun saveDraft() = launch {
        // The returned id is kept, so later saves, deletions and back handling refer to this
        // draft.
        val draftId = repo.saveDraft(model.data)
        model.setDraftId(draftId)
    }

    /**
     * A category cancel is tracked when a different category was already set: current 5 and new 7
     * tracks it, and no current category does not. When setCategoryAndResetForm returns false, the
     * function stops before fetching and before gaTracker.start. Otherwise tracking starts after
     * success, error and other statuses alike.
     */
    fun setCategoryAndLoadForm(l2Id: Int, setSellerPrefs: Boolean = true, showBarcodePrompt: Boolean = false) = launch {
        if (model.isCategoryCancelled(l2Id)) {
            gaTracker.categoryCancel()
        }
        if (!model.setCategoryAndResetForm(l2Id)) return@launch

        val syiForm = repo.getSyiForm(l2Id)
        when (syiForm.status) {
            SUCCESS -> {
                setValuesFromForm(syiForm, setSellerPrefs)
                // The barcode prompt needs three things: the form supports barcodes, the caller
                // asked for the prompt, and barcodes are not disabled in settings.
                if (syiForm.data?.hasBarcodeSupport == true && showBarcodePrompt && !settings.isBarcodesDisabled) {
                    cmd.value = ShowBarcodePrompt(isBook(model))
                }
            }
            ERROR ->
                errorMessage.value = syiForm.message ?: stringProvider.getTranslatedString(R.string.unknownError)
            else -> { /* nothing to do while loading */
            }
        }
        gaTracker.start(model.data)
    }

    /**
     * A null product info adds Values.EMPTY. A category in the product info loads its form with
     * seller preferences off, so the product's values are kept.
     */
    fun setProductInfo(productInfo: ProductInfo?) {
        val productInfoValues = productInfo.toValues()
        model.addValues(productInfoValues)

        // loads the form when the product info has a category
        productInfo?.l2id?.let { l2id ->
            setCategoryAndLoadForm(l2id.toInt(), false)
        }
    }

    /**
     * Title and description translations run in separate coroutines, in parallel. Turning
     * translations off starts neither, because both checks require translations to be enabled.
     */
    fun setTranslationsEnabled(on: Boolean) {
        model.setTranslationsEnabled(on)
        if (model.needsTitleAutoTranslation) launch { autoTranslateTitle() }
        if (model.needsDescriptionAutoTranslation) launch { autoTranslateDescription() }
    }

    fun setUploadedPictureId(picture: Picture, id: String?) {
        repo.setUploadedPicture(picture, id)
    }

    /**
     * A Checkable state passes its current checked value with isOfferedByYou false. An Info state
     * always passes checked true along with its own isOfferedByYou.
     */
    fun showInfoModal() {
        when (val state = buyerProtectionViewState.value) {
            is Checkable -> cmd.value = ShowBuyerProtectionInfoModal(state.checked, false)
            is Info -> cmd.value = ShowBuyerProtectionInfoModal(true, state.isOfferedByYou)
            // Nothing to show while the state is gone or not mapped yet.
            is Gone, null -> {}
        }
    }

    /**
     * Keeps only the first uploadLimit pictures: with 7 pictures and a limit of 5, indexes 0 to 4
     * stay and the last two are dropped. A null limit, or a list within the limit, leaves the
     * pictures unchanged.
     */
    @VisibleForTesting
    fun updatePictureOnFormChanges(uploadLimit: Int?) {
        uploadLimit?.let {
            if (model.pictures.size > it) {
                model.setPictures(model.pictures.subList(0, it))
            }
        }
    }

    protected open fun uploadAd() = launch {
        // The unlimited buffer means the repo never suspends when it sends progress. The collector
        // below copies each update into the model in order, acts on the result once finished, and
        // ends only when the channel is closed.
        val uploadProgress = Channel<Syi2Repo.UploadProgress>(capacity = UNLIMITED)
        launch { collectUploadProgress(uploadProgress) }
        repo.place(model.data, uploadProgress)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected fun validateAll(): List<Validation> {
        validators[MAIN_TITLE] = validatorFactory.forMainTitle()
        validators[TRANSLATED_TITLE] = validatorFactory.forTranslatedTitle()
        validators["form_category"] = validatorFactory.forCategory()
        validators[MAIN_DESCRIPTION] = validatorFactory.forMainDescription()
        validators[TRANSLATED_DESCRIPTION] = validatorFactory.forTranslatedDescription()
        validators["form_bundle"] = validatorFactory.forBundles()
        validators["form_post_code"] = validatorFactory.forPostCode()
        validators["form_user_info"] = validatorFactory.forUserInfo()
        validators["form_microtip"] = validatorFactory.forMicrotip()
        validators.setForEveryAttribute(model.form, validatorFactory)
        return validators.validateAll(model.data)
    }
}

/**
 * An attribute whose type name is not a known enum constant is skipped, and the values are
 * returned unchanged.
 */
private fun Values.addAttr(attr: ProductInfo.Attribute): Values {
    val type = attr.type.toTypeOrNull() ?: return this
    return add(attr.id, type, attr.valueId)
}

/**
 * valueOf matches only exact constant names. An unknown name throws IllegalArgumentException,
 * which is turned into null here.
 */
private fun String.toTypeOrNull(): Syi2Form.Attribute.Type? = try {
    Syi2Form.Attribute.Type.valueOf(this)
} catch (ignore: IllegalArgumentException) { null }

/**
 * A null order or null feature list gives an empty set, and duplicate product types collapse into
 * one entry.
 */
internal fun Order?.getFeatures(): Set<String> = this?.features?.map { it.productType }.orEmpty().toSet()

/**
 * Attributes are folded in order, each one added to the values built so far. A null product info
 * gives Values.EMPTY.
 */
internal fun ProductInfo?.toValues() = this?.let {
    Values.EMPTY
        .setString(Values.MAIN_TITLE, it.title)
        .setString(Values.MAIN_DESCRIPTION, it.description)
        .setString("form_barcode", it.barcode)
        .let { values -> it.attrs.fold(values) { v, attr -> v.addAttr(attr) } }
} ?: Values.EMPTY

/**
 * True only when a draft id exists but the model holds no data worth keeping.
 */
internal fun Syi2Model.isEmptyDraft(): Boolean = !hasDataForDraft() && draftId != null

/**
 * False when no category is set. Otherwise true exactly when the new id differs: current 5 and new
 * 7 gives true.
 */
internal fun Syi2Model.isCategoryCancelled(l2Id: Int): Boolean = categoryId?.let { it != l2Id } ?: false

/**
 * If every result is Valid, the label is an empty string.
 */
internal fun List<Validator.Validation>.toGaLabel(): String = filterNot { it is Validator.Validation.Valid }.joinToString(",") { it.key }

/**
 * Returns null when the form, its shipping entry or its supported values are missing, or when the
 * list is empty.
 */
internal fun Syi2Form?.getFirstShippingOptionOrNull() = this?.shipping?.supportedValues?.firstOrNull()?.key
