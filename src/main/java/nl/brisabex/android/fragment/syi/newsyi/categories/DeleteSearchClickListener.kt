/*
 * Clears the search field; the resulting text change makes SearchTextWatcher empty the results and
 * hide this button.
 */
package nl.brisabex.android.fragment.syi.newsyi.categories

import android.view.View
import android.widget.EditText
import nl.brisabex.android.R

internal class DeleteSearchClickListener(val searchView: CategorySearchView) : View.OnClickListener {

    override fun onClick(view: View) {
        val input = searchView.findViewById<EditText>(R.id.searchEditText)
        input.setText(null)
    }
}
