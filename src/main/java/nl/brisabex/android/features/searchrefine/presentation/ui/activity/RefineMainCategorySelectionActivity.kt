/*
 * Builds a plain list of the root category's subcategories from the app's category cache. A tap
 * writes the category at that row into the params of the session named in the intent, through the
 * SearchController singleton. It then closes with RESULT_OK and hands back the launching intent.
 * createIntent puts the session id and refine source into that intent.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evtetec.android.core.ui.activity.LocaleAwareActivity
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.features.searchrefine.SearchRefineSource

/**
 * Lists the main categories for the category chip of a search. Choosing one sets it on the
 * search's params and closes the screen with RESULT_OK; the caller then runs the refined search.
 */
class RefineMainCategorySelectionActivity : LocaleAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.refineCategoryTitle)

        // -1 stands for an absent session id.
        val searchSessionId = intent.getIntExtra(ARGS_SEARCH_SESSION_ID, -1)
        // A missing subcategory list gives an empty screen. This list's order decides which
        // category each row position stands for.
        val categories = MpApplication.categoryCache.rootCategory.subCategories.orEmpty()

        val listView = ListView(this)
        // Rows show only names, in the same order as categories, so a row's position indexes both
        // lists.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, categories.map { it.name })
        // When no params exist for the session id, including -1, nothing is set, but the screen
        // still closes with RESULT_OK.
        listView.setOnItemClickListener { _, _, position, _ ->
            SearchController.getInstance().getSearchParams(searchSessionId)?.setCategory(categories[position])
            // The launching intent is the result data, so the caller gets its own extras back,
            // including the session id.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        setContentView(listView)
    }

    companion object {
        const val ARGS_SEARCH_SESSION_ID = "RefineMainCategorySelectionActivity.Args.SearchSessionId"
        private const val ARGS_REFINE_SOURCE = "RefineMainCategorySelectionActivity.Args.RefineSource"

        fun createIntent(
            context: Context,
            searchSessionId: Int,
            searchRefineSource: SearchRefineSource,
        ): Intent = Intent(context, RefineMainCategorySelectionActivity::class.java)
            .putExtra(ARGS_SEARCH_SESSION_ID, searchSessionId)
            .putExtra(ARGS_REFINE_SOURCE, searchRefineSource)
    }
}
