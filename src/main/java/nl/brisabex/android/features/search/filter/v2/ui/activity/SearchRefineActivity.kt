/*
 * Runs the search refine screen for one search session, whose id comes from the launching intent,
 * and returns a result to the caller. onCreate inflates the layout, hands the session id to the
 * shared view model, and keeps the show-results button label in step with the view model's result
 * count. It then chooses the car or the general category row fragment from searchParams and gives
 * it the same search parameters as arguments. The show-results button finishes with RESULT_OK, and
 * the clear-filters menu item asks the view model to clear the session's filters.
 */
package nl.brisabex.android.features.search.filter.v2.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.R
import nl.brisabex.android.databinding.ActivitySearchRefineV2Binding
import nl.brisabex.android.features.search.filter.v2.ui.fragment.SearchRefineItemAnyCategoryFragment
import nl.brisabex.android.features.search.filter.v2.ui.fragment.SearchRefineItemCarCategoryFragment
import nl.brisabex.android.features.search.filter.v2.ui.fragment.SearchRefineItemFragment
import nl.brisabex.android.features.search.filter.v2.viewmodel.SearchFilterActivityViewModelFactory
import nl.brisabex.android.features.search.filter.v2.viewmodel.SearchRefineActivityViewModel
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

class SearchRefineActivity : MpFragmentOverlayActivity() {

    /**
     * getInt returns 0 when the key is absent, and the elvis gives 0 when there are no extras, so
     * a missing id becomes 0; createIntent(context, 42) gives 42.
     */
    private val searchSessionId by lazy { intent.extras?.getInt(BUNDLE_EXTRA_SEARCH_SESSION_ID) ?: 0 }
    /**
     * Built on first access, which is viewModel.onCreate in onCreate. It is kept in the activity's
     * ViewModelStore, so the same instance survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, SearchFilterActivityViewModelFactory())
            .get(SearchRefineActivityViewModel::class.java)
    }

    /**
     * Assigned first thing in onCreate; every later use, including the count observer, runs after
     * that.
     */
    private lateinit var binding: ActivitySearchRefineV2Binding

    /**
     * Finish the refine process with an OK result
     */
    private fun applyFilter() {
        // Only the result code is passed here; no intent data with the chosen filters is attached.
        finishWithResult(AppCompatActivity.RESULT_OK)
    }

    private fun onClearFilterClicked() {
        // Clears by session id, so the view model clears only this session's filters.
        viewModel.clearFilters(searchSessionId)
    }

    /**
     * Update the Show Result button to contain the text "Show [num] results"
     * @param numOfResults
     */
    private fun updateBtnSearchRefineShowResults(numOfResults: Int) {
        binding.btnSearchRefineShowResult.let {
            // The plural form is chosen by count, for example the "one" form for 1 and the "other"
            // form for 12; the same count then fills the format placeholder.
            val showSearchResultCountFormat = it.resources.getQuantityString(R.plurals.showSearchResultCountFormat, numOfResults)
            val showSearchResultCountLabel = String.format(showSearchResultCountFormat, numOfResults)
            it.text = showSearchResultCountLabel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchRefineV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.onCreate(searchSessionId)

        // Tied to this activity's lifecycle, so the label updates only while it is started, and
        // the latest count is delivered when it starts.
        viewModel.numOfResults.observe(this, Observer {
            updateBtnSearchRefineShowResults(it)
        })

        binding.btnSearchRefineShowResult.setOnClickListener {
            applyFilter()
        }

        //  Set the category fragment
        if (viewModel.searchParams!!.isCarSearch) {
            // Car searches get the subclass that titles the row as brand; both branches tag the
            // fragment with its simple class name.
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                replace(
                    binding.fragmentSearchRefineItemCategory.id,
                    SearchRefineItemCarCategoryFragment::class.java,
                    SearchRefineItemFragment.createBundle(viewModel.searchParams),
                    SearchRefineItemCarCategoryFragment::class.java.getSimpleName()
                )
                commit()
            }
        } else {
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                replace(
                    binding.fragmentSearchRefineItemCategory.id,
                    SearchRefineItemAnyCategoryFragment::class.java,
                    SearchRefineItemFragment.createBundle(viewModel.searchParams),
                    SearchRefineItemAnyCategoryFragment::class.java.getSimpleName()
                )
                commit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_refine_v2, menu)
        // Returns the superclass result, which decides whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            // Returning true marks the click as handled; other items go to the superclass.
            R.id.menu_item_clear_filters -> {
                onClearFilterClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun setToolBar() {
        super.setToolBar()
        // Set after the base toolbar setup so the empty title overrides any title it set.
        supportActionBar?.title = ""
    }

    companion object {

        private const val BUNDLE_EXTRA_SEARCH_SESSION_ID = "bundle_extra_search_session_id"

        /**
         * JvmStatic lets Java callers use SearchRefineActivity.createIntent without the Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, searchSessionId: Int): Intent {
            val intent = Intent(context, SearchRefineActivity::class.java)
            intent.putExtra(BUNDLE_EXTRA_SEARCH_SESSION_ID, searchSessionId)
            return intent
        }
    }
}
