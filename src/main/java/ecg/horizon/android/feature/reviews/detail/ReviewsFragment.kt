/*
 * Shows a user's reviews in a RecyclerView and builds a fresh ReviewsAdapter each time the reviews
 * arrive successfully. The view model keeps track of which rows are expanded. The fragment hands
 * that list to each new adapter, and when the view is torn down it copies the adapter's expanded
 * positions back.
 */
package ecg.horizon.android.feature.reviews.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import ecg.horizon.android.reviews.databinding.ReviewsBinding
import nl.brisabex.android.R
import com.evtetec.android.core.datamodel.user.UserReviewSummary
import nl.brisabex.android.fragment.MpFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The reviews a user received: the summary header and one row per review ([ReviewsAdapter]), read
 * through [ReviewsViewModel] for the "userId" argument; "userName" names the user in the header.
 */
class ReviewsFragment : MpFragment() {

    /**
     * A missing userId is passed to the view model as an empty string.
     */
    private val viewModel: ReviewsViewModel by viewModel { parametersOf(requireArguments().getString("userId") ?: "") }

    private var binding: ReviewsBinding? = null
    private var adapter: ReviewsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReviewsBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.reviewsListView.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so a recreated view receives the latest value again
        // and rebuilds the adapter.
        viewModel.reviews.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val data = resource.data
                    // A new adapter for each success. A null payload gives an empty summary and no
                    // reviews.
                    adapter = ReviewsAdapter(
                        data?.summary ?: UserReviewSummary(),
                        data?.reviews.orEmpty(),
                        requireArguments().getString("userName") ?: "",
                        requireContext(),
                        viewModel.expandedReviewPositions,
                    )
                    binding?.reviewsListView?.adapter = adapter
                }
                // Falls back to the generic retry text when the resource carries no message. Other
                // statuses show nothing.
                ResourceStatus.ERROR ->
                    Toast.makeText(requireContext(), resource.message ?: getString(R.string.errorTryAgainLater), Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        // The expanded rows are kept in the view model, so they stay expanded after recreation.
        adapter?.let {
            // Cleared first, so the saved positions replace the old ones rather than add to them.
            viewModel.expandedReviewPositions.clear()
            viewModel.expandedReviewPositions.addAll(it.getExpandedReviewPositions())
        }
        // Both are dropped, so the fragment holds no views between onDestroyView and a new
        // onCreateView.
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * The extras are copied into a new Bundle, and null extras give empty arguments, in which case
     * userId falls back to the empty string.
     */
    companion object {
        /** The screen's extras ("userId", "userName") become the fragment's arguments. */
        @JvmStatic
        fun createWith(extras: Bundle?) = ReviewsFragment().apply { arguments = Bundle(extras ?: Bundle()) }
    }
}
