/*
 * Sends comScore Analytics view events built from label maps. setup registers a publisher
 * configuration with the hardcoded labels as persistent labels and the session labels as start
 * labels, then starts Analytics with the application context. Each event starts from
 * getSessionLabels, which copies the hardcoded labels and adds the trimmed advertising ID once
 * trackAdvertisingId has stored one. So the ID appears only in label maps built after that call.
 * trackForPageview layers page-specific labels from PageViewEventUtils on top and sends them
 * through track.
 */
package com.evtetec.android.core.tracking.nobo

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.evtetec.android.base.BaseApplication
import timber.log.Timber

class NoboTrackerImpl(
    private val pageViewEventUtils: PageViewEventUtils,
) : INoboTracker {

    /**
     * Empty until trackAdvertisingId is called, and while empty no nb_idfa label is added. The
     * start labels in setup are built when setup runs, so they carry the ID only if it was stored
     * before then.
     */
    private var hashedGaid: String = ""

    override fun setup() {
        val publisherConfiguration = PublisherConfiguration.Builder()
            .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
            .httpRedirectCaching(false)
            .persistentLabels(getHardcodedLabels())
            .startLabels(getSessionLabels())
            .build()

        Analytics.getConfiguration().addClient(publisherConfiguration)
        Analytics.start(BaseApplication.appContext)
    }

    override fun notifyEnterForeground() {
        Analytics.notifyEnterForeground()
    }

    override fun notifyExitForeground() {
        Analytics.notifyExitForeground()
    }

    override fun trackAdvertisingId(hashedGaid: String) {
        // Stored first so that the session labels built on the next line include it, and those
        // labels are then sent as a view event.
        this.hashedGaid = hashedGaid
        track(getSessionLabels())
    }

    @VisibleForTesting
    fun getDomainLabel(): String =
        "horizon.example"

    override fun trackForPageview(url: String, isLoggedIn: Boolean) {

        // Do not generate Event Type Label and Genre Label if URL is empty.
        // If there is no genre label, we will not track.
        if (url.isEmpty()) return

        // Each call gets a fresh map, so labels from one pageview never carry over into later
        // events.
        val eventLabels = getSessionLabels()

        eventLabels["nb_12"] = getDomainLabel()
        eventLabels["nb_24"] = if (isLoggedIn) "y" else "n"
        eventLabels["nb_28"] = pageViewEventUtils.getEventTypeLabel(url)
        eventLabels["nb_29"] = "general"

        eventLabels["nmo_10"] = if (isLoggedIn) "1" else "0"

        val genreLabel = pageViewEventUtils.getGenreLabel(url)

        // No event is sent for a page without a genre, and the labels set above are dropped. An
        // example is a URL with no /HP, no /LR/SEARCH and no matching category segment.
        if (genreLabel.isNullOrEmpty()) return

        eventLabels["nb_27"] = genreLabel
        eventLabels["nmo_01"] = genreLabel
        // nmo_02 is "1" only when the genre is the homepage genre, which happens when the URL
        // contains /HP.
        eventLabels["nmo_02"] = if (genreLabel == PageViewEventUtils.HOME_PAGE_GENRE_LABEL) "1" else "0"

        track(eventLabels)
    }

    private fun getHardcodedLabels(): Map<String, String> {
        val labels = HashMap<String, String>()

        labels["ns_site"] = "total"
        labels["nb_01"] = SITE_NAME
        labels["nb_02"] = SITE_NAME

        labels["nb_11"] = "app"
        labels["nb_12"] = "horizon.example"
        labels["nb_25"] = SITE_NAME

        labels["ns_type"] = "view"

        return labels
    }

    /**
     * Returns a mutable HashMap so that callers can add event labels to their own copy.
     */
    private fun getSessionLabels(): HashMap<String, String> {
        val eventLabels = HashMap<String, String>()

        // Init hardcoded labels
        eventLabels.putAll(getHardcodedLabels())

        addAdvertisingIdLabel(eventLabels)

        return eventLabels
    }

    private fun track(labels: HashMap<String, String>) {
        // In debug builds the labels are only logged and never sent to Analytics.
        if (BaseApplication.isDebug()) {
            Timber.d("Nobo labels: ${TextUtils.join(",", labels.entries)}")
        } else {
            Analytics.notifyViewEvent(labels)
        }
    }

    /**
     * Adds the advertising ID label (IDFA) when a hashed GAID is set.
     */
    private fun addAdvertisingIdLabel(eventLabels: HashMap<String, String>) {
        if (hashedGaid.isNotEmpty()) {
            // Only the first 16 characters are sent.
            val trimmedGAID = hashedGaid.substring(0, 16)
            eventLabels["nb_idfa"] = trimmedGAID
        }
    }

    companion object {
        private const val SITE_NAME = "Horizon"
    }
}
