package nl.brisabex.android.features.placing.mymp.myads4

import androidx.lifecycle.LiveData

/**
 * The my-ads page's state: the open tab, the ads loaded for each tab, the tabs, the selected ads and
 * the requests in progress (ad urns and tab statuses). It is its own LiveData: every change emits it
 * again, so the view model's mapped views follow it.
 */
class MyAds4Model : LiveData<MyAds4Model>() {

    var status: String = "active"
        set(value) {
            field = value
            changed()
        }

    var isLoggedIn: Boolean = false
        set(value) {
            field = value
            changed()
        }

    var tabs: List<MyAds4Repo.Tab> = emptyList()
        private set

    private val lists = mutableMapOf<String, AdListNotWorkingWithComposeCompiler>()

    /** The open tab's ads; a tab not loaded yet has none and an unknown total. */
    val ads: AdList
        get() = AdList(lists[status] ?: AdListNotWorkingWithComposeCompiler())

    private val selected = linkedSetOf<String>()
    val selectedAds: Set<String> get() = selected

    private val inProgress = mutableSetOf<String>()
    val requestsInProgress: Set<String> get() = inProgress

    fun setAds(status: String, ads: List<MyAds4Repo.Ad>, totalCount: Int) {
        lists[status] = AdListNotWorkingWithComposeCompiler(ads, totalCount)
        changed()
    }

    fun addAds(status: String, ads: List<MyAds4Repo.Ad>, totalCount: Int) {
        lists[status] = AdListNotWorkingWithComposeCompiler((lists[status] ?: emptyList<MyAds4Repo.Ad>()) + ads, totalCount)
        changed()
    }

    /** Drops the loaded ads of every other tab, so they load again when opened. */
    fun resetAdsExcept(status: String) {
        lists.keys.retainAll(setOf(status))
        changed()
    }

    fun setTabsIfNotNull(tabs: List<MyAds4Repo.Tab>?) {
        if (tabs == null) return
        this.tabs = tabs
        changed()
    }

    fun toggleSelectedAd(urn: String) {
        if (!selected.remove(urn)) selected.add(urn)
        changed()
    }

    fun clearSelectedAds() {
        selected.clear()
        changed()
    }

    fun addRequestInProgress(id: String) {
        inProgress.add(id)
        changed()
    }

    fun removeRequestInProgress(id: String) {
        inProgress.remove(id)
        changed()
    }

    fun addRequestsInProgress(ids: Set<String>) {
        inProgress.addAll(ids)
        changed()
    }

    fun removeRequestsInProgress(ids: Set<String>) {
        inProgress.removeAll(ids)
        changed()
    }

    private fun changed() {
        value = this
    }

    /** One tab's loaded ads and whether the server holds more of them. */
    class AdList(val list: AdListNotWorkingWithComposeCompiler) {
        fun size(): Int = list.size
        fun isEmpty(): Boolean = list.isEmpty()
        fun hasNextPage(): Boolean = list.hasNextPage()
    }
}
