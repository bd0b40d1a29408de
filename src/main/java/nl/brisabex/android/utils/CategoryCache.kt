package nl.brisabex.android.utils

import androidx.annotation.VisibleForTesting
import androidx.core.app.MpBaseJobService

import nl.brisabex.android.datamodel.MpCategory
import com.evtetec.android.core.eventbus.category.CategoriesReceivedEvent
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent
import nl.brisabex.android.utils.MpCrashAnalytics

import de.greenrobot.event.EventBus

import kotlin.jvm.JvmStatic

import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.intentservice.CategoriesJobIntentService

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Class that keeps a cache of all possible categories loaded from the server. The cache can be
 * filled from the database or from the backend, and every interested screen is alerted with a
 * sticky [CategoryCacheUpdatedEvent] on the EventBus when the cache is updated.
 *
 * Other classes can use [isLoaded] to check if the cache is loaded. If the cache is not loaded they
 * can call [getCategoriesInBackground] to allow the cache to reach out to the backend to load all
 * the needed categories.
 */
open class CategoryCache {
    /**
     * Resolves the cache through Koin, so instance is the injected cache, not necessarily the
     * object a method is called on.
     */
    companion object : KoinComponent {
        /**
         * How many pictures an ad in the category may have: the app's limit of 24 for every category.
         */
        @JvmStatic
        fun getImageCountLimitFor(@Suppress("UNUSED_PARAMETER") categoryId: Int?): Int = 24

        private val instance: CategoryCache by inject()
        const val ROOT_CATEGORY_ID = 0

        @JvmStatic
        fun createCategoryTreeWithRoot(categories: List<MpCategory>): MpCategory {
            // The root is its own parent, so walking up parentCategory never reaches null at the
            // top.
            val rootCategory = MpCategory("root", ROOT_CATEGORY_ID, null)
            rootCategory.parentCategory = rootCategory
            rootCategory.children = categories
            setParentsForCategories(categories, rootCategory)
            return rootCategory
        }

        private fun setParentsForCategories(categories: List<MpCategory>, parent: MpCategory) {
            for (mpCategory in categories) {
                mpCategory.parentCategory = parent
                setParentsForCategories(mpCategory.children, mpCategory)
            }
        }
    }

    /**
     * Flat map keyed by categoryId that holds every category of the tree, with the root under
     * ROOT_CATEGORY_ID.
     */
    @Volatile
    private var _categories: MutableMap<Int, MpCategory> = mutableMapOf()

    private var loadingInService = false

    /**
     * Throws when the root key is missing. init puts it in, the database load accepts only maps
     * containing it, and a reset swaps in a new map that already holds the new root.
     */
    val rootCategory: MpCategory
        get() = categories[ROOT_CATEGORY_ID]!!

    @VisibleForTesting
    fun setCategories(categories: MutableMap<Int, MpCategory>) {
        this._categories = categories
    }

    val categories: MutableMap<Int, MpCategory>
        get() = _categories

    /**
     * Runs at construction, so rootCategory has an entry to read before anything is loaded.
     */
    init {
        init()
    }

    /**
     * Init method makes sure the root category is created and added to the map
     */
    fun init() {
        val rootCategory = MpCategory("root", ROOT_CATEGORY_ID, null)
        rootCategory.parentCategory = rootCategory
        _categories[ROOT_CATEGORY_ID] = rootCategory
    }

    /**
     * Fetch all categories from the server in the background using the CategoriesJobIntentService.
     */
    fun getCategoriesInBackground() {
        // Prevents a second job from being queued while one runs. The flag is cleared only when
        // onEventBackgroundThread receives the result.
        if (!loadingInService) {
            // Start the service to get the categories in the background, when finished the method
            // onEventBackgroundThread is called with the CategoriesReceivedEvent event.
            MpBaseJobService.enqueueWork(CategoriesJobIntentService::class.java, 1002) // job id of the categories job
            loadingInService = true
        }
    }

    /**
     * Method that loads the categories from the db. When there are loaded from the db, it will
     * notify the screens listening by broadcasting an update.
     */
    fun loadCategoriesFromDb(notifyOnSuccess: Boolean = false): Boolean {
        // Get the categories from the DB
        var loadedFromDb = false
        val categoryTree = MpDataModel.getInstance().dbAdapter.allCategories
        // Make sure we have more than the root category and there is a root category
        if (categoryTree != null && categoryTree.size > 1 && categoryTree.containsKey(ROOT_CATEGORY_ID)) {
            _categories = categoryTree
            loadedFromDb = true
            MpCrashAnalytics.leaveBreadcrumb("category_cache loaded from DB")
        }
        // No event is posted when the database load fails. Without notifyOnSuccess the caller has
        // to use the return value.
        if (notifyOnSuccess) {
            // Now alert all screens that the categories are cached and ready to use
            if (loadedFromDb) sendUpdatedBroadcast()
        }

        return loadedFromDb
    }

    fun getCachedCategory(categoryId: Int?): MpCategory? {
        // If we don't have loaded any categories try to get the categories from the db
        if (!isLoaded) loadCategoriesFromDb()
        return if (categoryId != null) categories[categoryId] else null
    }

    /**
     * Method called by EventBus when the service has finished with retrieving all categories from the
     * backend.
     *
     * @param categoriesReceivedEvent contains the tree of categories.
     */
    fun onEventBackgroundThread(categoriesReceivedEvent: CategoriesReceivedEvent) {
        // Cleared before the error check, so a failed fetch can be retried by the next
        // getCategoriesInBackground call.
        loadingInService = false
        // Check if there was a problem while requesting the categories, if so just alert the
        // listening screens. Note that the screens might still not be showin data because of
        // this error, this can be fixed when they call the getCategoriesInBackground the next time
        if (categoriesReceivedEvent.hasError()) {
            // Posted on error too, so waiting screens stop waiting. They have to check isLoaded
            // themselves.
            sendUpdatedBroadcast()
        } else {
            // Store etag from response
            MpSettings.setCategoryCacheEtag(categoriesReceivedEvent.etag)

            // Get all the categories from the service
            val categories = categoriesReceivedEvent.categories

            // Check if we got data from the backend
            if (categories != null) {
                // Create a root category and set all the children
                val rootCategory = createCategoryTreeWithRoot(categories)

                // First check if we have to reset our caches
                if (categoriesReceivedEvent.reset) {
                    // Without a reset, ids in the new tree overwrite their entries, but categories
                    // missing from it stay cached. The new tree is collected into a new map that
                    // replaces the cached one in a single step.
                    _categories = mutableMapOf<Int, MpCategory>().also { addCategoryTree(rootCategory, it) }
                } else {
                    // Add the root category to our caches
                    addCategoryTree(rootCategory)
                }

                MpCrashAnalytics.leaveBreadcrumb("category_cache loaded from network")

                // Now alert all screens that the categories are cached and ready to use
                sendUpdatedBroadcast()

                // Now also store it in the DB, from where it can just be read to be used in next app starts
                MpDataModel.getInstance().dbAdapter.storeCategories(instance.categories)
            }
        }

        // Removed so this result is not delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(categoriesReceivedEvent)
    }

    /**
     * Check if the cache is already filled with all categories.
     *
     * @return true if the cache is filled and false if this cache still has to be filled.
     */
    val isLoaded: Boolean
        get() = rootCategory.isLoaded

    /**
     * Gets the rootCategory, and starts an intent service to asynchonously load the categories when they
     * aren't loaded yet. Be sure to register for the CategoryCacheUpdatedEvent to be notified when the
     * categories are loaded.
     */
    val rootCategoryAndFetch: MpCategory
        get() = if (rootCategory.isLoaded) {
            rootCategory
        } else {
            // Returns the current root at once. The loaded tree arrives later with
            // CategoryCacheUpdatedEvent.
            getCategoriesInBackground()
            rootCategory
        }

    /**
     * Adds the category recursively to the categoryTreeCache.
     *
     * @param category is the category with sub categories to add.
     */
    private fun addCategoryTree(category: MpCategory, into: MutableMap<Int, MpCategory> = _categories) {
        // Add the category to the cache
        into[category.categoryId] = category

        for (child in category.children) {
            addCategoryTree(child, into)
        }
    }

    /**
     * This method will tell all the activities that the categories are now loaded into the cache and
     * are ready to use.
     */
    private fun sendUpdatedBroadcast() {
        // Sticky, so a screen that registers after the update still receives it.
        EventBus.getDefault().postSticky(CategoryCacheUpdatedEvent())
    }
}
