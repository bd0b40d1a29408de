/*
 * Shows a single row of recommended items for a category, using the category ID and item count
 * passed in the fragment arguments. onCreate builds the SoftFiltersViewModel through its factory,
 * starts observing its resource LiveData, and only then asks for the first count. A successful
 * resource rebuilds the grid through showData, while any other status hides the section title. A
 * click on an item opens that item's action link through InternalRedirectActivity.
 */
package nl.brisabex.android.themepage.softfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.soft_filters_layout.*
import nl.brisabex.android.R
import nl.brisabex.android.activity.redirect.InternalRedirectActivity
import nl.brisabex.android.datamodel.RecommendedItem
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.mpapi.ResourceStatus
import nl.brisabex.android.themepage.RecommendationsAdapter
import nl.brisabex.android.utils.ItemClickSupport

class SoftFiltersFragment : MpFragment() {
    // The ID of the category
    private var categoryId: Int = 0
    // The ViewModel
    private lateinit var filtersViewModel: SoftFiltersViewModel
    // Function which passes the data to the UI
    private fun showData(items: List<RecommendedItem>?) {
        sectionTitle.text = getString(R.string.softFiltersCarsSection2Title)
        sectionTitle.visibility = View.VISIBLE
        val numItems = items?.size ?: 0
        // A null list becomes an empty list, so the adapter always gets a count that matches its
        // list.
        val adapter = RecommendationsAdapter(activity, numItems, (items ?: mutableListOf()) as MutableList<RecommendedItem>)
        sectionButtons.setHasFixedSize(true)
        // The span count equals the number of items, so all items share one row. For example, 4
        // items give 4 columns, and 0 items are raised to 1 because a grid needs at least one
        // span.
        sectionButtons.layoutManager = GridLayoutManager(context, numItems.coerceAtLeast(1))
        sectionButtons.adapter = adapter
        // take care of clicks on the items
        ItemClickSupport.addTo(sectionButtons).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                // The position is looked up in the list this call of showData received. If that
                // list is null, the click is ignored.
                val item: RecommendedItem = items?.get(position) ?: return
                InternalRedirectActivity.redirectToUri(activity, item.actionLink)
            }
        })
    }
    // function which adjust the UI to show error state
    private fun showErrorState() {
        sectionTitle.visibility = View.GONE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // read the ID of the passed category from the arguments
        val args = arguments!!
        categoryId = args.getInt(CATEGORY_ID)
        // Create a ViewModel the first time the system calls this
        filtersViewModel = ViewModelProviders.of(this, SoftFiltersViewModelFactory(categoryId))[SoftFiltersViewModel::class.java]
        // React on changes of the data
        filtersViewModel.softFiltersRes.observe(this, Observer { resource ->
            if (resource?.status == ResourceStatus.SUCCESS) {
                showData(resource.data)
            } else {
                showErrorState()
            }
        })
        // The ViewModel only reloads when this count differs from the last one, so the same value
        // does not fetch again.
        filtersViewModel.updateFor(args.getInt(NUM_ITEMS))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.soft_filters_layout, container, false)
    }
    /**
     * This may only be called after onCreate, because filtersViewModel is lateinit.
     */
    fun updateFor(numItems: Int) {
        filtersViewModel.updateFor(numItems)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        // Fragment's static private constants
        private const val CATEGORY_ID = "categoryId"
        private const val NUM_ITEMS = "numItems"
        // Static Helper functions
        @JvmStatic
        fun getArguments(categoryId: Int, numItems: Int) : Bundle {
            val args: Bundle = Bundle()
            args.putInt(CATEGORY_ID, categoryId)
            args.putInt(NUM_ITEMS, numItems)
            return args
        }
        /// Create this Fragment passing the arguments
        @JvmStatic fun createWith(arguments: Bundle): SoftFiltersFragment {
            val f = SoftFiltersFragment()
            f.arguments = arguments
            return f
        }
    }
}
