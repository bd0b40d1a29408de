/*
 * Declares file-private string keys for bundle categories such as time, plus and visibility.
 */
package nl.brisabex.android.features.syi.bundles

private const val KEY_TIME = "time"
private const val KEY_PLUS = "plus"
private const val KEY_SELL_FASTER = "sell-faster"
private const val KEY_SELLER_PAGE = "seller-page"
private const val KEY_VISIBILITY = "visibility"
