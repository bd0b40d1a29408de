/*
 * Runs the review submission screen. It first builds a ReviewRequest from intent extras to fill
 * the header, and starts a pager with one placeholder score question. It then observes three
 * view-model streams: the review request, the post response and whether the next question is
 * allowed. A successful load fills the header and passes the data to the pager controller. A
 * successful post records analytics, opens the thanks screen and finishes. The analytics helper
 * comes from the extras in onCreate or from the first successful load, and the page index and
 * begin-tracked flag survive recreation through the saved state.
 */
package com.evtetec.android.feature.reviews.submit

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.core.utils.images.ImageManager
import com.evtetec.android.feature.reviews.model.ReviewAd
import com.evtetec.android.feature.reviews.model.ReviewPerson
import com.evtetec.android.feature.reviews.model.ReviewQuestion
import com.evtetec.android.feature.reviews.model.ReviewRequest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseActivity
import unnamed.R
import unnamed.SelfClosable
import unnamed.SubmitReviewBinding

class SubmitReviewActivity : BaseActivity(), SelfClosable {

    /**
     * The view model is built by Koin with the conversation id extra as its parameter, so each
     * conversation gets its own loading state.
     */
    private val viewModel: SubmitReviewViewModel by viewModel { parametersOf(intent.getStringExtra("horizon.conversation.id")) }

    private val imageManager: ImageManager by inject()
    private lateinit var binding: SubmitReviewBinding
    private lateinit var submitReviewPagerController: SubmitReviewPagerController
    private var reviewAnalyticsHelper: SubmitReviewAnalyticsHelper? = null
    /**
     * Restored from the saved state, this keeps the success observer from sending the begin and
     * first page-load events a second time after the activity is recreated.
     */
    private var isBeginTracked = false

    /**
     * A new question is built on each access with only its type set to score; the pager starts
     * with this single question as its only page.
     */
    private val emptyReviewScoreQuestion: ReviewQuestion
        get() = ReviewQuestion().apply { type = ReviewQuestion.SupportedQuestionTypes.SCORE.type }

    /**
     * Returns null unless the ad URN extra is present, and the other extras inside may still be
     * null; a missing direction extra defaults to true, which gives "B2S".
     */
    private fun getInitialData(intent: Intent): ReviewRequest? =
        if (intent.hasExtra("horizon.ad.urn")) {
            ReviewRequest(
                reviewee =
                    ReviewPerson(
                        id = intent.getStringExtra("horizon.other.user.id"),
                        nickname = intent.getStringExtra("horizon.other.user.name"),
                    ),
                revieweeTransactionRole = getReviewDirection(intent.getBooleanExtra("horizon.review.direction", true)),
                advertisement =
                    ReviewAd(
                        id = intent.getStringExtra("horizon.ad.urn"),
                        title = intent.getStringExtra("horizon.ad.title"),
                        imageUrl = intent.getStringExtra("horizon.image.url"),
                    ),
            )
        } else {
            null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubmitReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = getString(R.string.rateYourExperience)

        // A null bundle or a missing key both give false.
        isBeginTracked = savedInstanceState?.getBoolean(BEGIN_TRACKED) == true
        val initialData = getInitialData(intent)
        initialData?.let { setViews(it) }
        val reviewedAdvertisementId = initialData?.reviewee?.id
        val advertisementId = initialData?.advertisement?.id
        // The helper is built here only when both ids came from the extras; otherwise it is left
        // null and is created later by the success observer.
        if (reviewedAdvertisementId != null && advertisementId != null) {
            reviewAnalyticsHelper = SubmitReviewAnalyticsHelper(reviewedAdvertisementId, advertisementId, analyticsTracker)
        }

        // Only on first creation, so a recreated activity does not resend these events; "1" is the
        // 1-based number of the first page.
        if (savedInstanceState == null) {
            reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingBegin)
            reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad, "1")
        }

        val pagerAdapter =
            ReviewPagerAdapter(
                fragmentManager = supportFragmentManager,
                reviewQuestions = listOf(emptyReviewScoreQuestion),
                viewModel = viewModel,
            )
        // On recreation the controller resumes at the saved page; otherwise it starts at page 0.
        val pageIndex = savedInstanceState?.getInt(CURRENT_PAGE_INDEX) ?: 0
        submitReviewPagerController = SubmitReviewPagerController(binding.submitReviewLayout, pagerAdapter, viewModel, pageIndex)
        initObservers()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putInt(CURRENT_PAGE_INDEX, submitReviewPagerController.currentPage)
        // Saves whether a helper exists; onCreate reads this back as isBeginTracked, so a helper
        // that existed before recreation suppresses a second begin event.
        savedInstanceState.putBoolean(BEGIN_TRACKED, reviewAnalyticsHelper != null)
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun initObservers() {
        viewModel.reviewRequest.observe(this) { state ->
            state?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> binding.progressBar.visibility = View.VISIBLE
                    ResourceStatus.SUCCESS -> {
                        // possibly this will be triggered multiple times, but only initialize analytics helper for the first time
                        if (reviewAnalyticsHelper == null && state.data?.reviewee?.id != null && state.data?.advertisement?.id != null) {
                            reviewAnalyticsHelper =
                                SubmitReviewAnalyticsHelper(state.data!!.reviewee!!.id!!, state.data!!.advertisement!!.id!!, analyticsTracker)
                            // Begin events are skipped when a previous instance already had a
                            // helper, even though this helper is new.
                            if (!isBeginTracked) {
                                reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingBegin)
                                reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad, "1")
                            }
                        }
                        binding.progressBar.visibility = View.GONE
                        // Replaces the header built from the extras with the loaded data and binds
                        // the next button again to the same controller.
                        setViews(state.data!!)
                        submitReviewPagerController.onReviewRequestReceived(state.data!!, reviewAnalyticsHelper)
                    }
                    ResourceStatus.ERROR -> {
                        binding.progressBar.visibility = View.GONE
                        // A null server message falls back to a generic text, and the dialog then
                        // finishes the activity.
                        showErrorDialog(state.message)
                    }

                    else -> {}
                }
            }
        }

        viewModel.postReviewResponse.observe(this) { state ->
            state?.let {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        // Called on both success and error, right after the result is handled.
                        viewModel.onReviewPosted()
                        // The success event carries the answers from the current question state,
                        // which may be null.
                        reviewAnalyticsHelper?.trackEventWithContextAndScore(
                            SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingSuccess,
                            viewModel.reviewQuestionState?.getReviewAnswers(),
                        )
                        binding.moveNext.isEnabled = true
                        moveToThanksForReviewing()
                    }

                    ResourceStatus.ERROR -> {
                        binding.progressBar.visibility = View.GONE
                        Snackbar.make(binding.moveNext, getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show()
                        viewModel.onReviewPosted()
                        reviewAnalyticsHelper?.trackPageChangeEvent(SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingFail)
                        binding.moveNext.isEnabled = true
                    }

                    ResourceStatus.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                        // Disabling next during the post keeps a second submit from starting while
                        // one is in flight; success and error both enable it again.
                        binding.moveNext.isEnabled = false
                    }

                    else -> {}
                }
            }
        }

        viewModel.isNextQuestionAllowed().observe(this) {
            // A null value counts as not allowed.
            binding.moveNext.isEnabled = it == true
        }
    }

    /**
     * The boolean extra is true for a buyer, giving "B2S"; false gives "S2B".
     */
    private fun getReviewDirection(userIsBuyer: Boolean): String {
        return if (userIsBuyer) {
            "B2S"
        } else {
            "S2B"
        }
    }

    private fun moveToThanksForReviewing() {
        // With no reviewee name the thanks screen is skipped, but the activity still finishes.
        viewModel.getRevieweeName()?.let {
            startActivity(ThanksForReviewActivity.getLaunchIntent(this, it))
        }
        finish()
    }

    /**
     * super is not called, so the controller alone decides whether to step back a page or leave
     * the flow.
     */
    override fun onBackPressed() {
        // Go back to previous item in submit review flow
        submitReviewPagerController.onBackPressed(this)
    }

    private fun setViews(reviewRequest: ReviewRequest) {
        binding.adTitleView.text = reviewRequest.advertisement?.title
        reviewRequest.reviewee?.let { binding.userNameView.text = it.nickname }
        setAdImage(reviewRequest)
        // The listener is set each time setViews runs, so the latest one replaces the earlier one.
        binding.moveNext.setOnClickListener { submitReviewPagerController.onNextPagePressed() }
    }

    private fun setAdImage(reviewRequest: ReviewRequest) {
        reviewRequest.advertisement?.imageUrl?.let {
            // The grey placeholder drawable is passed along with the URL; nothing is loaded when
            // the ad or its URL is null.
            imageManager.loadBitmapInBackground(it, binding.adImageView, R.drawable.no_image_grey_back)
        }
    }

    private fun showErrorDialog(errorMessageFromNetwork: String?) {
        warnAndFinish(errorMessageFromNetwork ?: getString(R.string.couldNotRetrieveReviewContentNow))
    }

    private fun warnAndFinish(message: String) {
        AlertDialogs.BrandedAlertDialogBuilder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }.create().show()
    }

    override fun onCancel() {
        finish()
    }

    override fun closeSelf() {
        // The cancel event reports the page 1-based, so controller page 0 is sent as "1".
        reviewAnalyticsHelper?.trackPageChangeEvent(
            SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingCancel,
            (submitReviewPagerController.currentPage + 1).toString(),
        )
        super.closeSelf()
    }

    companion object {
        private const val CURRENT_PAGE_INDEX = "currentPageIndex"
        private const val BEGIN_TRACKED = "beginTracked"
    }
}
