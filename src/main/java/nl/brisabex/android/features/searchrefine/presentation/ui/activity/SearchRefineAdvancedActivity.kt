/*
 * Hosts the advanced search-refine fragment in an overlay activity and closes with a result code
 * for the caller. Callers build the launch intent with createIntent, which stores the search
 * session id. onCreate reads that id, builds the fragment with it and puts the fragment into the
 * layout's container. It then observes the activity-scoped view model and finishes with RESULT_OK
 * when a filter result is signalled. Back or the up arrow finish with RESULT_CANCELED instead.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineAdvancedFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SearchRefineAdvancedBinding
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineAdvancedViewModel
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

/**
 * Activity used for refining the search. Logic for UI should be handled by the fragment.
 */
internal class SearchRefineAdvancedActivity : MpFragmentOverlayActivity() {
    private lateinit var binding: SearchRefineAdvancedBinding

    private val viewModel: SearchRefineAdvancedViewModel by viewModel()

    private val searchSessionId: Int by lazy {
        // If the extras bundle or the extra is missing, this yields 0.
        intent.extras?.getInt(BUNDLE_EXTRA_SEARCH_SESSION_ID) ?: 0
    }

    /**
     * Built from the session id on first access. The lazy has no locking, so it should only be
     * read from one thread, as onCreate does.
     */
    private val searchRefineAdvancedFragment: SearchRefineAdvancedFragment by lazy(LazyThreadSafetyMode.NONE) {
        SearchRefineAdvancedFragment.newInstance(searchSessionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchRefineAdvancedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setTitle(R.string.refine)
            setDisplayHomeAsUpEnabled(true)
        }
        // Puts the fragment in the container under a fixed tag. replace removes any fragment the
        // container already held.
        supportFragmentManager.beginTransaction()
            .replace(binding.searchFilterContainer.id, searchRefineAdvancedFragment, "refineSearchFragment")
            .commit()

        // Each emission finishes the activity with RESULT_OK. The observer follows this activity's
        // lifecycle.
        viewModel.onShowFilterResultLiveData.observe(this) { finishWithResultOnFilterApplied() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow is routed through onBackPressed, so it also ends with RESULT_CANCELED.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun finishWithResultOnFilterApplied() = finishWithResult(RESULT_OK)

    /**
     * Never calls super, so back always ends through finishWithResult with a cancel code.
     */
    override fun onBackPressed() {
        finishWithResult(RESULT_CANCELED)
    }

    companion object {
        private const val BUNDLE_EXTRA_SEARCH_SESSION_ID = "bundle_extra_search_session_id"
        /**
         * Lets Java code call createIntent as a static method.
         */
        @JvmStatic
        fun createIntent(context: Context, sessionId: Int): Intent {
            return Intent(context, SearchRefineAdvancedActivity::class.java)
                .putExtra(BUNDLE_EXTRA_SEARCH_SESSION_ID, sessionId)
        }
    }
}
