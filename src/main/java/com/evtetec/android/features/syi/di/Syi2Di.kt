/*
 * Holds the SYI-v2 dependencies as nullable mutable fields that init fills in a single pass. Other
 * classes read them lazily through inject, which throws if the field is still null at first use.
 * The chosen Flow picks the variant of the validator factory, the attribute filter, the GA tracker
 * and the UI mappers. tearDown clears only part of the fields, so the rest keep the previous
 * flow's objects until the next init replaces them.
 */
package com.evtetec.android.features.syi.di

import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.core.tracking.adobe.AdobeTrackerProvider
import com.evtetec.android.core.utils.Io
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Repo
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.Syi2ViewModel
import com.evtetec.android.features.syi.Syi2ViewModelFactory
import com.evtetec.android.features.syi.UiMappers
import com.evtetec.android.features.syi.attributes.AttributesFormatter
import com.evtetec.android.features.syi.barcode.BarcodeRepo
import com.evtetec.android.features.syi.barcode.BarcodeRouter
import com.evtetec.android.features.syi.barcode.BarcodeTracker
import com.evtetec.android.features.syi.cache.LastSyiCache
import com.evtetec.android.features.syi.category.CategoriesRepo
import com.evtetec.android.features.syi.ga.BaseGaTracker
import com.evtetec.android.features.syi.ga.CategoryTracker
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.gallery.GalleryRepo
import com.evtetec.android.features.syi.gallery.GallerySettings
import com.evtetec.android.features.syi.lp.LpRepo
import com.evtetec.android.features.syi.pictures.PictureProcessor
import com.evtetec.android.features.syi.ryi.HtmlCleaner
import com.evtetec.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogCache
import com.evtetec.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogRepo
import com.evtetec.android.features.syi.validation.Validator
import com.evtetec.android.features.syi.validation.Validators
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.core.designsystem.utils.ResourcesProvider
import com.evtetec.core.designsystem.utils.ResourcesProviderImpl
import java.util.Locale
import nl.brisabex.android.MpApplication
import nl.brisabex.android.config.BuyerProtectionConfig
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.mpapi.postnl.PostNLCatalog
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.persistence.Syi2Dao
import nl.brisabex.android.utils.CameraUtils
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.PostcodeUtils
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.facebook.FbEventsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.PatternDetector

/**
 * The object graph of one SYI-v2 session (place, edit or instant-match placing). The first screen
 * of a flow calls [initForSyi], [initForRyi] or [initForImSyi]; the form's view model calls
 * [tearDown] when it is cleared. Every member is null until a flow has been set up.
 */
object Syi2Di : KoinComponent {

    /**
     * RYI swaps in the RYI validator factory, the editableOnRyi filter and the RYI GA tracker.
     * IM_SYI differs from SYI only in its UI mappers.
     */
    private enum class Flow { SYI, RYI, IM_SYI }

    /**
     * Null means no flow is set up. init sets it just before uiMappers, and tearDown clears it
     * first, so isInitialized turns false before any field is dropped.
     */
    private var flow: Flow? = null

    var settings: Syi2Settings? = null
    var syiModel: Syi2Model? = null
    var syiRepo: Syi2Repo? = null
    var categoriesRepo: CategoriesRepo? = null
    var stringProvider: StringProvider? = null
    var resourcesProvider: ResourcesProvider? = null
    var validators: Validators? = null
    var validatorFactory: Validator.Factory? = null
    var attributesFormatter: AttributesFormatter? = null
    /**
     * Decides which form attributes the current flow lets the user edit, per attribute.
     */
    var attributesFilter: ((Syi2Form.Attribute) -> Boolean)? = null
    var categoryCache: CategoryCache? = null
    internal var websiteDetector: PatternDetector? = null
    var abbaTestController: AbbaTestController? = null
    var featureMatrix: FeatureMatrix? = null
    var uiMappers: UiMappers? = null
    var postNlCatalogRepo: PostNlCatalogRepo? = null
    var categoryTracker: CategoryTracker? = null
    var gaTracker: SyiTracker? = null
    var adjustTracker: AdjustTracker? = null
    var adobeTracker: AdobeTracker? = null
    var fbEventsTracker: FbEventsTracker? = null
    var postCodeUtils: PostcodeUtils? = null
    var lpRepo: LpRepo? = null
    var lastSyiCache: LastSyiCache? = null
    var htmlCleaner: HtmlCleaner? = null
    var buyerProtectionSettings: HzBuyerProtectionSettings? = null
    var buyerProtectionConfig: BuyerProtectionConfig? = null
    var barcodeRepo: BarcodeRepo? = null
    internal var barcodeTracker: BarcodeTracker? = null
    var barcodeRouter: BarcodeRouter? = null
    var router: Router? = null
    internal var picturesRepo: GalleryRepo? = null
    var gallerySettings: GallerySettings? = null
    var io: Io? = null

    /**
     * Becomes true near the end of init and false at the start of tearDown.
     */
    fun isInitialized(): Boolean = flow != null

    /**
     * Each init call builds every field anew. Calling it while a flow is running replaces that
     * flow's objects, including the model.
     */
    fun initForSyi() = init(Flow.SYI)

    fun initForRyi() = init(Flow.RYI)

    fun initForImSyi() = init(Flow.IM_SYI)

    /** The form's view model of the flow that was set up. */
    fun createViewModel(): Syi2ViewModel = Syi2ViewModelFactory().create(Syi2ViewModel::class.java)

    /** Drops the graph of the finished flow. */
    fun tearDown() {
        // Fields not cleared here, such as settings, io, stringProvider, router, the other
        // trackers and picturesRepo, still point at the last flow's objects until the next init.
        flow = null
        syiModel = null
        syiRepo = null
        categoriesRepo = null
        validators = null
        validatorFactory = null
        attributesFilter = null
        uiMappers = null
        postNlCatalogRepo = null
        categoryTracker = null
        gaTracker = null
        lpRepo = null
        barcodeRepo = null
    }

    /**
     * Builds the graph in dependency order. The shared values are kept as non-null locals and also
     * stored in their fields, so later constructors get them without null checks. For example,
     * settings feeds both Syi2Repo and CategoryTracker.
     */
    private fun init(newFlow: Flow) {
        val context = MpApplication.getAppContext()
        // The gallery, barcode, LP, categories, PostNL and syi repos all get this one coroutine
        // context.
        val ioContext = PublicDependencies.ioContext
        // Inside also, the name settings still means the object's field, because a local is not in
        // scope in its own initializer. After this line it means the non-null local.
        val settings = Syi2Settings(get<HzSettings>(), get<HzUserSettings>()).also { settings = it }
        val io = Io(context).also { io = it }
        val categoryCache = PublicDependencies.categoryCache.also { categoryCache = it }
        val stringProvider = get<StringProvider>().also { stringProvider = it }
        val abbaTestController = get<AbbaTestController>().also { abbaTestController = it }
        featureMatrix = PublicDependencies.featureMatrix
        resourcesProvider = ResourcesProviderImpl(context)
        attributesFormatter = AttributesFormatter(Locale.getDefault())
        websiteDetector = PatternDetector.forWebsite().setSplit(true)
        postCodeUtils = PostcodeUtils
        htmlCleaner = HtmlCleaner()
        lastSyiCache = LastSyiCache
        buyerProtectionSettings = HzBuyerProtectionSettings(context)
        buyerProtectionConfig = BuyerProtectionConfig()
        // The router and the syi repo share the one Io built above.
        router = Router(io)
        picturesRepo = GalleryRepo(ioContext)
        gallerySettings = RealGallerySettings()
        barcodeRouter = BarcodeRouter()
        barcodeTracker = BarcodeTracker()
        barcodeRepo = BarcodeRepo(PublicDependencies.barcodeApi, ioContext)
        lpRepo = LpRepo(PublicDependencies.lpApi, ioContext)
        categoriesRepo = CategoriesRepo(PublicDependencies.api, categoryCache, ioContext)
        postNlCatalogRepo = PostNlCatalogRepo(PostNlCatalogMemoryCache, ioContext)
        syiRepo = Syi2Repo(
            settings = settings,
            api = PublicDependencies.api,
            dao = Syi2Dao(get<PersistenceStore>().db),
            pictureProcessor = PictureProcessor(CameraUtils(), io),
            abbaTestController = abbaTestController,
            io = io,
            ioContext = ioContext,
        )
        // The model reads the validator factory and the validators when it is built.
        validatorFactory = if (newFlow == Flow.RYI) Validators.FactoryForRyi() else Validators.FactoryForSyi()
        validators = Validators()
        attributesFilter = if (newFlow == Flow.RYI) { attr -> attr.editableOnRyi } else { attr -> attr.editableOnSyi }
        // The model comes after the validator factory, the validators and the attribute filter,
        // and CategoryTracker needs the finished model, so these lines must keep this order.
        val model = Syi2Model().also { syiModel = it }
        categoryTracker = CategoryTracker(model, settings, categoryCache, GAEventCategory.SYI)
        adjustTracker = AdjustTracker.get()
        adobeTracker = AdobeTrackerProvider.tracker
        fbEventsTracker = FbEventsTracker(context)
        // Only RYI has its own tracker; SYI and IM_SYI both use the SYI one.
        gaTracker = if (newFlow == Flow.RYI) BaseGaTracker.forRyi() else BaseGaTracker.forSyi()
        // flow is set before uiMappers, so isInitialized is already true on the next line while
        // uiMappers is still unset.
        flow = newFlow
        // The when covers every Flow, so adding a flow fails to compile until it gets its mappers
        // here.
        uiMappers = when (newFlow) {
            Flow.SYI -> UiMappers.forSyi()
            Flow.RYI -> UiMappers.forRyi()
            Flow.IM_SYI -> UiMappers.forImSyi()
        }
    }

    /** The PostNL catalog of this process: the one the app's start fetches into the data model. */
    private object PostNlCatalogMemoryCache : PostNlCatalogCache {
        /**
         * The catalog lives in the app-wide data model, not in this object, so it survives
         * tearDown and the next session's PostNL repo finds it again.
         */
        override fun setCatalog(catalog: PostNLCatalog) {
            MpDataModel.getInstance().postNLCatalog = catalog
        }

        /**
         * Stays null until a catalog has been stored.
         */
        override fun getCatalog(): PostNLCatalog? = MpDataModel.getInstance().postNLCatalog
    }
}

/** A value of the SYI-v2 graph, read when first used; it must have been set up by then. */
fun <T : Any> inject(get: Syi2Di.(Syi2Di) -> T?): Lazy<T> = lazy { Syi2Di.get(Syi2Di)!! }
