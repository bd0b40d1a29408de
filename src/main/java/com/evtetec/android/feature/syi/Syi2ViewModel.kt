package com.evtetec.android.feature.syi

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.base.settings.BuyerProtectionSettings
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.ShippingDetails
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.eventbus.AdPlacedResultEvent
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.attributes.AttributesWidget
import com.evtetec.android.feature.syi.bid.BidWidget
import com.evtetec.android.feature.syi.booster.BoosterWidget
import com.evtetec.android.feature.syi.bundles.BundlesWidget
import com.evtetec.android.feature.syi.category.CategoryWidget
import com.evtetec.android.feature.syi.config.AppConfig
import com.evtetec.android.feature.syi.description.MainDescriptionWidget
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.features.FeaturesWidget
import com.evtetec.android.feature.syi.ga.SyiTracker
import com.evtetec.android.feature.syi.microtip.MicrotipWidget
import com.evtetec.android.feature.syi.pictures.Syi2PicturesWidget
import com.evtetec.android.feature.syi.price.PriceType
import com.evtetec.android.feature.syi.price.PriceWidget
import com.evtetec.android.feature.syi.reserve.ReserveWidget
import com.evtetec.android.feature.syi.shipping.ShippingOptions
import com.evtetec.android.feature.syi.shipping.carrieroption.Carriers
import com.evtetec.android.feature.syi.shipping.carrieroption.packagelist.CarrierOptionListUiModel
import com.evtetec.android.feature.syi.shipping.carrieroption.packagelist.CarrierOptionListUiModelMapper
import com.evtetec.android.feature.syi.shipping.selection.ShippingCostWidget
import com.evtetec.android.feature.syi.shipping.tabs.ShippingState
import com.evtetec.android.feature.syi.shipping.tabs.ShippingStateTabViewState
import com.evtetec.android.feature.syi.title.MainTitleWidget
import com.evtetec.android.feature.syi.translations.TranslatedDescriptionWidget
import com.evtetec.android.feature.syi.translations.TranslatedTitleWidget
import com.evtetec.android.feature.syi.translations.TranslationsSwitchWidget
import com.evtetec.android.feature.syi.userinfo.UserInfoWidget
import com.evtetec.android.feature.syi.util.distinctUntilChanged
import com.evtetec.android.feature.syi.util.map
import com.evtetec.android.feature.syi.util.toValues
import com.evtetec.android.feature.syi.validation.Validation
import com.evtetec.android.feature.syi.validation.Validators
import com.evtetec.android.feature.syi.website.WebsiteWidget
import com.evtetec.android.feature.syi.widget.BuyerProtectionSellerWidget
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nl.brisabex.android.capi.json.AdWrapper
import unnamed.BuyItNowViewState
import unnamed.CarrierOptionsViewState
import unnamed.HtmlCleaner
import unnamed.LastSyiCache
import unnamed.PackageOptionsViewState
import unnamed.PatternDetector
import unnamed.Resource
import unnamed.ResourceIds
import unnamed.ShippingViewState
import unnamed.StringProvider
import unnamed.SyiSettings
import unnamed.UploadProgress
import unnamed.ViewEventStream
import unnamed.indexOfOrNull

/**
 * Open so that subclasses can override the should-set getters, uploadAd, the request methods and
 * the lifecycle hooks. validatorFactory defaults to Syi2Di.validatorFactory, which must be set
 * before construction or the !! throws.
 */
open class Syi2ViewModel(val model: Syi2Model,
                    protected val repo: Syi2Repo,
                    private val validators: Validators,
                    private val websiteDetector: PatternDetector,
                    val stringProvider: StringProvider,
                    protected val settings: SyiSettings,
                    protected val buyerProtectionSettings: BuyerProtectionSettings,
                    val gaTracker: SyiTracker,
                    uiMappers: UiMappers,
                    protected val htmlCleaner: HtmlCleaner,
                    private val categoryCache: CategoryCache,
                    lastSyiCache: LastSyiCache,
                    val moduleConfig: AppConfig,
                    private val validatorFactory: Validation.ValidatorFactory = Syi2Di.validatorFactory!!,
                    private val carrierOptionListUiModelMapper: CarrierOptionListUiModelMapper = CarrierOptionListUiModelMapper()) : ScopedViewModel() {

    /**
     * Each view state below re-maps the whole model on every emission. distinctUntilChanged drops
     * a result that equals the previous one, so an edit to the title, for example, does not
     * re-deliver an unchanged pictures state.
     */
    val picturesViewState = model.asLiveData()
            .map {
                Syi2PicturesWidget.PicturesViewState(uiMappers.picturesUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val mainTitleViewState = model.asLiveData()
            .map {
                MainTitleWidget.MainTitleViewState(uiMappers.mainTitleModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val translatedTitleViewState = model.asLiveData()
            .map {
                TranslatedTitleWidget.TitleViewState(uiMappers.translatedTitleModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val categoryViewState = model.asLiveData()
            .map {
                CategoryWidget.CategoryViewState(uiMappers.categoryUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val translationsSwitchViewState = model.asLiveData()
            .map {
                TranslationsSwitchWidget.SwitchViewState(uiMappers.translationSwitchUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val mainDescriptionViewState = model.asLiveData()
            .map {
                MainDescriptionWidget.MainDescriptionViewState(uiMappers.mainDescriptionModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val translatedDescriptionViewState = model.asLiveData()
            .map {
                TranslatedDescriptionWidget.DescriptionViewState(uiMappers.translatedDescriptionUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val websiteViewState = model.asLiveData()
            .map {
                WebsiteWidget.WebsiteViewState(uiMappers.websiteUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val microtipViewState = model.asLiveData()
            .map {
                MicrotipWidget.MicrotipViewState(uiMappers.microtipUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val attributesViewState = model.asLiveData()
            .map {
                AttributesWidget.AttributesViewState(uiMappers.attributesUiModelMapper.map(it.data))
            }
            .distinctUntilChanged()

    val priceViewState = model.asLiveData()
            .map {
                PriceWidget.PriceViewState(uiMappers.priceUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val bidViewState = model.asLiveData()
            .map {
                BidWidget.BidViewState(uiMappers.bidUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val reserveState = model.asLiveData()
            .map {
                ReserveWidget.ReserveViewState(uiMappers.reserveUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    /**
     * Unlike most view states, the shipping, buyer protection, buttons, package, carrier,
     * buy-it-now and tab states use the mapper result directly, without wrapping it in a widget
     * view state.
     */
    val shippingWidgetViewState: LiveData<ShippingViewState> = model.asLiveData()
            .map {
                uiMappers.shippingUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    /**
     * showInfoModal reads the current value of this state, so the info modal reflects what the
     * widget is showing.
     */
    val buyerProtectionViewState: LiveData<BuyerProtectionSellerWidget.ViewState> = model.asLiveData()
            .map {
                uiMappers.buyerProtectionToggleUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    val userInfoViewState = model.asLiveData()
            .map {
                UserInfoWidget.UserInfoViewState(uiMappers.userInfoUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val bundlesViewState = model.asLiveData()
            .map {
                BundlesWidget.BundlesViewState(uiMappers.bundleUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val featuresViewState = model.asLiveData()
            .map {
                FeaturesWidget.FeaturesViewState(uiMappers.featureUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val uploadProgressViewState = model.asLiveData()
            .map {
                UploadProgress.ViewState(uiMappers.uploadProgressUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val buttonsViewState = model.asLiveData()
            .map {
                uiMappers.buttonsUiModelMapper.map(it.data)
            }
            .distinctUntilChanged()

    val optionsMenuViewState = model.asLiveData()
        .map {
            Syi2Activity.OptionsMenuViewState(uiMappers.optionsMenuUiModelMapper.map(it.data))
        }
        .distinctUntilChanged()

    val boosterViewState = model.asLiveData()
            .map {
                BoosterWidget.BoosterViewState(uiMappers.boosterUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    val packageOptionsWidgetViewState: LiveData<PackageOptionsViewState> = model.asLiveData()
            .map {
                uiMappers.packageOptionsUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    val carrierOptionsWidgetViewStateModel: LiveData<CarrierOptionsViewState> = model.asLiveData()
            .map {
                uiMappers.carrierOptionsUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    val buyItNowWidgetViewState: LiveData<BuyItNowViewState> = model.asLiveData()
            .map {
                uiMappers.buyItNowUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    val shippingStateTabWidgetViewState: LiveData<ShippingStateTabViewState> = model.asLiveData()
            .map {
                uiMappers.shippingStateTabUiModelMapper.map(it.data)
            }.distinctUntilChanged()

    val shippingCostViewState = model.asLiveData()
            .map {
                ShippingCostWidget.ShippingCostViewState(uiMappers.shippingCostUiModelMapper.map(it.data))
            }.distinctUntilChanged()

    /**
     * One-shot instructions to the activity, emitted through cmd. Commands without data are
     * objects, and those with data are data classes, so equal commands compare equal.
     */
    sealed class Syi2ViewCommand {

        object NoOpCommand : Syi2ViewCommand()

        object ShowDefaultCommand : Syi2ViewCommand()

        object ShowDefaultNoticeCommand : Syi2ViewCommand()

        data class ShowBuyerProtectionInfoModal(val isChecked: Boolean, val isOfferedByYou: Boolean) : Syi2ViewCommand()

        // order, buyItNowEnabled and bna may be null. adUrn is an empty string when the order has
        // no first ad urn.
        data class ShowVipAndFinish(val afterPayment: Boolean, val adUrn: String,
                                    val bna: AdWrapper.BestNextAction?,
                                    val order: Order? = null,
                                    val buyItNowEnabled: Boolean? = null) : Syi2ViewCommand()

        data class ShowBarcodePrompt(val isBook: Boolean) : Syi2ViewCommand() {
            override fun toString(): String {
                return "ShowBarcodePrompt(isBook=$isBook)"
            }
        }

        data class ShowBarcodeScanner(val isBook: Boolean, val l1Id: Int?, val l2Id: Int?) : Syi2ViewCommand() {
            override fun toString(): String {
                return "ShowBarcodeScanner(isBook=$isBook, l1Id=$l1Id, l2Id=$l2Id)"
            }
        }

        data class ShowPaymentPage(val initPaymentData: AdPlacedResultEvent.InitPaymentData,
                                   val categoryId: Int?,
                                   val bna: AdWrapper.BestNextAction?) : Syi2ViewCommand()

        object ConfirmExitDialog : Syi2ViewCommand()

        data class ShowPackageOptionMoreInformation(val carrierOptionListUiModel: CarrierOptionListUiModel) : Syi2ViewCommand()

        object ShowBundlesAllVisible : Syi2ViewCommand()

        object ShowBuyItNowMoreInfo : Syi2ViewCommand()

        data class OpenBuyNowTermsOfUseWebpage(val linkToOpen: String) : Syi2ViewCommand()

        data class OpenPictureEditor(val picture: Picture, val gaCategory: String) : Syi2ViewCommand()

        // key is null when validation produced no visible issue to scroll to.
        data class ScrollTo(val key: String?) : Syi2ViewCommand()

        object ShowBoosterMoreInfo : Syi2ViewCommand()
    }

    /**
     * Both streams carry one-shot events. errorMessage holds user-facing text, which is either the
     * repo message or the translated unknown-error string.
     */
    val cmd = ViewEventStream<Syi2ViewCommand>()
    val errorMessage = ViewEventStream<String>()

    /**
     * Set when buy-it-now is switched on. Restoring on switch-off happens only while this is
     * non-null, so it also marks that there is something to restore.
     */
    private var cachedAskingPriceType: Int? = null
    private var cachedShippingMethod: String? = null

    val lastSyiCache = lastSyiCache

    var shouldShowDefaultSyiValueFirstTime = true

    var persistedBuyerProtectionValue = true

    /** Buyer protection value to restore when buy-it-now is switched off again. */
    private var cachedBuyerProtectionValue = true
    /**
     * Carrier selection saved when switching to self shipping and put back when switching to
     * integrated shipping.
     */
    private var cachedCarrierOptions = emptyList<String>()

    /**
     * The attributes validator is registered before any validation runs. Each ViewModel instance
     * takes a fresh session id from settings.
     */
    init {
        validators["form_attributes"] = validatorFactory.forAttributes()

        model.setSessionId(settings.newSessionId())
    }

    /**
     * These three flags are always true in this class. Subclasses override the getters to skip
     * applying the form's first shipping option, its seller preferences or the default buyer
     * protection value.
     */
    private val shouldSetDefaultShippingOption = true
    protected open fun getShouldSetDefaultShippingOption(): Boolean = shouldSetDefaultShippingOption

    private val shouldSetSellerPrefsFromForm = true
    protected open fun getShouldSetSellerPrefsFromForm(): Boolean = shouldSetSellerPrefsFromForm

    private val shouldSetDefaultBuyerProtectionValue = true
    protected open fun getShouldSetDefaultBuyerProtectionValue(): Boolean = shouldSetDefaultBuyerProtectionValue

    companion object {
        internal fun factory(): ViewModelProvider.Factory = ViewModelFactory()
    }

    /**
     * Returns the launched Job. The form is fetched only when setCategoryAndResetForm returns
     * true. On success the form is applied, on error the repo message (or the unknown-error text)
     * is shown, and other statuses are ignored. gaTracker.start runs after the fetch whatever its
     * status.
     */
    fun setCategoryAndLoadForm(l2Id: Int, setSellerPrefs: Boolean = true, showBarcodePrompt: Boolean = false, isRyi: Boolean = false) = launch {
        if (model.isCategoryCancelled(l2Id)) {
            gaTracker.categoryCancel()
        }

        if (model.setCategoryAndResetForm(l2Id)) {
            repo.getSyiForm(l2Id).apply {
                when (status) {
                    ResourceStatus.SUCCESS -> {
                        setValuesFromForm(this, setSellerPrefs, isRyi)

                        // only show the barcode prompt if the feature is enabled for the category
                        // and the user did not disable this setting.
                        val hasBarcodeSupport = data?.hasBarcodeSupport ?: false
                        // isBook reads the cached category and counts an uncached one as not a
                        // book.
                        if (hasBarcodeSupport && showBarcodePrompt && !settings.isBarcodesDisabled) {
                            cmd.value = Syi2ViewCommand.ShowBarcodePrompt(isBook(model))
                        }
                    }
                    ResourceStatus.ERROR -> this@Syi2ViewModel.errorMessage.value = message
                            ?: stringProvider.getTranslatedString(ResourceIds.string.unknownError)
                    else -> {
                    }
                }
            }

            gaTracker.start(model.data)
        }
    }

    /**
     * Requires resource.data to be non-null, or the !! throws. The order matters: the form is set
     * first, then the form defaults, then seller preferences (which may replace the default
     * shipping option), and last the picture limit.
     */
    private fun setValuesFromForm(resource: Resource<Syi2Form>, setSellerPrefs: Boolean, isRyi: Boolean) {
        model.setForm(resource.data!!)
        if (getShouldSetDefaultShippingOption()) model.setShippingOption(resource.data.firstShippingOptionOrNull)
        // A blacklisted form or a disabled module forces buyer protection off. Otherwise it is set
        // to true only when the getter allows it, and the current value is kept when it does not.
        if (resource.data?.isBuyerProtectionBlackListed == true || moduleConfig.isBuyerProtectionEnabled.not()) {
            model.setBuyerProtectionCheckStatus(false)
        } else {
            if (getShouldSetDefaultBuyerProtectionValue()) {
                model.setBuyerProtectionCheckStatus(true)
            }
        }
        // A null isBinAvailable counts as unavailable and switches buy-it-now off.
        if (resource.data?.isBinAvailable != true) {
            model.setBuyItNowStatus(false)
        }
        // When isRyi is true, the carrier and package selections already in the model are left
        // untouched.
        if (!isRyi) {
            resource.data?.shippingConfig?.let { shippingConfig ->
                shippingConfig.carriers?.let { carrierOptions ->
                    model.setSelectedCarrierOptions(carrierOptions.mapNotNull { carrier ->
                        if (carrier.isSelected == true) carrier.id else null
                    })
                }
                // Each selected package option is applied in turn, so when several are marked
                // selected, the last one wins.
                shippingConfig.packageOptions?.forEach { packageOption ->
                    if (packageOption.isSelected == true) {
                        model.setPackageOption(packageOption.id)
                    }
                }
            }
        }

        // Seller preferences apply only when the caller asks for them and the overridable getter
        // also allows them.
        if (setSellerPrefs && getShouldSetSellerPrefsFromForm()) setSellerPrefs(model, resource.data!!)

        // some forms specify an upload limit, which is applied to the pictures
        val maximumUploadCountForCategory: Int? = resource.data?.uploadLimit
        updatePictureOnFormChanges(maximumUploadCountForCategory)
    }

    /**
     * Trims the picture list to the form's limit and keeps the leading pictures. For example, a
     * limit of 3 with 5 pictures keeps the first 3. A null limit, or a count already within the
     * limit, leaves the list as it is, and a limit of 0 clears it.
     */
    @VisibleForTesting
    fun updatePictureOnFormChanges(maximumUploadCountForCategory: Int?) {
        maximumUploadCountForCategory?.let {
            if (model.pictures.size > maximumUploadCountForCategory) {
                val limitedNrPictures = model.pictures.subList(0, maximumUploadCountForCategory)
                model.setPictures(limitedNrPictures)
            }
        }
    }

    /**
     * Returns early when the form has no seller preferences. An empty delivery method is ignored,
     * and the price type name is mapped through PriceType.byName. The phone number is always
     * written, even when null, and phone calls are enabled only for a non-empty number.
     */
    private fun setSellerPrefs(model: Syi2Model, form: Syi2Form) {
        val pref = form.sellerPreferences ?: return
        if (pref.deliveryMethod?.isEmpty() == false) model.setShippingOption(pref.deliveryMethod)
        if (pref.priceType != null) model.setPriceType(PriceType.byName(pref.priceType!!).id)
        model.setPhoneNumber(pref.telephoneNumber)
        model.setPhoneCallsEnabled(pref.telephoneNumber?.isEmpty() == false)
    }

    fun setUserInfo(model: Syi2Model, userSettings: SyiSettings) {
        model.setUserName(userSettings.userName)
        model.setPostCode(userSettings.postCode)
        model.setEmail(userSettings.email)
        model.setUserId(userSettings.userId)
    }

    /**
     * The website is synced first. Attribute suggestions are requested only when the model
     * supplies data for them.
     */
    fun onDescriptionEditingFinished() {
        syncDescriptionAndWebsite()
        model.dataForAttributeSuggestions?.let { requestAttributeSuggestions(it) }
    }

    /**
     * If no website is set yet, takes a website found in the main (and, when translations are enabled,
     * the translated) description and enables the website field.
     */
    private fun syncDescriptionAndWebsite() {
        val mainWebsiteValue = model.values.getString("form_website") ?: ""
        if (mainWebsiteValue.isNotEmpty()) return

        val mainDescription = model.values.getString(AttributeValues.MAIN_DESCRIPTION) ?: ""
        val translatedDescription = if (model.values.getBoolean("form_translations_enabled")) {
            model.values.getString(AttributeValues.TRANSLATED_DESCRIPTION) ?: ""
        } else {
            ""
        }

        // The two descriptions are joined with a space, so one detector pass covers both. With
        // translations off the text is the main description followed by a trailing space. When
        // nothing matches, the website stays unset and disabled.
        websiteDetector.getMatchedPart("$mainDescription $translatedDescription")?.let {
            model.setWebsite(it)
            model.setWebsiteEnabled(true)
        }
    }

    /**
     * The website is synced before validating, so a website found in a description takes part in
     * validation and upload.
     */
    fun onUploadAdClick() {
        syncDescriptionAndWebsite()

        val errors = validateAll()

        // Hidden issues are still returned but never chosen as the scroll target. firstErrorKey is
        // null when every result is hidden.
        val firstError = errors.firstOrNull { errorResult -> errorResult !is Validation.ValidationResult.HiddenIssue } // don't scroll to hidden errors
        val firstErrorKey = firstError?.key

        // Only ValidationErrorResult entries block the upload. Other result kinds, hidden issues
        // included, let the ad be placed.
        if (errors.any { it is Validation.ValidationResult.ValidationErrorResult }) {
            gaTracker.failure(errors.toGaLabel())

            model.setMainTitle(model.mainTitle ?: "")

            cmd.value = Syi2ViewCommand.ScrollTo(firstErrorKey)
        } else {
            gaTracker.attempt()
            gaTracker.featureAttempt(model.features ?: emptySet())
            uploadAd()
        }
    }

    /**
     * The fixed validators are re-created from the factory on every call. The price type, carrier
     * and package validators are registered only while buyItNowStatus is true.
     * setForEveryAttribute then adds validators for the current form's attributes before
     * everything is run against the model data.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected fun validateAll() : List<Validation.ValidationResult> {
        validators[AttributeValues.MAIN_TITLE] = validatorFactory.forMainTitle()
        validators[AttributeValues.TRANSLATED_TITLE] = validatorFactory.forTranslatedTitle()
        validators["form_category"] = validatorFactory.forCategory()
        validators[AttributeValues.MAIN_DESCRIPTION] = validatorFactory.forMainDescription()
        validators[AttributeValues.TRANSLATED_DESCRIPTION] = validatorFactory.forTranslatedDescription()

        if (model.buyItNowStatus) {
            validators["form_price_type"] = validatorFactory.forAskingPriceMandatoryForBin()
            validators["form_selected_carriers"] = validatorFactory.forCarrierOption()
            validators["form_package_option"] = validatorFactory.forPackageOption()
        }
        validators["form_bundle"] = validatorFactory.forBundles()

        validators["form_post_code"] = validatorFactory.forPostCode()
        validators["form_user_info"] = validatorFactory.forUserInfo()

        //attributes that has fixed validators
        validators["form_microtip"] = validatorFactory.forMicrotip()

        validators.setForEveryAttribute(model.form, validatorFactory)

        return validators.validateAll(model.data)
    }


    /**
     * The unlimited channel means repo.place never suspends when sending events. The consumer is
     * launched as a child coroutine before place starts, so events are handled while placing runs,
     * and it receives this ViewModel to act on them.
     */
    protected open fun uploadAd() = launch {
        val channel = Channel<Syi2Repo.Event>(Channel.UNLIMITED)

        launch {
            channelConsumer(channel, this@Syi2ViewModel)
        }
        repo.place(model.data, channel)
    }

    /**
     * A response without data writes an empty list, which clears earlier suggestions.
     */
    protected open fun requestAttributeSuggestions(data: Syi2Model.DataForAttributeSuggestions) = launch {
        val response = repo.requestAttributeSuggestions(data.l2Id, data.text)
        model.setSuggestedAttributeValues(response.data?.values ?: emptyList())
    }

    /**
     * Similar ads are cleared first so stale results disappear. Without a category nothing is
     * requested, and any status other than success leaves them null.
     */
    open fun requestPriceSuggestions() {
        launch {
            model.setSimilarAds(null)
            val title = model.mainTitle
            val l2Id = model.categoryId
            if (l2Id != null) {
                repo.requestPriceSuggestions(title, l2Id).apply {
                    when (status) {
                        ResourceStatus.SUCCESS -> model.setSimilarAds(data)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The id returned by the repo is stored so later saves, deletes and the instance state refer
     * to this draft.
     */
    fun saveDraft() = launch { model.setDraftId(repo.saveDraft(model.data)) }

    /**
     * Does nothing when no draft id is set. onFinishFlowSuccess does the same delete after a
     * finished flow.
     */
    fun deleteDraft() = launch { model.draftId?.let { repo.deleteDraft(it) } }

    fun onFinishFlowSuccess() = launch { model.draftId?.let { repo.deleteDraft(it) } }

    /**
     * Skips work when this draft is already loaded or the repo returns no values. Draft values are
     * added first, and the form for the stored category is then loaded without seller preferences
     * or a barcode prompt.
     */
    suspend fun loadDraftIfNeeded(id: Long) {
        if (model.draftId == id) return

        val draftValues = repo.getDraft(id) ?: return
        model.addValues(draftValues)
        model.categoryId?.let {
            setCategoryAndLoadForm(it, false, false)
        }
    }

    /**
     * Skips work when this urn is already loaded. On success, values mapped from the original ad
     * are added and the form is reloaded for its category the same way drafts are. On error, only
     * the generic unknown-error text is shown, not the repo message.
     */
    suspend fun loadOriginalAdIfNeeded(urn: String?, status: String?) {
        if (model.originalAdUrn == urn) return

        repo.getOriginalAd(urn).apply {
            when (this.status) {
                ResourceStatus.SUCCESS -> {
                    //replace some mapped values by values from original ad
                    model.addValues(data.toValues(this@Syi2ViewModel, settings, htmlCleaner))
                    model.setOriginalAdUrn(urn)
                    model.setStatus(status)

                    model.categoryId?.let {
                        setCategoryAndLoadForm(it, false, false)
                    }
                }
                ResourceStatus.ERROR -> this@Syi2ViewModel.errorMessage.value = stringProvider.getTranslatedString(ResourceIds.string.unknownError)
                else -> {
                }
            }
        }
    }

    /**
     * The network request is registered on the model for the duration of the call and removed
     * before the result is written. A missing description writes an empty translation.
     */
    private suspend fun autoTranslateDescription() {
        model.addNetworkRequest(Syi2Model.NetworkRequest.DESCRIPTION_TRANSLATION)
        val response = repo.translateDescription(model.mainDescription,
                settings.mainLocale, settings.secondLocale)
        model.removeNetworkRequest(Syi2Model.NetworkRequest.DESCRIPTION_TRANSLATION)
        model.setTranslatedDescription(
            // fall back to an empty value when the response has no description
            response.data?.description ?: "",
            true
        )
    }

    private suspend fun autoTranslateTitle() {
        model.addNetworkRequest(Syi2Model.NetworkRequest.TITLE_TRANSLATION)
        val response = repo.translateTitle(model.mainTitle, settings.mainLocale, settings.secondLocale)
        model.removeNetworkRequest(Syi2Model.NetworkRequest.TITLE_TRANSLATION)
        // The title is cut to at most 60 characters. For example, a 75-character translation keeps
        // its first 60.
        model.setTranslatedTitle(
            // fall back to an empty value when the response has no title
            response.data?.title?.take(60) ?: "",
            true
        )
    }

    /**
     * True only when translations are on, the main text is non-empty and the translated text is
     * empty, so a translation the user already entered is never overwritten.
     */
    private fun getNeedsTitleAutoTranslation(model: Syi2Model): Boolean = model.translationsEnabled && !model.mainTitle.isNullOrEmpty() && model.translatedTitle.isNullOrEmpty()

    private fun getNeedsDescriptionAutoTranslation(model: Syi2Model): Boolean = model.translationsEnabled && !model.mainDescription.isNullOrEmpty() && model.translatedDescription.isNullOrEmpty()

    /**
     * The draft id is -1 when no draft exists. The features flag is true when at least one feature
     * is selected.
     */
    fun toPaymentData(result: Syi2Repo.Event.Result.PaymentCompletion): AdPlacedResultEvent.InitPaymentData {
        return AdPlacedResultEvent.InitPaymentData(result.order,
                result.paymentMethodsAdyen, result.oneClickBlocked, !model.features.isNullOrEmpty(),
                model.draftId ?: -1L)
    }

    /**
     * Title and description are translated in separate coroutines, so they can run at the same
     * time.
     */
    fun setTranslationsEnabled(enabled: Boolean) {
        model.setTranslationsEnabled(enabled)
        if (getNeedsTitleAutoTranslation(model)) launch { autoTranslateTitle() }
        if (getNeedsDescriptionAutoTranslation(model)) {
            launch { autoTranslateDescription() }
        }
    }

    /**
     * Tears down Syi2Di, which also supplies the default validatorFactory for new instances.
     */
    override fun onCleared() {
        super.onCleared()
        Syi2Di.tearDown()
    }

    data class InstanceState(val draftId: Long?) : Serializable

    /**
     * All start-up handling, including any restore from savedInstanceState, is delegated to
     * ViewModelSupport.
     */
    open fun onCreate(intent: AttributeValues, savedInstanceState: Serializable?) = launch {
        ViewModelSupport.onCreate(savedInstanceState, this@Syi2ViewModel, intent)
    }

    /**
     * Blocks the calling thread until the draft is saved, so the returned state carries the new
     * draft id.
     */
    open fun onSaveInstanceState(): Serializable? = runBlocking {
        val draftId = repo.saveDraft(model.data)
        model.setDraftId(draftId)
        return@runBlocking InstanceState(draftId)
    }

    /**
     * Returns true when the back press is handled by showing the exit confirmation. An empty draft
     * is deleted in the background, and false lets the back press proceed. The !! assumes
     * isEmptyDraft holds only when a draft id exists.
     */
    open fun onBackPressed(): Boolean {
        if (model.hasDataForDraft()) {
            cmd.value = Syi2ViewCommand.ConfirmExitDialog
            return true
        }
        if (model.isEmptyDraft) {
            launch { repo.deleteDraft(model.draftId!!) }
        }
        return false
    }

    /**
     * Example: with carriers [A, B] selected, choosing self shipping caches [A, B] and selects
     * only the DIY carrier, and choosing integrated shipping again restores [A, B]. When the cache
     * is empty, the selection is left as it is. The cache is not cleared after a restore.
     */
    fun onShippingStateTabSelected(shippingState: ShippingState) {
        model.setSelectedShippingStateTab(shippingState)
        gaTracker.trackShippingStateTabSelected(shippingState)

        when(shippingState) {
            ShippingState.IntegratedShipping -> {
                cachedCarrierOptions.ifEmpty { null }?.let { model.setSelectedCarrierOptions(it) }
            }
            ShippingState.SelfShipping -> {
                cachedCarrierOptions = model.selectedCarrierOptions?.toList() ?: emptyList()
                model.setSelectedCarrierOptions(listOf(Carriers.DIY.id))
            }
            else -> {
                // Nothing
            }
        }
    }

    /**
     * Switching on saves price type, shipping method and buyer protection, then forces a fixed
     * price, the form's shipping key (matched ignoring case, left unchanged when absent) and buyer
     * protection on. Switching off restores them only when a price type was cached, so a null
     * price type at switch-on means nothing is restored. Switching on twice overwrites the cache
     * with the forced values.
     */
    fun onBuyItNowToggled(buyItNowEnabled: Boolean) {
        model.setBuyItNowStatus(buyItNowEnabled)
        gaTracker.trackBuyItToggleClicked(buyItNowEnabled)

        if (buyItNowEnabled) {
            cachedAskingPriceType = model.priceType
            cachedShippingMethod = model.shippingOption
            cachedBuyerProtectionValue = model.buyerProtectionCheckStatus
            model.setPriceType(PriceType.FIXED.id)
            val shippingKey = model.data.form?.shipping?.supportedValues?.firstOrNull { it.key.equals(ShippingOptions.SHIPPING.key, ignoreCase = true) }?.key
            shippingKey?.let { model.setShippingOption(it) }
            model.setBuyerProtectionCheckStatus(true)
        } else {
            cachedAskingPriceType?.let {
                model.setPriceType(it)
                model.setShippingOption(cachedShippingMethod)
                model.setBuyerProtectionCheckStatus(cachedBuyerProtectionValue)
                cachedAskingPriceType = null
                cachedShippingMethod = null
                cachedBuyerProtectionValue = true
            }
        }
    }

    /**
     * A null productInfo is still converted and added. The form is loaded only when an l2id is
     * present.
     */
    fun setProductInfo(productInfo: ProductInfo?) {
        val productInfoValues = productInfo.toValues()
        model.addValues(productInfoValues)
        productInfo?.l2id?.let {
            setCategoryAndLoadForm(it, false, false)
        }
    }

    fun onBuyItNowTermsOfUseClicked() {
        cmd.value = Syi2ViewCommand.OpenBuyNowTermsOfUseWebpage(stringProvider.getTranslatedString(R.string.buyItNow_termsOfUseLink))
    }

    fun onBuyItNowMoreInformationClicked() {
        gaTracker.trackBuyItNowMoreInformationClicked()
        cmd.value = Syi2ViewCommand.ShowBuyItNowMoreInfo
    }

    /**
     * A null order or urn gives an empty adUrn. The draft is deleted before the finish command is
     * sent with afterPayment set to true.
     */
    fun onPaymentSuccess(order: Order?, bna: AdWrapper.BestNextAction?) {
        model.setUrn(order?.firstAdUrn)
        gaTracker.success()
        gaTracker.featureSuccess(order.getFeatures())
        onFinishFlowSuccess()
        cmd.value = Syi2ViewCommand.ShowVipAndFinish(true, order?.firstAdUrn ?: "", bna, order, model.buyItNowStatus)
    }

    /**
     * A bundle without a key is ignored. Once all bundle visibilities are tracked, the command is
     * sent on every later call.
     */
    fun onBundleViewBecameVisible(bundle: Syi2Form.BundleAttribute) {
        bundle.key?.let {
            gaTracker.bundleBecameVisible(it)
            if (gaTracker.areAllBundleVisibilitiesTracked()) {
                cmd.value = Syi2ViewCommand.ShowBundlesAllVisible
            }
        }
    }

    fun onPackageOptionsMoreInformationClicked() {
        gaTracker.trackPackageOptionsMoreInformationClicked()
        // The more-information list is built from the whole current model data at click time.
        cmd.value = Syi2ViewCommand.ShowPackageOptionMoreInformation(carrierOptionListUiModelMapper.map(model.data))
    }

    fun onPackageOptionDeselected(packageOptionId: String) {
        gaTracker.trackPackageOptionDeselected(packageOptionId)
    }

    /**
     * The weight is stored with the selected package option as shipping details.
     */
    fun onPackageOptionSelected(packageOptionId: String, weight: Int) {
        model.setPackageOption(packageOptionId)
        model.setShippingDetails(ShippingDetails(weight))
        gaTracker.trackPackageOptionSelected(packageOptionId)
    }

    /**
     * When diyCarrier is true, the weight argument is also stored as the DIY shipping price.
     * Otherwise that price is cleared.
     */
    fun onShippingCostSet(weight: Int, diyCarrier: Boolean) {
        model.setShippingDetails(ShippingDetails(weight))

        if (diyCarrier) {
            model.setDiyShippingPrice(weight)
        } else {
            model.setDiyShippingPrice(null)
        }
    }

    fun onBoosterMoreInfoClick() {
        cmd.value = Syi2ViewCommand.ShowBoosterMoreInfo
    }

    fun onBoosterShown() {
        gaTracker.onBoosterShown()
    }

    fun onBoosterCheck(isChecked: Boolean) {
        model.setBooster(isChecked)
        if (isChecked) gaTracker.onBoosterSelected() else gaTracker.onBoosterUnselected()
    }

    /**
     * The position is tracked only when the picture is in the list, but the editor opens either
     * way.
     */
    fun pictureClicked(picture: Picture) {
        model.pictures.indexOfOrNull(picture)?.let {position ->
            gaTracker.clickPictureSyi(position)
        }
        cmd.value = Syi2ViewCommand.OpenPictureEditor(picture, gaTracker.category.toString())
    }
    fun replacePicture(oldImageUri: String, newPicture: Picture?) {
        model.replacePicture(oldImageUri, newPicture)
    }

    fun setUploadedPictureId(picture: Picture, listingId: String?) {
        repo.setUploadedPicture(picture, listingId)
    }

    /**
     * Nothing happens when the picture is not in the list. The position is read before removal, so
     * the tracked index is where the picture was.
     */
    fun removePicture(picture: Picture) {
        model.pictures.indexOfOrNull(picture)?.let { pos ->
            model.removePicture(picture)
            gaTracker.removePictureFromSyiForm(pos)
        }

    }

    /**
     * The given list replaces the whole picture list, and its order becomes the new order.
     */
    fun reorderPictures(pictures: List<Picture>) {
        model.setPictures(pictures)
        gaTracker.reorderPicturesFromSyiForm()
    }

    /**
     * l1CategoryId is null when the category is not cached or has no parent.
     */
    fun onScanBarcodeClick() {
        val l2CategoryId = model.categoryId
        val l1CategoryId = categoryCache.getCachedCategory(l2CategoryId)?.parentCategory?.categoryId
        cmd.value = Syi2ViewCommand.ShowBarcodeScanner(isBook(model), l1CategoryId, l2CategoryId)
    }

    /**
     * An uncached or null category counts as not a book.
     */
    private fun isBook(model: Syi2Model) = categoryCache.getCachedCategory(model.categoryId)?.isBook ?: false

    /**
     * A Mandatory state always shows the modal as checked. A null value or any other state shows
     * nothing.
     */
    fun showInfoModal() {
        when (val viewState = buyerProtectionViewState.value) {
            is BuyerProtectionSellerWidget.ViewState.Checkable -> cmd.value = Syi2ViewCommand.ShowBuyerProtectionInfoModal(viewState.checked, viewState.isOfferedByYou)
            is BuyerProtectionSellerWidget.ViewState.Mandatory -> cmd.value = Syi2ViewCommand.ShowBuyerProtectionInfoModal(true, viewState.isOfferedByYou)
            else -> {
                //Ignored
            }
        }
    }
}
