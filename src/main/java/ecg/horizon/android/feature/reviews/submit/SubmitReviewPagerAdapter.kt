/*
 * Turns review questions into one fragment per supported question. Score questions get a score
 * fragment, characteristics questions get a characteristics fragment, and any other type is
 * skipped. Fragments are built eagerly and kept in a list that getItem indexes, so page positions
 * follow the order of the kept questions.
 */
package ecg.horizon.android.feature.reviews.submit

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ecg.horizon.android.feature.reviews.model.ReviewQuestion

class SubmitReviewPagerAdapter(
    fm: FragmentManager,
    reviewQuestions: List<ReviewQuestion>,
    val viewModel: SubmitReviewViewModel
) : FragmentStatePagerAdapter(fm) {
    private var reviewQuestionList = reviewQuestions
    private var reviewQuestionFragments: ArrayList<ReviewQuestionFragment> = getReviewQuestionFragments(reviewQuestions)

    /**
     * This can be smaller than the number of questions when some have unsupported types.
     */
    override fun getCount() = reviewQuestionFragments.size

    fun setReviewQuestionList(reviewQuestions: List<ReviewQuestion>) {
        reviewQuestionList = reviewQuestions
        // Every fragment is rebuilt here, and nothing in this method notifies the pager of the
        // change.
        reviewQuestionFragments = getReviewQuestionFragments(reviewQuestions)
    }

    private fun getReviewQuestionFragments(reviewQuestionList: List<ReviewQuestion>): ArrayList<ReviewQuestionFragment> {
        val fragments = arrayListOf<ReviewQuestionFragment>()
        reviewQuestionList.forEach {
            if (it.type == ReviewQuestion.SupportedQuestionTypes.SCORE.type) {
                fragments.add(ReviewScoreFragment.newInstance(it))
            } else if (it.type == ReviewQuestion.SupportedQuestionTypes.CHARACTERISTICS.type) {
                fragments.add(ReviewCharacteristicsFragment.newInstance(it))
            }
        }
        return fragments
    }

    override fun getItem(position: Int): ReviewQuestionFragment {
        return reviewQuestionFragments[position]
    }
}
