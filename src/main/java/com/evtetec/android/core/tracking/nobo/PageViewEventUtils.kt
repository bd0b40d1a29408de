/*
 * Derives genre and event-type labels from a page URL using substring checks and one regex.
 * getEventTypeLabel tests /VIP before /HP. getGenreLabel tests /HP, then /LR/SEARCH, and otherwise
 * falls back to the category name parsed by the regex, which may be null.
 */
package com.evtetec.android.core.tracking.nobo

import java.util.Locale
import java.util.regex.Pattern

class PageViewEventUtils {

    /**
     * The lookbehind needs /L1PAGE/, /LR/ or /VIP/ followed by 1 to 4 digits and a colon. Group 2
     * then captures letters, apostrophes, hyphens, pipes, commas and spaces up to the next slash
     * or the end of the string.
     */
    private val pattern = Pattern.compile("(?<=/(L1PAGE|LR|VIP)/\\d{1,4}:)([a-zA-Z'\\-|, ]*)(?=(/)|($))")

    fun getCategoryNameForPageView(url:String):String?{
        val matcher = pattern.matcher(url)

        if(!matcher.find() || matcher.groupCount() < 2) return null

        val categoryName = matcher.group(2)

        if(null == categoryName || categoryName.isEmpty()) return null

        // Trace of "/LR/12:Cars, Bikes|Parts": the comma and pipe become spaces, giving "Cars
        // Bikes Parts". Each whitespace run then becomes "-", and lowercasing yields
        // "cars-bikes-parts".
        return categoryName
                .replace("[,'|]".toRegex(), " ")
                .replace("[\\s]+".toRegex(), "-")
                .lowercase(Locale.ROOT)
    }

    /**
     * Get the event type label for the given [url].
     */
    fun getEventTypeLabel(url: String): String {
        return when {
            // A URL that contains both /VIP and /HP gets the article type, because the VIP check
            // comes first.
            isVipPageview(url) -> VIP_PAGE_EVENT_TYPE_LABEL
            isHomepagePageview(url) -> HOME_PAGE_EVENT_TYPE_LABEL
            else -> DEFAULT_EVENT_TYPE_LABEL
        }
    }

    /**
     * Get the genre label for given [url].
     */
    fun getGenreLabel(url: String): String? {
        return when {
            isHomepagePageview(url) -> HOME_PAGE_GENRE_LABEL
            isSearchPageView(url) -> SEARCH_PAGE_GENRE_LABEL
            else -> getCategoryNameForPageView(url)
        }
    }

    private fun isHomepagePageview(url: String): Boolean {
        // This is a plain substring match, so any path containing /HP counts, for example /HPX.
        return url.isNotEmpty() && url.contains("/HP")
    }

    private fun isVipPageview(url: String): Boolean {
        return url.isNotEmpty() && url.contains("/VIP")
    }

    private fun isSearchPageView(url: String): Boolean {
        return url.isNotEmpty() && url.contains("/LR/SEARCH")
    }

    companion object {
        const val HOME_PAGE_GENRE_LABEL = "homepage"
        private const val SEARCH_PAGE_GENRE_LABEL = "search"
        private const val HOME_PAGE_EVENT_TYPE_LABEL = "home"
        private const val VIP_PAGE_EVENT_TYPE_LABEL = "article"
        private const val DEFAULT_EVENT_TYPE_LABEL = "index"
    }
}
