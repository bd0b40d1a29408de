/*
 * Shows a recommendations section for a category, fed by the activity-scoped view model's
 * softFiltersRes live data. onCreate subscribes to that data, and each SUCCESS emission fills a
 * grid with the items and wires up clicks. Any other status only adjusts the section titles
 * through setSectionTitle. Callers build the fragment with createWith and a bundle from
 * getArguments, so categoryId is present before the view model is first requested.
 */
package nl.brisabex.android.features.feeds.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.core.ui.fragment.MpFragment
import com.evtetec.android.networking.mpapi.ResourceStatus
import com.evtetec.core.designsystem.utils.toVisibility
import nl.brisabex.android.R
import nl.brisabex.android.activity.redirect.InternalRedirectActivity
import nl.brisabex.android.features.feeds.category.adapter.RecommendationsAdapter
import nl.brisabex.android.utils.ItemClickSupport

class SoftFiltersFragment : MpFragment() {

    /**
     * Falls back to -1 only when there are no arguments; a bundle that lacks the key yields
     * getInt's default of 0.
     */
    private val categoryId: Int by lazy { arguments?.getInt("categoryId") ?: -1 }

    private val factory: L1ViewModelFactory by lazy { L1ViewModelFactory(categoryId) }

    /**
     * Scoped to the host activity, so the factory and its categoryId only matter if the activity
     * holds no L1ViewModel yet.
     */
    private val filtersViewModel: L1ViewModel by lazy {
        ViewModelProvider(requireActivity(), factory)[L1ViewModel::class.java]
    }

    /**
     * At most one of the two titles can be visible, chosen by the view model flag. The non-flag
     * branch also overwrites sectionTitle's text with the section 1 string, replacing the section
     * 2 text that showRecommendations sets first.
     */
    private fun setSectionTitle(show: Boolean) {
        if (filtersViewModel.isVerticalsSearchExperienceBasicFilterL1Enabled) {
            requireView().findViewById<TextView>(R.id.sectionTitleFindWhatFitsYou).visibility = show.toVisibility()
            requireView().findViewById<TextView>(R.id.sectionTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.sectionTitle).visibility = show.toVisibility()
            requireView().findViewById<TextView>(R.id.sectionTitle).text = this.getString(R.string.softFiltersCarsSection1Title)
            requireView().findViewById<TextView>(R.id.sectionTitleFindWhatFitsYou).visibility = View.GONE
        }
    }

    /**
     * One grid span per item puts every item in a single row: 4 items give 4 spans, while null or
     * empty items give count 0 and coerceAtLeast(1) keeps the span count at 1.
     */
    private fun showRecommendations(items: List<RecommendedItem>?) {
        requireView().findViewById<TextView>(R.id.sectionTitle).text = getString(R.string.softFiltersCarsSection2Title)
        requireView().findViewById<TextView>(R.id.sectionTitle).visibility = View.VISIBLE
        val count = items?.size ?: 0
        val adapter = RecommendationsAdapter(activity, count, (items ?: mutableListOf()) as MutableList<RecommendedItem>)
        val recommendationsView = requireView().findViewById<RecyclerView>(R.id.categorySelectionListView)
        recommendationsView.setHasFixedSize(true)
        recommendationsView.layoutManager = GridLayoutManager(recommendationsView.context, count.coerceAtLeast(1))
        recommendationsView.adapter = adapter
        setSectionTitle(show = true)
        ItemClickSupport.addTo(requireView()
            .findViewById(R.id.categorySelectionListView)).setOnItemClickListener { _, position, _ ->
            val selectedItem = items?.get(position) ?: return@setOnItemClickListener
            activity?.let {
                filtersViewModel.onTrackSoftFiltersClicked(selectedItem)
                InternalRedirectActivity.redirectToUri(it, selectedItem.actionLink)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filtersViewModel.softFiltersRes.observe(this) { res ->
            if (res?.status == ResourceStatus.SUCCESS) {
                showRecommendations(res.data)
            } else setSectionTitle(show = false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        = inflater.inflate(R.layout.soft_filters_layout, container, false)

    companion object {
        @JvmStatic
        fun createWith(bundle: Bundle) = SoftFiltersFragment().apply {
            arguments = bundle
        }

        @JvmStatic
        fun getArguments(categoryId: Int) = Bundle().apply {
            putInt("categoryId", categoryId)
        }
    }
}
