/*
 * Shows one category's buckets as an expandable list and lets the user open search results for a
 * single subcategory or for the whole category. The category id travels in the fragment arguments,
 * builds the view-model factory, and is reused by the view-all button. After the view exists,
 * onViewCreated asks the view model to load, wires the list and the retry button, then observes
 * the bucket resource and switches between the progress, list and error containers. Taps in the
 * nested lists come back through the adapter's callback, which looks the category up in the
 * application cache before navigating.
 */
package nl.brisabex.android.features.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.databinding.FragmentCategoryBucketBinding
import nl.brisabex.android.features.category.adapter.CategoryBucketAdapter
import nl.brisabex.android.features.category.viewmodel.L1CategoryBucketViewModel
import nl.brisabex.android.features.category.viewmodel.L1CategoryBucketViewModelFactory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class L1CategoryBucketFragment : Fragment() {
  companion object {
    val TAG = L1CategoryBucketFragment::class.java.simpleName
    private const val KEY_CATEGORY_ID = "key_category_id"
    /**
     * Stores the id under the private key so that categoryId can read it back, including after the
     * fragment is recreated from its arguments.
     */
    fun newInstance(categoryId: Int): L1CategoryBucketFragment {
      val args = Bundle()
      args.putInt(KEY_CATEGORY_ID, categoryId)
      val l1CategoryExpandedListFragment = L1CategoryBucketFragment()
      l1CategoryExpandedListFragment.arguments = args
      return l1CategoryExpandedListFragment
    }
  }

  private var binding: FragmentCategoryBucketBinding by viewLifecycleBinding()
  /**
   * Read once, on first access. With no arguments the id falls back to 0, and that 0 then flows
   * into both the view model and the view-all navigation.
   */
  private val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) {
    arguments?.getInt(KEY_CATEGORY_ID) ?: 0
  }

  /**
   * Created on first use, which happens in onViewCreated, when the arguments are already attached.
   * The provider scoped to this fragment hands back the same view model on later calls.
   */
  private val viewModel: L1CategoryBucketViewModel by lazy(LazyThreadSafetyMode.NONE) {
    val factory = L1CategoryBucketViewModelFactory(categoryId)
    ViewModelProvider(this, factory).get(L1CategoryBucketViewModel::class.java)
  }
  /**
   * Handed down through the bucket rows to every nested subcategory list. A tap navigates and is
   * tracked only when the cache holds the tapped category; on a cache miss nothing happens.
   */
  private val categoryAdapter =
    CategoryBucketAdapter {
        l1Category ->
      val cachedCategory =
        MpApplication.categoryCache.getCachedCategory(l1Category.id)
      if (cachedCategory != null) {
        AdSearchResultsActivity.browseTo(cachedCategory, false, requireContext())
        val gaEventCategory = GAEventCategory.L1_NEW_PAGE
        MpAnalyticsTracker.trackEvent(gaEventCategory, "L2CategoryClicked", gaEventCategory.labelForTracking)
      }
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Assigned here, before onViewCreated reads any view through it.
    this.binding = FragmentCategoryBucketBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // setUpRecyclerView runs before observe, so the adapter is attached before any SUCCESS state
    // pushes items into it.
    viewModel.load()
    setUpRecyclerView()
    setUpErrorView()
    // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed.
    viewModel.categoryBucketsLiveData.observe(
      viewLifecycleOwner,
      { categoryBucketsResource ->
        when (categoryBucketsResource.status) {
          ResourceStatus.LOADING -> {
            binding.progressBarContainer.visibility = View.VISIBLE
            binding.categoryExpandableListRecyclerView.visibility = View.GONE
            binding.errorStateContainer.visibility = View.GONE
            // The view-all button is hidden whenever the list itself is not shown.
            setUpViewAllButton(false)
          }
          ResourceStatus.SUCCESS -> {
            // A null payload becomes an empty list, which still clears the previous buckets from
            // the adapter.
            categoryAdapter.addItems(categoryBucketsResource.data ?: arrayListOf())
            binding.progressBarContainer.visibility = View.GONE
            binding.categoryExpandableListRecyclerView.visibility = View.VISIBLE
            binding.errorStateContainer.visibility = View.GONE
            setUpViewAllButton(true)
          }
          ResourceStatus.ERROR -> {
            binding.progressBarContainer.visibility = View.GONE
            binding.categoryExpandableListRecyclerView.visibility = View.GONE
            binding.errorStateContainer.visibility = View.VISIBLE
            setUpViewAllButton(false)
          }
          else -> Unit
        }
      },
    )
  }

  private fun setUpRecyclerView() {
    // If the divider drawable can't be resolved, the list is set up without dividers instead of
    // failing.
    val drawable =
      ContextCompat.getDrawable(requireContext(), R.drawable.divider)
    val itemDecoration =
      if (drawable != null) DividerItemDecorator(drawable) else null
    binding.categoryExpandableListRecyclerView.apply {
      if (itemDecoration != null) {
        addItemDecoration(itemDecoration)
      }
      layoutManager =
        LinearLayoutManager(
          context,
        )
      adapter = categoryAdapter
    }
  }

  private fun setUpErrorView() {
    // Retry calls load again, and the observer registered in onViewCreated renders whatever states
    // follow.
    binding.errorStateButton.setOnClickListener { viewModel.load() }
  }

  /**
   * Called on every state change, so the click listener is replaced each time while the visibility
   * follows isCategoriesLoaded.
   */
  private fun setUpViewAllButton(isCategoriesLoaded: Boolean) {
    binding.categoryViewAllButtonContainer.apply {
      visibility = if (isCategoriesLoaded) View.VISIBLE else View.GONE
      setOnClickListener {
        // Tracks first, then navigates with the cached category when it is present; a cache miss
        // still navigates, using the raw id.
        MpAnalyticsTracker.trackEvent(GAEventCategory.L1_PAGE_TOP, "Clicked_All", categoryId.toString())
        val cachedCategory = MpApplication.categoryCache.getCachedCategory(categoryId)
        if (cachedCategory != null) {
          AdSearchResultsActivity.browseTo(cachedCategory, false, context)
        } else {
          AdSearchResultsActivity.browseTo(categoryId, context)
        }
      }
    }
  }
}
