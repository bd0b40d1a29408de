/*
 * Hosts the refine-search screen as an overlay. It reads a search session id from its launch
 * intent and puts a RefineSearchFragment built for that id into its container. It then waits for
 * the view model to signal that filter results should be shown. That signal finishes the activity
 * with RESULT_OK, while the toolbar up button and back both finish with RESULT_CANCELED. Callers
 * build the launch intent through createIntent, so the session id travels under the private extra
 * key.
 */
package nl.brisabex.android.features.search.filter.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.R
import nl.brisabex.android.databinding.ActivitySearchRefineBinding
import nl.brisabex.android.features.search.filter.ui.fragment.RefineSearchFragment
import nl.brisabex.android.features.search.filter.viewmodel.SearchFilterActivityViewModelFactory
import nl.brisabex.android.features.search.filter.viewmodel.SearchRefineActivityViewModel
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

class SearchRefineActivity : MpFragmentOverlayActivity() {

    private lateinit var binding: ActivitySearchRefineBinding

    private val viewModel: SearchRefineActivityViewModel by lazy {
        val factory = SearchFilterActivityViewModelFactory()
        ViewModelProvider(this, factory)[SearchRefineActivityViewModel::class.java]
    }

    /**
     * Falls back to 0 when the activity was started without extras, for example by an intent not
     * built through createIntent.
     */
    private val searchSessionId: Int by lazy { intent.extras?.getInt(BUNDLE_EXTRA_SEARCH_SESSION_ID) ?: 0 }

    /**
     * Unsynchronized lazy is enough because the fragment is first read on the main thread in
     * onCreate, which is also when the session id is first read.
     */
    private val refineSearchFragment: RefineSearchFragment by lazy(LazyThreadSafetyMode.NONE) {
        RefineSearchFragment.newInstance(searchSessionId)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Life cycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchRefineBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        supportActionBar?.apply {
            setTitle(R.string.refine)
            setDisplayHomeAsUpEnabled(true)
        }

        // replace swaps out whatever fragment already sits in the container, so after each
        // onCreate the container holds only this fragment.
        supportFragmentManager.beginTransaction()
            .replace(binding.searchFilterContainer.id, refineSearchFragment, "refineSearchFragment")
            .commit()

        // The observation is tied to this activity's lifecycle, so a value from the view model
        // finishes the screen as OK only while the activity is active. The emitted value itself is
        // ignored.
        viewModel.onShowFilterResultLiveData.observe(this) {
            finishWithResultOnFilterApplied()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation goes through onBackPressed so that both exits report the same
            // cancelled result.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private functions
    ///////////////////////////////////////////////////////////////////////////

    private fun finishWithResultOnFilterApplied() {
        finishWithResult(Activity.RESULT_OK)
    }

    companion object {
        private const val BUNDLE_EXTRA_SEARCH_SESSION_ID = "bundle_extra_search_session_id"

        @JvmStatic
        fun createIntent(context: Context, sessionId: Int): Intent {
            return Intent(context, SearchRefineActivity::class.java)
                .apply {
                    putExtra(BUNDLE_EXTRA_SEARCH_SESSION_ID, sessionId)
                }
        }
    }
}
