/*
 * Hosts the similar-items grid and leaves loading to LandingViewModel. onCreate builds the adapter
 * and attaches it to a staggered grid. It then subscribes to the view model's error flag and hands
 * over the adapter with the intent's PARAMS extra, and the view model fills the adapter. When the
 * flag is true an info dialog appears, and its positive button closes the activity.
 */
package nl.brisabex.android.landing

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.android.synthetic.main.activity_landing.*
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.dialog.DialogButtonListener
import com.evtetec.android.core.ui.dialog.InfoDialogFragment

/**
 * The landing activity gets its query params from the starting intent and is closed
 * via a call to [finish]
 */
class LandingActivity : MpFragmentActivity(), DialogButtonListener {
    /**
     * Created in onCreate before setupRecyclerView and the view model call, both of which read it.
     */
    private lateinit var expiredVipRelevantItemsAdapter: ExpiredSimilarItemsAdapter
    /**
     * Resolved on first use through ViewModelProviders, so the same view model is kept for this
     * activity across configuration changes.
     */
    private val viewModel: LandingViewModel by lazy { ViewModelProviders.of(this).get(LandingViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_landing)
        title = ""

        expiredVipRelevantItemsAdapter = ExpiredSimilarItemsAdapter()
        setupRecyclerView()

        viewModel.showErrorDialog.observe(this, Observer { it ->
            if (it) {
                InfoDialogFragment.showWithMessage(getString(R.string.unknownError), this)
            }
        })

        // The extra may be missing or of another type. The view model only queries when it is a
        // HashMap, and otherwise ends up raising the error flag.
        viewModel.onActivityCreated(expiredVipRelevantItemsAdapter, intent?.getSerializableExtra(PARAMS))
    }

    private fun setupRecyclerView() {
        // The column count comes from a resource, so it can differ per configuration.
        StaggeredGridLayoutManager(resources.getInteger(R.integer.staggered_column_count), StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            isItemPrefetchEnabled = false
            expired_ad_suggestions.layoutManager = this
        }
        expired_ad_suggestions.adapter = expiredVipRelevantItemsAdapter
    }

    override fun doNegativeClick(bundle: Bundle?) {
    }

    override fun doPositiveClick(bundle: Bundle?) {
        // The error dialog's positive button closes the screen. Its negative button does nothing.
        finish()
    }

    companion object {
        /**
         * The adapter uses this label for click events.
         */
        const val SimilarItemsClickedGALabel = "Clicked"

        /**
         * The intent extra key under which the query parameter map is read.
         */
        @JvmStatic
        val PARAMS = "PARAMS"
    }
}
