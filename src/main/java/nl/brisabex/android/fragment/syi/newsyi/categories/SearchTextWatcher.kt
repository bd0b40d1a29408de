/*
 * On every edit, reruns the category search with the new text and shows the clear button only
 * while text is present.
 */
package nl.brisabex.android.fragment.syi.newsyi.categories

import nl.brisabex.android.utils.SimpleTextWatcher

internal class SearchTextWatcher(val searchView: CategorySearchView) : SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        searchView.showMatches(s.toString())
        searchView.showOrHideDeleteTextBtn(s)
    }
}
