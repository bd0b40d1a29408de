/*
 * Shows a seller's rating summary and list of reviews. onCreate sets the layout and asks the view
 * model for the reviews of the inherited sellerInformation's user, then observes the result. A
 * null result shows a connection-error toast and closes the screen. Otherwise showReviews fills
 * the header texts, shows only the logo of the review provider in use, and hands the review list
 * to SellerReviewsAdapter.
 */
package nl.brisabex.android.activity.seller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.reviews.model.dto.SellerReview
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.datamodel.newapi.ReviewSummary

class SellerReviewsActivity : BaseSellerActivity() {

    /**
     * Created lazily on first access in onCreate; ViewModelProvider returns the same instance
     * after a configuration change, so its cached reviews are reused.
     */
    private val sellerProfileActivityViewModel: SellerReviewsActivityViewModel by lazy {
        ViewModelProvider(this)[SellerReviewsActivityViewModel::class.java]
    }

    /**
     * Swaps the progress bar for the header, then fills it from the profile's review summary.
     */
    private fun showReviews(
        sellerProfile: SellerProfile,
        sellerReviewsData: List<SellerReview>
    ) {
        findViewById<ProgressBar>(R.id.sellerProfileProgressBar).visibility = View.GONE
        findViewById<LinearLayout>(R.id.sellerReviewsHeader).visibility = View.VISIBLE

        findViewById<TextView>(R.id.sellerProfileName).text = sellerProfile.title
        supportActionBar?.title = getString(R.string.experienceWith, sellerProfile.title)
        findViewById<AppCompatRatingBar>(R.id.sellerProfileRating).rating =
            sellerProfile.reviewSummary.stars
        findViewById<TextView>(R.id.sellerProfileReviewsNumberText).text = getString(
            R.string.sellerProfileInfoReviewsL,
            sellerProfile.reviewSummary.numberOfReviews
        )
        findViewById<TextView>(R.id.sellerProfileActiveSinceText).text = getString(
            R.string.activeOnTenantLong,
            sellerProfile.activeSince.label
        )
        // Each branch hides the logo of the other provider: TEVREDEN hides the Klanten image, and
        // any other provider hides the Tevreden image.
        val provider = sellerProfile.reviewSummary.provider
        findViewById<TextView>(R.id.sellerReviewsProvidedBy).text =
            if (provider == ReviewSummary.Provider.TEVREDEN) {
                findViewById<ImageView>(R.id.sellerReviewsKlanten).visibility = View.GONE
                getString(
                    R.string.sellerReviewsProvidedby,
                    getString(R.string.sellerReviewsTevreden)
                )
            } else {
                findViewById<ImageView>(R.id.sellerReviewsTevreden).visibility = View.GONE
                getString(
                    R.string.sellerReviewsProvidedby,
                    getString(R.string.sellerReviewsKlantentvertellen)
                )
            }

        // The count comes from the reviews actually received, not from the summary's
        // numberOfReviews, so the two numbers can differ.
        findViewById<TextView>(R.id.sellerReviewListHeader).text = getString(
            R.string.sellerReviewsLatests,
            sellerReviewsData.size
        )
        // The adapter gets the whole list at once and adds one footer row after the last review.
        findViewById<RecyclerView>(R.id.sellerReviewsList).apply {
            layoutManager = LinearLayoutManager(this@SellerReviewsActivity)
            addItemDecoration(DividerItemDecoration(
                    this@SellerReviewsActivity,
                    RecyclerView.VERTICAL
                )
            )
            adapter = SellerReviewsAdapter(sellerReviewsData)
        }
    }

    /**
     * Finishing the activity after the toast returns the user to the previous screen.
     */
    fun error() {
        Toast.makeText(
            this,
            getString(R.string.noConnectionError),
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seller_reviews)

        // Throws if the base class has not set sellerInformation. Because the observer is bound to
        // this activity's lifecycle, it runs only while the activity is started.
        sellerProfileActivityViewModel.sellerReview(
            mergedApi.capiService,
            sellerInformation!!.userId
        ).observe(
            this
        ) {
            // Null comes from the view model when the response was not an ApiSuccessResponse, or
            // when a cached null is replayed.
            if (it == null) {
                error()
            } else {
                showReviews(it.sellerProfile, it.reviews)
            }
        }
    }

    companion object {
        @JvmStatic
        fun showForUser(sellerInformation: SellerInformation, context: Context): Intent {
            return BaseSellerActivity.showForUser(sellerInformation, context, SellerReviewsActivity::class.java)
        }
    }
}
