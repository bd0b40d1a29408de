/*
 * Renders the information tab of a seller profile from a view model shared with the host activity.
 * After the view is inflated, onActivityCreated subscribes to that model's LiveData streams and
 * fills each section (description, financing, reviews, video, awards, brands, contact, location,
 * business hours, company info) as data arrives. Widget clicks go back to the view model, which
 * replies through trigger streams that this fragment turns into activities or dialogs. The reviews
 * screen returns a saved-seller flag through onActivityResult, which passes it to the host, and
 * the host must be a BaseSellerActivity.
 */
package nl.brisabex.android.activity.seller

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable
import com.evtetec.core.designsystem.utils.toVisibility

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.DescriptionActivity
import nl.brisabex.android.activity.LocationActivity
import nl.brisabex.android.activity.seller.widget.BusinessHoursSummaryWidget
import nl.brisabex.android.activity.seller.widget.CompanyInfoWidget
import nl.brisabex.android.activity.seller.widget.LocationWidget
import nl.brisabex.android.activity.vip.VipFragmentUtils
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.features.vip.SalesRepsWidget
import nl.brisabex.android.fragment.dialog.ShareIntentBuilder
import nl.brisabex.android.fragment.dialog.termsandconditions.SellerTermsAndConditionDialog
import nl.brisabex.android.service.PlayServicesController
import nl.brisabex.android.uielements.DescriptionTextView
import nl.brisabex.android.uielements.MPVideoView
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.utils.imagecaching.ImageManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SellerProfileInfoFragment : Fragment() {

    /**
     * sharedViewModel scopes the instance to the host activity, so this fragment and the activity
     * read and write the same state rather than each holding its own copy.
     */
    internal val viewModel: SellerProfileActivityViewModel by sharedViewModel()

    private val imageManager: ImageManager by inject()

    /**
     * Draws the map snippet only when the state is marked visible; an invisible state leaves
     * whatever snippet was drawn earlier. It is registered with viewLifecycleOwner, so requireView
     * is reached only while the view exists.
     */
    private val showMapObserver = Observer<SellerProfileActivityViewModel.MapViewState> { mapViewState ->
        if (mapViewState.visible) {
            VipFragmentUtils.showMapSnippet(
                mapViewState.latitude,
                mapViewState.longitude,
                requireView().vipMapView
            )
        }
    }

    private val sendEmailObserver = Observer<SellerProfileActivityViewModel.SendEmailTrigger> {
        // The chooser is created with a null title; if no activity can handle the email intent,
        // the exception is caught and the click has no effect.
        try {
            startActivity(Intent.createChooser(ShareIntentBuilder.getEmailIntent(it.to, it.subject), null))
        } catch (activityNotFound: ActivityNotFoundException) {
            // no app available to send the e-mail; ignore
        }
    }

    /**
     * This runs after onCreateView, so requireView and viewLifecycleOwner are valid here.
     * Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a recreated
     * view registers them again without duplicates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each new profile rebinds the click listeners with that profile captured, replacing the
        // earlier listeners, and then refreshes every section in a fixed order.
        viewModel.sellerProfile.observe(viewLifecycleOwner) { sellerProfile ->
                requireView().allDescription.setOnClickListener {
                    // The description screen receives the profile title, the tab header string and
                    // the raw description as string-keyed extras.
                    val descriptionActivityIntent = Intent(activity, DescriptionActivity::class.java).apply {
                        putExtra("extra_title", sellerProfile.title)
                        putExtra(
                                "extra_header",
                                getString(R.string.sellerProfileTabInfo)
                        )
                        putExtra("extra_content", sellerProfile.description)
                    }
                    startActivity(descriptionActivityIntent)
                }

                requireView().sellerProfileInfoFirstReviewLayout.setOnClickListener {
                    // The cast throws ClassCastException if the host activity is not a
                    // BaseSellerActivity; the same precondition holds in onActivityResult.
                    val sellerInformation = (activity as BaseSellerActivity).sellerInformation
                    // The request code 225 (MpRequestCode.RESULT_SELLER_PROFILE) must match the check
                    // in onActivityResult, or the saved-seller result from the reviews screen is
                    // dropped.
                    startActivityForResult(
                            SellerReviewsActivity.showForUser(sellerInformation, it.context),
                            MpRequestCode.RESULT_SELLER_PROFILE
                    )
                }

                requireView().sellerPhoneNumberText.setOnClickListener {
                    // The dial intent starts from the application's last resumed activity rather
                    // than from this fragment; if that is null, nothing opens, but the analytics
                    // event below is still sent. ACTION_DIAL only fills in the dialer and does not
                    // place the call.
                    MpApplication.getInstance().lastResumedActivity?.startActivity(
                            Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + sellerProfile.phone)
                            )
                    )

                    MpAnalyticsTracker.get().sendEvent(
                            GAEventCategory.SELLER_PROFILE,
                            GoogleAnalyticsEvents.SELLER_PROFILE_CALL_PHONE.value,
                            null
                    )
                }

                // Map clicks open the map directly with the captured profile, while the location
                // widget reaches the same openMapView through the view model's openMapTrigger.
                requireView().vipMapView.setOnClickListener { openMapView(sellerProfile) }

                // Several of these methods only ever show their views and never hide them, so a
                // section stays as inflated, or as an earlier profile left it, when the data is
                // absent.
                showDescription(sellerProfile)
                showCarFinancing(sellerProfile)
                showFirstReview(sellerProfile)
                showVideo(sellerProfile)
                showAwards(sellerProfile)
                showBrands(sellerProfile)
                showContactInformation(sellerProfile)
                showLocationInformation(sellerProfile)
                showUniqueSellerPoints(sellerProfile.uniqueSellingPoints)
        }

        // Each widget receives its state and a click callback that only notifies the view model;
        // the resulting trigger is handled by the observer that follows.
        viewModel.businessHoursSummaryViewState.observe(viewLifecycleOwner) { viewState ->
            requireView().sellerBusinessHoursWidget.apply {
                show(viewState) {
                    viewModel.seeAllBusinessHoursClicked()
                }
            }
        }

        // The dialog is attached to the activity's fragment manager, not to this fragment's child
        // manager.
        viewModel.seeAllBusinessHoursTrigger.observe(viewLifecycleOwner) { viewState ->
            BusinessHoursDetailDialog.show(requireActivity().supportFragmentManager, viewState)
        }

        viewModel.companyInfoViewState.observe(viewLifecycleOwner) { viewState ->
            requireView().companyInformationWidget.apply {
                show(viewState) {
                    viewModel.viewTermsAndConditionsClicked()
                }
            }
        }

        viewModel.viewTermsAndConditionsTrigger.observe(viewLifecycleOwner) { sellerId ->
            showTermsAndConditionsDialog(sellerId)
        }

        viewModel.locationViewState.observe(viewLifecycleOwner) { viewState ->
            requireView().sellerProfileLocationWidget.apply {
                show(viewState) {
                    viewModel.openMap()
                }
            }
        }

        // Both this observer and showLocationInformation can draw into vipMapView; whichever runs
        // last determines the snippet that is shown.
        viewModel.mapViewState.observe(viewLifecycleOwner, showMapObserver)

        viewModel.locationSectionLabelState.observe(viewLifecycleOwner) { show ->
            requireView().sellerProfileLocationHeader.visibility = if (show) View.VISIBLE else View.GONE
        }

        viewModel.openMapTrigger.observe(viewLifecycleOwner) { sellerProfile ->
            openMapView(sellerProfile)
        }

        viewModel.sendEmailTrigger.observe(viewLifecycleOwner, sendEmailObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The saved flag is applied only for RESULT_OK on this request code; a missing intent or a
        // missing extra both fall back to false.
        if (requestCode == MpRequestCode.RESULT_SELLER_PROFILE && resultCode == Activity.RESULT_OK) {
            (activity as BaseSellerActivity).setSellerSavedForUser(data?.getBooleanExtra("extra_result_seller_saved", false) ?: false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_seller_profile_info, container, false)
    }

    private fun openMapView(sellerProfile: SellerProfileModel) {
        // The map opens only when both device checks pass; any exception from the checks or from
        // startActivity is swallowed, so a failure simply leaves the user on this screen.
        try {
            // no google maps, dont open anything
            if (PlayServicesController.checkGooglePlayServicesAvailability(false) &&
                    // open maps only when opengl works well
                    MpDataModel.deviceSupportsOpenGlEs2()) {

                val mapIntent = LocationActivity.createIntentFromSellerProfile(context, sellerProfile)

                startActivity(mapIntent)
            }
        } catch (ignored: Exception) {
            // the map could not be opened; ignore
        }
    }

    /**
     * A null or empty awards string changes nothing, leaving the header and text at their current
     * visibility.
     */
    private fun showAwards(sellerProfile: SellerProfileModel) {
        if (!sellerProfile.awards.isNullOrEmpty()) {
            // Html.fromHtml renders the awards markup into styled text before it is set on the
            // view.
            requireView().sellerInfoAwards.text = Html.fromHtml(sellerProfile.awards)
            requireView().sellerInfoAwards.visibility = View.VISIBLE
            requireView().sellerProfileInfoAwardsHeader.visibility = View.VISIBLE
        }
    }

    private fun showBrands(sellerProfile: SellerProfileModel) {
        if (!sellerProfile.brands.isNullOrEmpty()) {

            // The column count comes from an integer resource, so it can differ by configuration;
            // with a value of 3, nine brands fill three rows.
            val gridColumns = resources.getInteger(R.integer.sellerProfileBrandsColumns)

            requireView().sellerProfileBrandsRecyclerView.apply {
                layoutManager = GridLayoutManager(requireView().sellerProfileBrandsRecyclerView.context, gridColumns)
                adapter = BrandsAdapter(sellerProfile.brands, imageManager)
            }

            requireView().sellerProfileInfoBrandsHeader.visibility = View.VISIBLE
        }
    }

    private fun showCarFinancing(sellerProfile: SellerProfileModel) {
        // Comparing with true treats a null flag as false. These calls use view?. and do nothing
        // if there is no view, unlike requireView elsewhere, which throws.
        view?.carFinancingDivider?.visibility = (sellerProfile.isFinanceAvailable == true).toVisibility()
        view?.vipCarsFinancingLabel?.visibility = (sellerProfile.isFinanceAvailable == true).toVisibility()
    }

    private fun showContactInformation(sellerProfile: SellerProfileModel) {
        val phone = sellerProfile.phone
        val email = sellerProfile.email
        // takeIf turns an empty string into null, so the single null check below covers both the
        // null and the empty case.
        val website = sellerProfile.website.takeIf { it.isNullOrEmpty().not() }
        var show = false
        // All three fields are reset to GONE first, so a profile that lacks a field hides what an
        // earlier profile showed.
        requireView().sellerProfileWebsiteText.visibility = View.GONE
        requireView().sellerPhoneNumberText.visibility = View.GONE
        requireView().sellerEmailText.visibility = View.GONE
        if (website != null) {
            requireView().sellerProfileWebsiteText.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    BrowserUtils.doUrlClickout(website, GAEventCategory.SELLER_PROFILE, null, null, true)
                }
            }
            show = true
        }

        if (phone.isNullOrEmpty().not()) {
            requireView().sellerPhoneNumberText.let {
                // Only the text is set here; the dial click listener is attached in
                // onActivityCreated.
                it.text = sellerProfile.phone
                it.visibility = View.VISIBLE
                show = true
            }
        }
        if (email.isNullOrEmpty().not()) {
            requireView().sellerEmailText.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The email is not sent from here; the view model emits sendEmailTrigger,
                    // which sendEmailObserver handles.
                    viewModel.sendEmailClicked()
                }
            }
            show = true
        }
        // Sales reps count toward showing the contact section only while this flag is on. For
        // example, with no website, phone or email but one sales rep, show becomes true; with the
        // flag off, the widget is hidden whatever the data.
        if (MpApplication.getAbbaTestController().isCarPackagesV2Enabled) {
            requireView().salesRepsWidget.show(SalesRepsWidget.ViewState.fromInfo(sellerProfile.salesReps))
            show = show || sellerProfile.salesReps.orEmpty().isNotEmpty()
        } else {
            requireView().salesRepsWidget.show(SalesRepsWidget.ViewState.GONE)
        }
        // The contact header and layout are shown only while the current profile has contact data.
        if (show) {
            requireView().sellerProfileInfoContactHeader.visibility = View.VISIBLE
            requireView().sellerProfileInfoContactLayout.visibility = View.VISIBLE
        } else {
            requireView().sellerProfileInfoContactHeader.visibility = View.GONE
            requireView().sellerProfileInfoContactLayout.visibility = View.GONE
        }
    }

    private fun showDescription(sellerProfile: SellerProfileModel) {
        // The empty case hides the header and the see-all link; the non-empty branch does not set
        // them visible again.
        if (sellerProfile.description.isNullOrEmpty()) {
            requireView().sellerProfileInfoDescriptionHeader.visibility = View.GONE
            requireView().allDescription.visibility = View.GONE
        } else {
            requireView().description.showDescription(
                    requireView().allDescription,
                    sellerProfile.description,
                    "seller ${sellerProfile.id}"
            )
        }
    }

    private fun showFirstReview(sellerProfile: SellerProfileModel) {

        val reviewSummary = sellerProfile.reviewSummary

        // The review block appears only when a summary exists and its review count is above zero;
        // a null or zero count leaves it hidden. For example, a count of 5 is formatted into the
        // reviews string.
        reviewSummary?.let {
            val reviews = it.numberOfReviews
            if (reviews != null && reviews > 0) {
                val reviewsValue = reviews

                requireView().sellerProfileInfoRating.rating = reviewSummary.stars

                requireView().sellerProfileInfoReviewsCount.text =
                        getString(R.string.sellerProfileInfoReviewsL, reviewsValue)
                // The last review is optional, so its container is shown only when one exists,
                // while the rating and count are still shown.
                reviewSummary.lastReview?.let {
                    requireView().sellerProfileInfoReviewText.text = it.text
                    requireView().sellerProfileInfoReviewAuthor.text = it.name
                    requireView().sellerProfileLastReviewContainer.visibility = View.VISIBLE
                }
                requireView().sellerProfileInfoReviewsHeader.visibility = View.VISIBLE
                requireView().sellerProfileInfoFirstReviewLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showLocationInformation(sellerProfile: SellerProfileModel) {
        // The snippet needs both coordinates; an address missing either one draws nothing.
        sellerProfile.address?.let {
            if (it.latitude != null && it.longitude != null) {
                VipFragmentUtils.showMapSnippet(
                    it.latitude,
                    it.longitude,
                    requireView().vipMapView
                )
            }
        }
    }

    private fun showTermsAndConditionsDialog(sellerId: String) {
        SellerTermsAndConditionDialog.show(sellerId, requireActivity().supportFragmentManager)
    }

    private fun showUniqueSellerPoints(uniqueSellingPoints: List<String>?) {

        // A null or empty list leaves the list and its header at their current visibility.
        if (!uniqueSellingPoints.isNullOrEmpty()) {
            requireView().sellerProfileUspList.visibility = View.VISIBLE
            requireView().sellerProfileUspHeader.visibility = View.VISIBLE

            requireView().sellerProfileUspList.removeAllViews()
            // At most UNIQUE_SELLER_POINT_LIMIT rows are added: five points show the first three,
            // and two points show both.
            uniqueSellingPoints.take(UNIQUE_SELLER_POINT_LIMIT).forEach { usp ->

                val sellerProfileUspView =
                        layoutInflater.inflate(
                                R.layout.seller_profile_usp_view,
                                requireView().sellerProfileUspList,
                                false)
                (sellerProfileUspView as? TextViewWithSizedDrawable)?.text = usp

                // Rows are appended to the list after earlier ones were removed above.
                requireView().sellerProfileUspList.addView(sellerProfileUspView)
            }
        }
    }

    private fun showVideo(sellerProfile: SellerProfileModel) {
        // The video block appears only for a non-null, non-empty URL that URLUtil.isValidUrl
        // accepts.
        sellerProfile.videoUrl?.apply {
            if (isNotEmpty() && URLUtil.isValidUrl(this)) {
                // This local imageManager shadows the injected field and is taken from the
                // application instance instead.
                val imageManager = MpApplication.getInstance().imageManager
                imageManager.loadBitmapInBackground(
                    sellerProfile.backgroundImage?.urlXXL,
                    requireView().sellerProfileVideoImage,
                    0
                )

                // The two null arguments are passed as they are; the header and layout become
                // visible right after the video is prepared.
                requireView().mpVideoView.prepareVideo(this, null, null)
                requireView().sellerProfileInfoVideoHeader.visibility = View.VISIBLE
                requireView().sellerProfileInfoVideoLayout.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Caps the number of unique selling point rows built in showUniqueSellerPoints.
         */
        private const val UNIQUE_SELLER_POINT_LIMIT = 3

        /**
         * The fragment takes no arguments; all of its data comes from the shared view model.
         */
        fun newInstance(): SellerProfileInfoFragment {
            return SellerProfileInfoFragment()
        }
    }
}

/**
 * Each of these properties calls findViewById on every access. Because the declared types are
 * non-null, an id that is missing from the inflated layout makes the access throw
 * NullPointerException.
 */
private val View.vipMapView: FrameLayout get() = findViewById(R.id.vipMapView)
private val View.allDescription: View get() = findViewById(R.id.allDescription)
private val View.sellerProfileInfoFirstReviewLayout: LinearLayout get() = findViewById(R.id.sellerProfileInfoFirstReviewLayout)
private val View.sellerPhoneNumberText: TextView get() = findViewById(R.id.sellerPhoneNumberText)
private val View.sellerBusinessHoursWidget: BusinessHoursSummaryWidget get() = findViewById(R.id.sellerBusinessHoursWidget)
private val View.companyInformationWidget: CompanyInfoWidget get() = findViewById(R.id.companyInformationWidget)
private val View.sellerProfileLocationWidget: LocationWidget get() = findViewById(R.id.sellerProfileLocationWidget)
private val View.sellerProfileLocationHeader: TextView get() = findViewById(R.id.sellerProfileLocationHeader)
private val View.sellerInfoAwards: TextView get() = findViewById(R.id.sellerInfoAwards)
private val View.sellerProfileInfoAwardsHeader: TextView get() = findViewById(R.id.sellerProfileInfoAwardsHeader)
private val View.sellerProfileBrandsRecyclerView: RecyclerView get() = findViewById(R.id.sellerProfileBrandsRecyclerView)
private val View.sellerProfileInfoBrandsHeader: TextView get() = findViewById(R.id.sellerProfileInfoBrandsHeader)
private val View.carFinancingDivider: View get() = findViewById(R.id.carFinancingDivider)
private val View.vipCarsFinancingLabel: TextView get() = findViewById(R.id.vipCarsFinancingLabel)
private val View.sellerProfileWebsiteText: TextView get() = findViewById(R.id.sellerProfileWebsiteText)
private val View.sellerEmailText: TextView get() = findViewById(R.id.sellerEmailText)
private val View.salesRepsWidget: SalesRepsWidget get() = findViewById(R.id.salesRepsWidget)
private val View.sellerProfileInfoContactHeader: TextView get() = findViewById(R.id.sellerProfileInfoContactHeader)
private val View.sellerProfileInfoContactLayout: LinearLayout get() = findViewById(R.id.sellerProfileInfoContactLayout)
private val View.sellerProfileInfoDescriptionHeader: TextView get() = findViewById(R.id.sellerProfileInfoDescriptionHeader)
private val View.description: DescriptionTextView get() = findViewById(R.id.description)
private val View.sellerProfileInfoRating: RatingBar get() = findViewById(R.id.sellerProfileInfoRating)
private val View.sellerProfileInfoReviewsCount: TextView get() = findViewById(R.id.sellerProfileInfoReviewsCount)
private val View.sellerProfileInfoReviewText: TextView get() = findViewById(R.id.sellerProfileInfoReviewText)
private val View.sellerProfileInfoReviewAuthor: TextView get() = findViewById(R.id.sellerProfileInfoReviewAuthor)
private val View.sellerProfileLastReviewContainer: LinearLayout get() = findViewById(R.id.sellerProfileLastReviewContainer)
private val View.sellerProfileInfoReviewsHeader: TextView get() = findViewById(R.id.sellerProfileInfoReviewsHeader)
private val View.sellerProfileUspList: LinearLayout get() = findViewById(R.id.sellerProfileUspList)
private val View.sellerProfileUspHeader: TextView get() = findViewById(R.id.sellerProfileUspHeader)
private val View.sellerProfileVideoImage: ImageView get() = findViewById(R.id.sellerProfileVideoImage)
private val View.mpVideoView: MPVideoView get() = findViewById(R.id.mpVideoView)
private val View.sellerProfileInfoVideoHeader: TextView get() = findViewById(R.id.sellerProfileInfoVideoHeader)
private val View.sellerProfileInfoVideoLayout: FrameLayout get() = findViewById(R.id.sellerProfileInfoVideoLayout)
