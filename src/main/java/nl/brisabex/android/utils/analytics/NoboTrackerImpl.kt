/*
 * Sends page-view and session events to the comScore Analytics library, using a fixed label set
 * plus per-page labels. setup registers a publisher configuration with persistent and start
 * labels, then starts the library. Every event starts from getSessionLabels, which copies the
 * hardcoded labels and adds a shortened hashed advertising ID when there is one. trackForPageview
 * then adds login, event-type and genre labels derived from the URL.
 */
package nl.brisabex.android.utils.analytics

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpDataModel

@StabilityInferred(parameters = 0)
class NoboTrackerImpl : NoboTracker() {

    /**
     * Finds the category text that follows /L1PAGE/, /LR/ or /VIP/, a 1–4 digit number and a
     * colon, and ends at the next slash or the end of input. Group 2 holds that text.
     */
    private val pattern: Pattern = Pattern.compile("(?<=/(L1PAGE|LR|VIP)/\\d{1,4}:)([a-zA-Z'\\-|, ]*)(?=(/)|(\$))")

    private fun getSessionLabels(): HashMap<String, String> {
        val labels = HashMap<String, String>()
        labels.putAll(getHardcodedLabels())
        addAdvertisingIdLabel(labels)

        return labels
    }

    private fun addAdvertisingIdLabel(labels: HashMap<String, String>) {
        val hashedGaid = MpDataModel.getHashedGaid()
        if (!hashedGaid.isNullOrEmpty()) {
            // Keeps the first 16 characters of the hashed ID as nb_idfa.
            val truncatedHashedGaid = hashedGaid.substring(0, 16)
            labels["nb_idfa"] = truncatedHashedGaid
        }
    }

    private fun getHardcodedLabels(): Map<String, String> {
        val labels = HashMap<String, String>()
        labels["ns_site"] = "total"
        labels["nb_01"] = BRISABEX
        labels["nb_02"] = BRISABEX
        labels["nb_11"] = "app"
        labels["nb_12"] = "classifieds.example"
        labels["nb_25"] = BRISABEX
        labels["ns_type"] = "view"

        return labels
    }

    override fun setup() {
        val publisherConfig = PublisherConfiguration.Builder()
                .httpRedirectCaching(false)
                .publisherId("YOUR_PUBLISHER_ID")
                .persistentLabels(getHardcodedLabels())
                .startLabels(getSessionLabels())
                .build()
        val config = Analytics.getConfiguration()
        config.addClient(publisherConfig)

        Analytics.start(MpApplication.getAppContext())
    }

    override fun trackAdvertisingId() {
        // Sends only the session labels, with no page-specific labels.
        track(getSessionLabels())
    }

    override fun trackForPageview(url: String) {
        // Empty URLs send nothing.
        if (url.isEmpty()) {
            return
        }

        val labels = getSessionLabels()

        // Overwrites nb_12 from the hardcoded labels with the domain label.
        labels["nb_12"] = getDomainLabel()
        labels["nb_24"] = if (MpDataModel.getInstance().isUserLoggedIn) "y" else "n"
        labels["nb_28"] = getEventTypeLabel(url)
        labels["nb_29"] = "general"
        labels["nmo_10"] = if (MpDataModel.getInstance().isUserLoggedIn) "1" else "0"

        val genre = getGenreLabel(url)
        // The event is sent only when a genre is found, so a URL that matches no homepage, search
        // or category pattern sends nothing.
        if (!genre.isNullOrEmpty()) {
            labels["nb_27"] = genre
            labels["nmo_01"] = genre
            labels["nmo_02"] = if (genre == "homepage") "1" else "0"

            track(labels)
        }
    }

    override fun notifyEnterForeground() {
        Analytics.notifyEnterForeground()
    }

    override fun notifyExitForeground() {
        Analytics.notifyExitForeground()
    }

    private fun track(labels: HashMap<String, String>) {
        Analytics.notifyViewEvent(labels)
    }

    @VisibleForTesting
    fun getEventTypeLabel(url: String): String {
        return when {
            // VIP is checked before homepage, so a URL containing both /VIP and /HP counts as an
            // article.
            isVipPageview(url) -> "article"
            isHomepagePageview(url) -> "home"
            else -> "index"
        }
    }

    // This method will return the domain.
    @VisibleForTesting
    fun getDomainLabel(): String {
        return "classifieds.example"
    }

    @VisibleForTesting
    fun getGenreLabel(url: String): String? {
        val categoryName = when {
            // Homepage wins over search; otherwise the genre comes from the category regex and may
            // be null.
            isHomepagePageview(url) -> "homepage"
            isSearchPageView(url) -> "search"
            else -> getCategoryNameForPageView(url)
        }

        return categoryName
    }

    @VisibleForTesting
    fun getCategoryNameForPageView(url: String): String? {
        val m = pattern.matcher(url)

        // Example: "/L1PAGE/12:Cars, Vans/x" yields group 2 "Cars, Vans", which becomes "Cars
        // Vans", then "Cars-Vans" and finally "cars-vans".
        if (m.find() && m.groupCount() >= 2) {
            var category = m.group(2)

            if (!category.isNullOrEmpty()) {
                //replace multiple instances of , ' | with whitespace
                category = category.replace("[,'|]".toRegex(), " ")
                //replace multiple instances of whitespace with a single hyphen
                category = category.replace("[\\s]+".toRegex(), "-")
                //make letters lowercase
                category = category.lowercase(Locale.ROOT)

                return category
            }
        }

        // Returned when nothing matches or the captured text is empty, e.g. "/LR/12:/x".
        return null
    }

    private fun isHomepagePageview(url: String): Boolean {
        return (url.isNotEmpty() && url.contains("/HP"))
    }

    private fun isVipPageview(url: String): Boolean {
        return (url.isNotEmpty() && url.contains("/VIP"))
    }

    private fun isSearchPageView(url: String): Boolean {
        // These are plain substring checks, so "/HP" also matches inside longer segments such as
        // "/HPX".
        return (url.isNotEmpty() && url.contains("/LR/SEARCH"))
    }

    companion object {
        private const val BRISABEX = "Classifieds"
    }
}
