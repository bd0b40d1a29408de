/*
 * Derives analytics labels from a page-view URL using substring checks and one regex. It produces
 * an event type, a genre and a slugged category name. The genre falls back to the regex category
 * when the URL is neither homepage nor search.
 */
package unnamed

import java.util.regex.Pattern

class PageViewLabeler {
    /**
     * The lookbehind needs /L1PAGE/, /LR/ or /VIP/ plus one to four digits and a colon. Group 2
     * takes letters, apostrophes, hyphens, pipes, commas and spaces, and must be followed by a
     * slash or the end.
     */
    private val pattern = Pattern.compile("(?<=/(L1PAGE|LR|VIP)/\\d{1,4}:)([a-zA-Z'\\-|, ]*)(?=(/)|($))")

    private fun isHomepagePageview(url: String): Boolean =
        url.isNotEmpty() && url.contains("/HP")

    private fun isSearchPageView(url: String): Boolean =
        url.isNotEmpty() && url.contains("/LR/SEARCH")

    private fun isVipPageview(url: String): Boolean =
        url.isNotEmpty() && url.contains("/VIP")

    /**
     * Example: "/LR/12:Cars, Boats" captures "Cars, Boats", which becomes "Cars  Boats", then
     * "Cars-Boats", then "cars-boats". An empty capture gives null.
     */
    fun getCategoryNameForPageView(url: String): String? = pattern.matcher(url).let { matcher ->
        if (matcher.find() && matcher.groupCount() >= 2) matcher.group(2)
            ?.takeUnless { it.isEmpty() }
            ?.replace("[,'|]".toRegex(), " ")
            ?.replace("[\\s]+".toRegex(), "-")
            ?.lowercase()
        else null
    }

    /**
     * VIP is tested before homepage, so a URL containing both "/VIP" and "/HP" is labelled
     * "article".
     */
    fun getEventTypeLabel(url: String): String = when {
        isVipPageview(url) -> VIP_PAGE_EVENT_TYPE_LABEL
        isHomepagePageview(url) -> HOME_PAGE_EVENT_TYPE_LABEL
        else -> DEFAULT_EVENT_TYPE_LABEL
    }

    /**
     * Homepage wins over search, and any other URL may yield null if the regex finds nothing.
     */
    fun getGenreLabel(url: String): String? = when {
        isHomepagePageview(url) -> HOME_PAGE_GENRE_LABEL
        isSearchPageView(url) -> SEARCH_PAGE_GENRE_LABEL
        else -> getCategoryNameForPageView(url)
    }

    companion object {
        private const val VIP_PAGE_EVENT_TYPE_LABEL = "article"
        private const val HOME_PAGE_EVENT_TYPE_LABEL = "home"
        private const val DEFAULT_EVENT_TYPE_LABEL = "index"

        const val HOME_PAGE_GENRE_LABEL = "homepage"
        private const val SEARCH_PAGE_GENRE_LABEL = "search"
    }
}
