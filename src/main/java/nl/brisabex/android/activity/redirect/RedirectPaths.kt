/*
 * Holds the link vocabulary as overridable properties, so a subclass can rename a path, or pass
 * isSupported false to turn it off, without touching the matching code. Each SupportedPath lists
 * alternative names, mostly an English and a Dutch one. Matching on those names is done by
 * SupportedPath; this class only tests hosts, with isProdHostLink comparing against hostsWww
 * exactly and isDevHostEnd testing devHostEnds as suffixes, both ignoring case.
 */
package nl.brisabex.android.activity.redirect

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The hosts and path names that links into the app use. The tenant-scheme links
 * (brisabex://host/...) are matched on their host, the https links on their first path segment.
 */
@StabilityInferred(parameters = 0)
abstract class RedirectPaths {
    /**
     * Exact host names; any other subdomain fails isProdHostLink.
     */
    open val hostsWww: List<String> = listOf("www.brisabex.nl", "brisabex.nl")
    /**
     * Each entry starts with a dot, so only hosts with a further label before the suffix match,
     * and the bare suffix host itself does not.
     */
    open val devHostEnds: List<String> = listOf(".dev.brisabex.nl")

    /**
     * The first segment of an https link, or the host of a tenant-scheme link, that marks an app link.
     */
    open val uLinkPath = "app"
    /**
     * Appended after the buy-now transaction host when PaymentReturnUrlHelper builds the buyer's
     * return link, so it carries its own leading slash.
     */
    open val buyItNowPath = "/buynow"

    // Hosts of tenant-scheme links.
    open val vip = SupportedPath(arrayOf("vip", "v"))
    /**
     * Same names as syiULink. This one is matched on the host of a tenant-scheme link, the other
     * on the segment after uLinkPath.
     */
    open val syi = SupportedPath(arrayOf("syi", "plaatsen"))
    open val search = SupportedPath(arrayOf("search", "zoeken"))
    open val savedSearch = SupportedPath(arrayOf("savedsearch", "zoekopdracht"))
    open val myMp = SupportedPath(arrayOf("mymp"))
    open val buyNowTransaction = SupportedPath(arrayOf("buynowtransaction"))
    open val hostPaymentFinished = SupportedPath(arrayOf("paymentfinished"))
    open val browseCategorySearchLink = SupportedPath(arrayOf("browse", "bladeren"))
    open val messagingPaymentRedirect = SupportedPath(arrayOf("messagingpayment"))
    open val userConsentCompletedRedirect = SupportedPath(arrayOf("consentcompleted"))
    open val homePage = SupportedPath(arrayOf("home", "homepage"))

    // First segments of https links (after uLinkPath).
    open val paymentULink = SupportedPath(arrayOf("payment", "betalen"))
    open val messagingULink = SupportedPath(arrayOf("messages", "berichten"))
    open val accountULink = SupportedPath(arrayOf("account"))
    /**
     * Single-letter names. Matching compares whole segments, so "v" does not match "vip".
     */
    open val vipULink = SupportedPath(arrayOf("v", "a"))
    open val syiULink = SupportedPath(arrayOf("syi", "plaatsen"))
    open val searchULink = SupportedPath(arrayOf("q", "search", "zoeken"))
    open val savedSearchULink = SupportedPath(arrayOf("savedsearch", "zoekopdracht"))
    open val myMpULink = SupportedPath(arrayOf("mymp", "mijn"))
    open val identityULink = SupportedPath(arrayOf("identity"))
    open val alertsULink = SupportedPath(arrayOf("alerts", "meldingen"))
    open val nearYouULink = SupportedPath(arrayOf("nearyou", "in-de-buurt"))
    open val carsTradeInULink = SupportedPath(arrayOf("tradein", "inruilen"))
    open val internalBrowserULink = SupportedPath(arrayOf("browser"))
    open val categoryULink = SupportedPath(arrayOf("l", "category"))
    open val themePageULink = SupportedPath(arrayOf("theme", "thema"))
    open val homePageULink = SupportedPath(arrayOf("home"))
    open val homepageFeedULink = SupportedPath(arrayOf("feed"))
    open val vipLinkULink = SupportedPath(arrayOf("vip"))
    open val recommendedAdsLink = SupportedPath(arrayOf("recommended", "aanbevolen"))
    open val smbBundlesULink = SupportedPath(arrayOf("bundles", "bundels"))
    open val themeCategoriesULink = SupportedPath(arrayOf("themes", "themas"))
    open val sponsoredPageULink = SupportedPath(arrayOf("sponsored"))
    open val sellerProfileULink = SupportedPath(arrayOf("seller", "verkoper"))

    // Further segments.
    open val paymentCart = SupportedPath(arrayOf("cart", "winkelwagen"))
    open val syiStart = SupportedPath(arrayOf("start"))
    open val syiReStart = SupportedPath(arrayOf("restart"))
    open val accountLogin = SupportedPath(arrayOf("login", "inloggen"))
    open val activateAccount = SupportedPath(arrayOf("activate", "activeren"))
    /**
     * Shares activate and activeren with activateAccount, so isContainedBy is true for both on
     * such a path. Only this one also accepts confirm.
     */
    open val activateAccountAction = SupportedPath(arrayOf("activate", "activeren", "confirm"))
    open val verifyPhoneNumber = SupportedPath(arrayOf("verifyphonenumber"))
    open val myProfile = SupportedPath(arrayOf("profile", "profiel"))
    open val myAdExtend = SupportedPath(arrayOf("extend", "verlengen"))
    open val myAdBuyFeature = SupportedPath(arrayOf("buyfeature", "opvallen"))

    /**
     * Exact match, ignoring case, unlike the suffix test of isDevHostEnd.
     */
    fun isProdHostLink(host: String): Boolean {
        return hostsWww.any { it.equals(host, ignoreCase = true) }
    }

    /**
     * Suffix test ignoring case, so subdomains at any depth under a dev suffix pass.
     */
    fun isDevHostEnd(host: String): Boolean {
        return devHostEnds.any { host.endsWith(it, ignoreCase = true) }
    }
}
