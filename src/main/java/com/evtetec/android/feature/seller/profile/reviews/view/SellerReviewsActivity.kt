/*
 * Shows one seller's review profile: it reads a seller id from the launching intent, asks the view
 * model for that seller's data through the injected service, and observes the result. A non-null
 * profile fills the header, toolbar title, rating, review count, active-since text, provider
 * attribution and review list. A null profile shows a connection-error toast and closes the
 * screen. The intent extra must be present before any loading starts; otherwise the activity
 * finishes at once. onCreate creates the binding and passes it to showReviews instead of keeping
 * it in a field.
 */
package com.evtetec.android.feature.seller.profile.reviews.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.datamodel.reviews.ReviewSummary
import com.evtetec.android.core.datamodel.reviews.SellerReview
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.feature.seller.profile.reviews.viewmodel.SellerReviewsActivityViewModel
import org.koin.android.ext.android.inject
import unnamed.BaseActivity
import unnamed.ResourceIds
import unnamed.SellerProfile
import unnamed.SellerReviewsAdapter
import unnamed.SellerReviewsBinding
import unnamed.SellerReviewsService
import unnamed.addHorizonDividerDecoration

public class SellerReviewsActivity : BaseActivity() {
    /**
     * Koin resolves this lazily on first access, which happens in onCreate when it is handed to
     * the view model.
     */
    private val sellerReviewsService: SellerReviewsService by inject()

    /**
     * Created on first use through ViewModelProvider, so it is scoped to this activity and
     * survives configuration changes.
     */
    private val sellerReviewsActivityViewModel: SellerReviewsActivityViewModel by
        lazy<SellerReviewsActivityViewModel> {
            ViewModelProvider(this).get<SellerReviewsActivityViewModel>(
                SellerReviewsActivityViewModel::class.java,
            )
        }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sellerReviewsBinding: SellerReviewsBinding = SellerReviewsBinding.inflate(getLayoutInflater())
        setContentView(sellerReviewsBinding.getRoot())
        // A missing extra is logged as a breadcrumb and ends the activity, and the return stops
        // the lookup from running without an id.
        val sellerId: String? = getIntent().getStringExtra("sellerId")
        if (sellerId == null) {
            MpCrashAnalytics.leaveBreadcrumb("SellerReviewsActivity started without sellerId")
            finish()
            return
        }

        val sellerReview = sellerReviewsActivityViewModel.sellerReview(sellerReviewsService, sellerId)
        // Updates arrive only while this activity's lifecycle is active, and a null value counts
        // as a failed load.
        sellerReview.observe(this) { sellerProfile: SellerProfile? ->
            if (sellerProfile != null) {
                showReviews(sellerReviewsBinding, sellerProfile, sellerProfile.reviews)
            } else {
                error()
            }
        }
    }

    private fun showReviews(sellerReviewsBinding: SellerReviewsBinding, sellerProfile: SellerProfile, sellerReviewsData: List<SellerReview?>) {
        // The progress bar gives way to the header only once data has arrived.
        sellerReviewsBinding.sellerProfileProgressBar.visibility = View.GONE
        sellerReviewsBinding.sellerReviewsHeader.visibility = View.VISIBLE

        sellerReviewsBinding.sellerProfileName.text = sellerProfile.title
        val supportActionBar = getSupportActionBar()
        // The action bar may be absent, so the title is set only when one exists.
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(ResourceIds.StringIds.experienceWith, sellerProfile.title))
        }
        sellerReviewsBinding.sellerProfileRating.rating = sellerProfile.reviewSummary.stars
        sellerReviewsBinding.sellerProfileReviewsNumberText.text = getString(
            ResourceIds.StringIds.sellerProfileInfoReviewsL,
            sellerProfile.reviewSummary.numberOfReviews,
        )

        sellerReviewsBinding.sellerProfileActiveSinceText.text = getString(
            ResourceIds.StringIds.activeOnTenantLong,
            sellerProfile.activeSince.label,
        )

        // Exactly one of the two provider views stays visible, because each branch hides the other
        // view and then yields the attribution text assigned above. Any provider other than
        // TEVREDEN falls into the second branch.
        val provider = sellerProfile.reviewSummary.provider
        sellerReviewsBinding.sellerReviewsProvidedBy.text =
            if (provider === ReviewSummary.Provider.TEVREDEN) {
                sellerReviewsBinding.sellerReviewsKlanten.visibility = View.GONE
                getString(
                    ResourceIds.StringIds.sellerReviewsProvidedby,
                    getString(ResourceIds.StringIds.sellerReviewsTevreden),
                )
            } else {
                sellerReviewsBinding.sellerReviewsTevreden.visibility = View.GONE
                getString(
                    ResourceIds.StringIds.sellerReviewsProvidedby,
                    getString(ResourceIds.StringIds.sellerReviewsKlantentvertellen),
                )
            }
        // The count here is the list size, including null entries, and can differ from
        // reviewSummary.numberOfReviews shown in the header.
        sellerReviewsBinding.sellerReviewListHeader.text = getString(ResourceIds.StringIds.sellerReviewsLatests, sellerReviewsData.size)

        if (sellerReviewsData.isEmpty()) {
        }
        // This runs on every emission of the observed data, so each new profile gets a fresh
        // layout manager and adapter.
        sellerReviewsBinding.sellerReviewsList.setLayoutManager(LinearLayoutManager(this))
        addHorizonDividerDecoration(sellerReviewsBinding.sellerReviewsList)
        sellerReviewsBinding.sellerReviewsList.setAdapter(SellerReviewsAdapter(sellerReviewsData))
    }

    /**
     * Called when the observed profile is null: it shows a long toast and then finishes the
     * activity.
     */
    fun error() {
        Toast.makeText(this, getString(ResourceIds.StringIds.noConnectionError), Toast.LENGTH_LONG).show()
        finish()
    }
}
