/*
 * Fragments implementing it set the overview activity's action bar title.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

interface Titled {
    val title: String
}
