/*
 * Lists the ways an advertisement can repeat across feed pages.
 */
package nl.brisabex.android.features.feeds.advertising

enum class AdvertisingRepeatType {
    None,
    OnceInPage,
    IndependentOfPage
}
