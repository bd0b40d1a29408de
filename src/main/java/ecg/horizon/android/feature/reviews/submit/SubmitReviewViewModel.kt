/*
 * Holds the state of one review flow for a conversation. The review request is loaded from the
 * repository. As each result passes through the mapped LiveData, its questions are filtered to
 * supported types and a ReviewQuestionState is built from them. Page changes set the current index
 * and question, answer setters record into that state, and each change recomputes
 * isNextQuestionAllowed. Posting puts the collected answers into postRating, which switchMap turns
 * into a repository call.
 */
package ecg.horizon.android.feature.reviews.submit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.mpapi.ResourceStatus
import ecg.horizon.android.feature.reviews.ReviewsRepo
import ecg.horizon.android.feature.reviews.model.PostReviewRequest
import ecg.horizon.android.feature.reviews.model.ReviewCategory
import ecg.horizon.android.feature.reviews.model.ReviewQuestion
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import ecg.horizon.android.feature.reviews.model.SubmitReviewResponse
import com.evtetec.android.core.utils.livedata.AbsentLiveData

class SubmitReviewViewModel(private val reviewsRepo: ReviewsRepo, private val conversationId: String) :
    ViewModel() {
    private val reviewRequestRes = reviewsRepo.getReviewRequest(conversationId)
    /**
     * The filtering side effect runs only when the mapped LiveData delivers a value, which needs
     * an observer. Until then, reviewQuestionState stays null.
     */
    val reviewRequest: LiveData<Resource<ReviewRequest>> = reviewRequestRes.map {
        onReviewRequestReceived(it)
        it
    }
    private val postRating = MutableLiveData<List<ReviewCategory>?>()
    /**
     * A null value switches to an AbsentLiveData instead of calling the repository. This lets
     * onReviewPosted detach the post result until postReview sets answers again.
     */
    val postReviewResponse: LiveData<Resource<SubmitReviewResponse>> = postRating.switchMap {
        if (it != null) {
            reviewsRepo.postReview(PostReviewRequest(conversationId, it))
        } else {
            AbsentLiveData.create()
        }
    }
    var reviewQuestionState: ReviewQuestionState? = null
    var currentReviewQuestion: ReviewQuestion? = null

    val isNextQuestionAllowed = MutableLiveData<Boolean>()

    private var currentQuestionIndex: Int = 0

    var isOneStarWarningDialogShown = false

    private fun getReviewRequestQuestions(): List<ReviewQuestion>? {
        return reviewRequest.value?.data?.questions
    }

    // Keeps only questions of a supported type, both in the state and in the received request
    private fun onReviewRequestReceived(reviewRequestRes: Resource<ReviewRequest>) {
        if (reviewRequestRes.status == ResourceStatus.SUCCESS) {
            reviewRequestRes.data?.questions?.let { questions ->
                val supportedQuestionTypes = arrayListOf<String>()
                ReviewQuestion.SupportedQuestionTypes.values().forEach {
                    supportedQuestionTypes.add(it.type)
                }
                val filteredQuestion = questions.filter { question ->
                    supportedQuestionTypes.contains(question.type)
                }
                reviewQuestionState = ReviewQuestionState(filteredQuestion)

                // The request data is overwritten with the filtered list, so question indices used
                // by getReviewRequestQuestions match those in the state.
                reviewRequestRes.data?.questions = filteredQuestion
            }
        }
    }

    private fun setReviewQuestion() {
        val numberOfQuestions: Int = getReviewRequestQuestions()?.size ?: return
        // Indices outside the list leave currentReviewQuestion unchanged. Before the request has
        // data, the method returns early.
        if (currentQuestionIndex in 0 until numberOfQuestions) {
            currentReviewQuestion = getReviewRequestQuestions()?.get(currentQuestionIndex)
        }
    }

    fun onReviewPosted() {
        postRating.value = null
    }

    fun postReview() {
        postRating.value = reviewQuestionState?.getReviewAnswers()
    }

    fun setCharacteristicAnswer(characteristicId: Int, select: Boolean) {
        val category = currentReviewQuestion?.category ?: return
        reviewQuestionState?.setCharacteristicId(characteristicId, currentQuestionIndex, category, select)
        updateIsNextStageEnabled()
    }

    fun setNewQuestion(newPageIndex: Int) {
        currentQuestionIndex = newPageIndex
        setReviewQuestion()

        // If no question is current yet, for example before the request loads, this leaves
        // isNextQuestionAllowed unset.
        updateIsNextStageEnabled()
    }

    fun setOverallRating(score: Int) {
        // Scores outside 1..5, such as 0 or 6, are ignored without any update.
        if (score in 1..5) {
            val category = currentReviewQuestion?.category ?: return
            reviewQuestionState?.setScore(category, score)
            updateIsNextStageEnabled()
        }
    }

    private fun updateIsNextStageEnabled() {
        val reviewQuestion = currentReviewQuestion ?: return
        val reviewQuestionType = reviewQuestion.type ?: return
        val category = reviewQuestion.category ?: return

        // Optional questions always allow moving on. Required ones ask the state whether the
        // question at the current index is answered.
        if (reviewQuestion.isRequired) {
            isNextQuestionAllowed.value = reviewQuestionState?.isReviewQuestionAnswered(
                category,
                reviewQuestionType,
                currentQuestionIndex
            )
        } else {
            isNextQuestionAllowed.value = true
        }
    }

    fun getRevieweeId(): String? {
        return reviewRequest.value?.data?.reviewee?.id
    }

    fun getRevieweeName(): String? {
        return reviewRequest.value?.data?.reviewee?.nickname
    }
}
