/*
 * Receives the index of a newly selected page, as ImagePageChangeListener passes it on.
 */
package nl.brisabex.android.nativead.sponsored.adapter

internal interface PageChangeCallback {
    fun onPageChanged(pageIndex: Int)
}
