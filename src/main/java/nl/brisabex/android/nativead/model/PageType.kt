package nl.brisabex.android.nativead.model

/**
 * The page a native advertisement event comes from; its name is sent with the event.
 */
@Suppress("EnumEntryName")
enum class PageType {
    sponsoredContent,
    themeOverview,
    searchResults,
}
