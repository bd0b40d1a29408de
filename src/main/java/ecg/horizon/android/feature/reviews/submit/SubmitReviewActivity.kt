/*
 * Runs a paged flow that shows an ad and the person being reviewed, walks through review questions
 * and posts the review before opening a thank-you screen. The view model is keyed by the
 * conversation id from the intent. It exposes the review request, the post result and whether the
 * next question is allowed, and the observers turn each resource status into progress-bar,
 * next-button and dialog changes. Intent extras can fill in the header and create the analytics
 * helper before the network request finishes. onCreate must build the pager controller before it
 * calls initObservers, because the observers and the lifecycle overrides all call into it.
 */
package ecg.horizon.android.feature.reviews.submit

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import nl.brisabex.android.fragment.dialog.DialogCanceledListener
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.networking.mpapi.ResourceStatus
import ecg.horizon.android.feature.reviews.model.ReviewAd
import ecg.horizon.android.feature.reviews.model.ReviewPerson
import ecg.horizon.android.feature.reviews.model.ReviewQuestion
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SubmitReviewBinding
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SubmitReviewActivity : MpFragmentOverlayActivity(), DialogCanceledListener {

    /**
     * Assigned in onCreate; back handling, closeSelf and onSaveInstanceState dereference it, so
     * they depend on onCreate having run.
     */
    private lateinit var submitReviewPagerController: ReviewQuestionsPagerController
    /**
     * Stays null until both a reviewee id and an ad id are known; every tracking call uses a safe
     * call, so events are dropped while it is null.
     */
    private var reviewAnalyticsHelper: SubmitReviewAnalyticsHelper? = null
    private lateinit var binding: SubmitReviewBinding

    /**
     * Resolved from Koin on first access with the conversation id extra as its parameter; a
     * missing extra passes null.
     */
    protected val viewModel: SubmitReviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SubmitReviewViewModel> {
            parametersOf(intent.getStringExtra("horizon.conversation.id"))
        }
    }

    /**
     * Builds a new question on every read, with only its type set to SCORE, so the adapter starts
     * with a one-item list.
     */
    private val emptyReviewScoreQuestion: ReviewQuestion
        get() {
            val reviewScoreQuestion = ReviewQuestion()
            reviewScoreQuestion.type = ReviewQuestion.SupportedQuestionTypes.SCORE.type
            return reviewScoreQuestion
        }

    /**
     * Gives null when the ad urn extra is absent; the other extras may each be null on their own,
     * and a missing direction defaults to buyer.
     */
    private fun getInitialData(intent: Intent): ReviewRequest? {
        if (intent.hasExtra("horizon.ad.urn")) {
            return ReviewRequest(
                ReviewAd(
                    intent.getStringExtra("horizon.ad.urn"),
                    intent.getStringExtra("horizon.ad.title"),
                    imageUrl = intent.getStringExtra("horizon.image.url"),
                ),
                ReviewPerson(
                    intent.getStringExtra("horizon.other.user.id"),
                    intent.getStringExtra("horizon.other.user.name"),
                ),
                getReviewDirection(
                    intent.getBooleanExtra(
                        "horizon.review.direction",
                        true,
                    ),
                ),
            )
        } else {
            return null
        }
    }

    private fun getReviewDirection(userIsBuyer: Boolean): String {
        // Maps the flag to the enum name as a string, e.g. true gives "B2S" and false gives "S2B".
        return if (userIsBuyer) ReviewRequest.ReviewDirection.B2S.name else ReviewRequest.ReviewDirection.S2B.name
    }

    private fun initObservers() {
        viewModel.reviewRequest.observe(this) { reviewRequestResource ->
            if (reviewRequestResource != null) {
                when (reviewRequestResource.status) {
                    ResourceStatus.LOADING -> binding.progressBar.progressBar.visibility = View.VISIBLE
                    ResourceStatus.SUCCESS -> {
                        // The null check means the helper is created at most once; if onCreate
                        // already built it from intent extras, the begin and page-load events are
                        // not tracked a second time here.
                        if (reviewAnalyticsHelper == null && reviewRequestResource.data?.reviewee?.id != null && reviewRequestResource.data?.advertisement?.id != null) {
                            reviewAnalyticsHelper =
                                SubmitReviewAnalyticsHelper(reviewRequestResource.data?.reviewee!!.id!!, reviewRequestResource.data?.advertisement!!.id!!)
                            reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingBegin)
                            reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad, "1")
                        }
                        binding.progressBar.progressBar.visibility = View.GONE
                        // Assumes SUCCESS always carries data; a null payload throws here.
                        setViews(reviewRequestResource.data!!)

                        // The helper may still be null here, for example when the response lacks a
                        // reviewee or ad id.
                        submitReviewPagerController.onReviewRequestReceived(reviewRequestResource.data!!, reviewAnalyticsHelper)
                    }
                    ResourceStatus.ERROR -> {
                        binding.progressBar.progressBar.visibility = View.GONE
                        // A failed load is not retried: the dialog ends the activity.
                        showErrorDialog(reviewRequestResource.message)
                    }
                }
            }
        }

        viewModel.postReviewResponse.observe(this) { resource ->
            if (resource != null) {
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        binding.progressBar.progressBar.visibility = View.VISIBLE
                        // The next button stays disabled while the post is in flight, so it cannot
                        // be pressed again until the result arrives.
                        binding.moveNext.isEnabled = false
                    }
                    ResourceStatus.SUCCESS -> {
                        binding.progressBar.progressBar.visibility = View.GONE
                        viewModel.onReviewPosted()
                        reviewAnalyticsHelper?.trackEventWithContextAndScore(
                            SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingSuccess,
                            viewModel,
                        )
                        binding.moveNext.isEnabled = true
                        moveToThanksForReviewing()
                    }
                    ResourceStatus.ERROR -> {
                        binding.progressBar.progressBar.visibility = View.GONE
                        // On error the user stays on the current page and the button is re-enabled
                        // so they can submit again.
                        Snackbar.make(binding.moveNext, getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show()
                        viewModel.onReviewPosted()
                        reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingFail)
                        binding.moveNext.isEnabled = true
                    }
                }
            }
        }

        // A null value counts as false, which keeps the button disabled.
        viewModel.isNextQuestionAllowed.observe(this) { bool -> binding.moveNext.isEnabled = bool == true }
    }

    private fun moveToThanksForReviewing() {
        // When the reviewee name is null, no thank-you screen opens, but the activity still
        // finishes.
        viewModel.getRevieweeName()?.let { startActivity(ThanksForReviewActivity.getLaunchIntent(this, it)) }
        finish()
    }

    private fun setAdImage(reviewRequest: ReviewRequest) {
        val mImageManager = MpApplication.getInstance().imageManager
        // Without an image URL the image view is left unchanged.
        val imageUrl = reviewRequest.advertisement?.imageUrl ?: return

        mImageManager.loadBitmapInBackgroundWithoutFitAndFade(
            imageUrl,
            binding.adImageView,
            R.drawable.no_image_grey_back,
            null,
        )
    }

    private fun setViews(reviewRequest: ReviewRequest) {
        binding.adTitleView.text = reviewRequest.advertisement?.title
        reviewRequest.reviewee?.let { reviewee ->
            binding.userNameView.text = reviewee.nickname
        }

        setAdImage(reviewRequest)

        // setViews runs from onCreate and on every SUCCESS, so each call replaces the previous
        // listener.
        binding.moveNext.setOnClickListener(
            View.OnClickListener { view ->
                submitReviewPagerController.onNextPagePressed(this)
            },
        )
    }

    private fun showErrorDialog(errorMessageFromNetwork: String?) {
        // Uses the local fallback text when the network gives no message.
        val errorMessage = errorMessageFromNetwork ?: getString(R.string.couldNotRetrieveReviewContentNow)
        warnAndFinish(errorMessage)
    }

    private fun warnAndFinish(message: String) {
        val myAlertDialog = MpAlertDialog.Builder(this)
        myAlertDialog.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialogInterface, i -> finish() }
        val dialog = myAlertDialog.create()
        dialog.show()
    }

    override fun closeSelf() {
        // The page is reported 1-based: currentPage 0 is sent as "1".
        reviewAnalyticsHelper?.let {
            reviewAnalyticsHelper?.trackPageChangeEvent(
                SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingCancel,
                (submitReviewPagerController.currentPage + 1).toString(),
            )
        }

        super.closeSelf()
    }

    override fun onBackPressed() {
        // Back navigation goes entirely to the pager controller; the superclass is not called
        // here.
        submitReviewPagerController.onBackPressed(this)
    }

    /**
     * Any canceled dialog that reports here closes the whole activity.
     */
    override fun onCancel() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubmitReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = getString(R.string.rateYourExperience)

        // Final check to see if needed data is there
        val initialData = getInitialData(intent)
        if (initialData != null) {
            setViews(initialData)
        }
        initialData?.let {
            if (it.reviewee?.id != null && it.advertisement?.id != null) {
                reviewAnalyticsHelper = SubmitReviewAnalyticsHelper(it.reviewee!!.id!!, it.advertisement!!.id!!)
            }
        }

        // On new page build
        if (savedInstanceState == null) {
            // Runs only on a fresh start, so a recreated activity does not send the begin and
            // page-load events again.
            reviewAnalyticsHelper?.let {
                reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingBegin)
                reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad, "1")
            }
        }

        // The start page is the saved index after recreation, otherwise 0.
        submitReviewPagerController = ReviewQuestionsPagerController(
            binding.submitReviewLayout,
            SubmitReviewPagerAdapter(supportFragmentManager, listOf(emptyReviewScoreQuestion), viewModel),
            viewModel,
            savedInstanceState?.getInt(CURRENT_PAGE_INDEX) ?: 0,
        )

        initObservers()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Stores the page index that onCreate reads back when the pager controller is rebuilt.
        savedInstanceState.putInt(CURRENT_PAGE_INDEX, submitReviewPagerController.currentPage)

        super.onSaveInstanceState(savedInstanceState)
    }

    companion object {
        private const val CURRENT_PAGE_INDEX = "currentPageIndex"
    }
}
