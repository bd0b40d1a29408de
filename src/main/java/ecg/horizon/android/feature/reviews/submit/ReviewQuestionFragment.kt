/*
 * Base page for one review question. It inflates the shared question layout and reads a serialized
 * ReviewQuestion from the fragment arguments once the view exists. It shows the question title,
 * then hands the question and any saved state to the subclass's initViews. The view model is
 * shared with the hosting activity, so every question page writes into the same review being
 * built.
 */
package ecg.horizon.android.feature.reviews.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ecg.horizon.android.feature.reviews.model.ReviewQuestion
import ecg.horizon.android.reviews.databinding.ReviewQuestionBinding
import nl.brisabex.android.utils.viewLifecycleBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

abstract class ReviewQuestionFragment : Fragment() {
    /**
     * Koin's sharedViewModel scopes the instance to the activity; the conversation id comes from
     * the activity intent and is null when that extra is missing.
     */
    protected val viewModel by sharedViewModel<SubmitReviewViewModel> {
        parametersOf(requireActivity().intent.getStringExtra("horizon.conversation.id"))
    }


    var binding: ReviewQuestionBinding by viewLifecycleBinding()

    private fun setViews(reviewQuestion: ReviewQuestion, savedInstanceState: Bundle?) {
        val title = reviewQuestion.text
        binding.reviewQuestionTitleView.run {
            // A null or empty question text hides the title instead of leaving a blank gap.
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = title
        }
        initViews(reviewQuestion, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReviewQuestionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, or without a question stored under REVIEW_QUESTION, initViews is
        // never called and the page keeps its inflated defaults.
        arguments?.let {
            val reviewQuestion = it.getSerializable(REVIEW_QUESTION) as ReviewQuestion?
            reviewQuestion?.let {
                setViews(reviewQuestion, savedInstanceState)
            }
        }
    }

    /**
     * Runs after the title is set, and only when a question was found in the arguments.
     */
    abstract fun initViews(reviewQuestion: ReviewQuestion, savedInstanceState: Bundle?)

    companion object {
        internal const val REVIEW_QUESTION = "ReviewQuestion"
    }
}
