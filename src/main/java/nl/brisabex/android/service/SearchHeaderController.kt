/*
 * Binds a search header view, showing or hiding each part, from one of two sources: search header
 * data with optional seller details, or seller details with optional DSA information. Each helper
 * looks up its child views by id and returns early when a view it needs is absent, so layouts
 * without a given part still work. Seller follow taps go through the injected saved-seller
 * controller and are reported to analytics, and phone taps open the dialer. The description and
 * DSA expansion flags live on the controller instance, so they carry over from one show call to
 * the next.
 */
package nl.brisabex.android.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews.openReviews
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.view.MultiScreenHelper
import com.evtetec.android.core.ui.ext.showIf
import com.evtetec.android.core.ui.ext.visible
import nl.brisabex.android.datamodel.SellerInformation
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.uielements.CollapsableMaxLinesTextView

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.DsaInformation
import nl.brisabex.android.capi.json.HeaderPictures
import nl.brisabex.android.capi.json.SearchHeaderData
import nl.brisabex.android.ui.richtexteditor.MpTagHandler
import unnamed.ColorIds
import unnamed.TrustIndicatorViews

/**
 * The three dependencies are resolved from Koin while the controller is being constructed, so Koin
 * must already hold these definitions before an instance is created.
 */
class SearchHeaderController : KoinComponent {
    private val hzUserSettings: HzUserSettings = get()
    private val analyticsTracker: AnalyticsTracker = get()
    private val savedSellersController: SavedSellersController = get()
    /**
     * Only setDescription reads this flag, so flipping it has no visible effect until show runs
     * again.
     */
    var isExpanded = false
    /**
     * Flipped by each tap on the DSA drop-down icon and never reset by show, so a later bind
     * starts from the last toggled state.
     */
    private var dsaInfoExpanded = false

    /**
     * Seller detail parts are bound only when withDetails is true, but the description is bound in
     * both cases.
     */
    fun show(searchHeaderData: SearchHeaderData?, sellerInformation: SellerInformation?, searchHeaderView: View, withDetails: Boolean) {
        val searchHeader = searchHeaderView.findViewById<View>(R.id.searchHeader)
        // A null header, or one whose shouldBeShown is false, hides the whole header, and none of
        // the child parts are touched.
        if (searchHeaderData == null || !searchHeaderData.shouldBeShown()) {
            searchHeader.gone()
            return
        }
        searchHeader.visible()
        // With withDetails false, the title, pictures and seller parts keep whatever state they
        // were last given.
        if (withDetails) {
            setTitle(searchHeaderData.title, searchHeaderView)
            setPictures(searchHeaderData.pictures, searchHeaderView)
            setAddress(sellerInformation, searchHeaderView)
            setPhoneNumber(sellerInformation, searchHeaderView)
            setActiveInfo(sellerInformation, searchHeaderView)
            setFollowSeller(sellerInformation, searchHeaderView)
            setResponseData(sellerInformation, searchHeaderView)
            setSellerTrustIndicator(sellerInformation, searchHeaderView)
            setUserReview(sellerInformation, searchHeaderView)
        }
        val description = searchHeaderData.description
        setDescription(description, searchHeaderView)
    }

    /**
     * Callers must call show again afterwards for the new state to reach the description view.
     */
    fun toggleExpanded() {
        isExpanded = !isExpanded
    }

    private fun setTitle(title: String?, view: View) {
        // A null or empty title returns here, so the title view keeps its previous text.
        title.takeIf { it.isNullOrEmpty().not() } ?: return
        val titleView = view.findViewById<TextView>(R.id.searchHeaderTitle)
        titleView ?: return
        titleView.text = title
    }

    private fun setDescription(description: String, view: View) {
        // Read before the empty check, but used only in the collapsed case below.
        val search_header_description_number_of_lines = view.context.resources.getInteger(R.integer.search_header_description_number_of_lines)
        // An empty description hides the whole collapsible layout. This method has no branch that
        // makes that layout visible again.
        if (description.isEmpty()) {
            val searchHeaderDescriptionLayout = view.findViewById<View>(R.id.collapseTextViewLayout)
            if (searchHeaderDescriptionLayout != null) {
                searchHeaderDescriptionLayout.gone()
            }
            return
        }
        val descriptionView = view.findViewById<CollapsableMaxLinesTextView>(R.id.searchHeaderDescription)
        descriptionView ?: return
        val searchHeaderShowMore = view.findViewById<View>(R.id.searchHeaderShowMore)
        searchHeaderShowMore ?: return
        // The expanded state and the show-more button are handed to the view before the line limit
        // and the text are set.
        descriptionView.setExpanded(isExpanded)
        descriptionView.setCollapseViewButton(searchHeaderShowMore)
        // Expanded gives a limit of 999 lines, so in practice the whole text shows. Collapsed uses
        // the resource value; a value of 3, for example, shows three lines.
        descriptionView.setMaxLines(if (isExpanded) ALL else search_header_description_number_of_lines)
        // Parsed as HTML with no image getter. MpTagHandler receives any tags the framework parser
        // does not handle itself.
        descriptionView.text = Html.fromHtml(description, null, MpTagHandler())
    }

    /**
     * The background picture is loaded even when it is null. Only the main picture view changes
     * visibility.
     */
    private fun setPictures(headerPictures: HeaderPictures?, view: View) {
        showPicture(R.id.searchHeaderBackground, headerPictures?.background, view)
        val main = headerPictures?.main
        showPicture(R.id.searchHeaderMain, main, view)
        val searchHeaderMain = view.findViewById<View>(R.id.searchHeaderMain)
        // View.INVISIBLE is passed, so a missing main picture keeps its space in the layout
        // instead of collapsing it.
        searchHeaderMain?.showIf(main != null, View.INVISIBLE)
    }

    private fun setAddress(sellerInformation: SellerInformation?, view: View) {
        // Both the location container and its text view are needed. If either is missing, nothing
        // changes.
        val searchHeaderLocation = view.findViewById<View>(R.id.sellerLocation) ?: return
        val locationText = view.findViewById<TextView>(R.id.sellerLocationText) ?: return
        val sellerAddress = sellerInformation?.address
        // The location row is shown only when the city is non-empty; the rest of the address is
        // not displayed.
        if (sellerAddress == null || sellerAddress.city.isNullOrEmpty()) {
            searchHeaderLocation.gone()
        } else {
            searchHeaderLocation.visible()
            locationText.text = sellerAddress.city
        }
    }

    private fun setPhoneNumber(sellerInformation: SellerInformation?, view: View) {
        val searchHeaderPhoneNumber = view.findViewById<View>(R.id.sellerPhoneNumber) ?: return
        val sellerPhoneNumber = view.findViewById<TextView>(R.id.sellerPhoneNumberText) ?: return
        val phoneNumber = sellerInformation?.phone
        // A null seller or an empty phone number hides the phone row.
        if (phoneNumber.isNullOrEmpty()) {
            searchHeaderPhoneNumber.gone()
        } else {
            searchHeaderPhoneNumber.visible()
            sellerPhoneNumber.text = phoneNumber
            sellerPhoneNumber.setOnClickListener {
                // Encoding keeps characters such as '#' or spaces inside the tel: URI built by
                // callNumber.
                callNumber(Uri.encode(phoneNumber), it.context)
            }
        }
    }

    private fun setActiveInfo(sellerInformation: SellerInformation?, view: View) {
        val sellerActiveSince = view.findViewById<TextView>(R.id.sellerActiveSinceValue) ?: return
        // A null seller and an empty label both give null here, and the row is hidden.
        val sellerInfo = sellerInformation?.takeUnless { it.activeSinceLabel.isNullOrEmpty() }
        if (sellerInfo != null) {
            sellerActiveSince.visible()
            sellerActiveSince.text = sellerActiveSince.context.getString(R.string.activeOnTenant, sellerInfo.activeSinceLabel)
        } else {
            sellerActiveSince.gone()
        }
    }

    private fun setFollowSeller(sellerInformation: SellerInformation?, view: View) {
        if (sellerInformation == null) return
        val sellerSavedIcon: ImageView = view.findViewById(R.id.sellerSavedIcon) ?: return
        // The icon appears only for a logged-in user when the seller allows saving.
        sellerSavedIcon.showIf(hzUserSettings.isUserLoggedIn() && sellerInformation.isSavingSellerEnabled)
        // The followed or follow drawable reflects isSavedForUser at bind time. The click listener
        // below does not swap it.
        MultiScreenHelper.setImageFromResource(sellerSavedIcon, if (sellerInformation.isSavedForUser) ColorIds.Drawables.followed else ColorIds.Drawables.follow)
        // The choice between delete and add reads isSavedForUser when the tap happens. An
        // analytics event is sent right after the controller call.
        sellerSavedIcon.setOnClickListener {
            if (sellerInformation.isSavedForUser) {
                savedSellersController.deleteItem(sellerInformation)
                analyticsTracker.sendEvent(GAEventCategory.LR_SOI, "UnfollowUserSuccess", "")
            } else {
                savedSellersController.addItem(sellerInformation)
                analyticsTracker.sendEvent(GAEventCategory.LR_SOI, "FollowUserSuccess", "")
            }
        }
    }

    private fun setSellerTrustIndicator(sellerInformation: SellerInformation?, view: View) {
        val kycState = sellerInformation?.sellerKycState
        // The KYC state may be null, for example when the seller is null. It is passed both to the
        // constructor and to setTrustIndicatorViews, along with an empty lambda.
        TrustIndicatorViews(view, kycState) {}.setTrustIndicatorViews(kycState)
    }

    /**
     * Each text view is hidden when its value is null or empty. Its text is still assigned in that
     * case.
     */
    private fun setAddressForDsa(dsaInformation: DsaInformation, view: View) {
        view.findViewById<TextView>(R.id.sellerEmailText)?.let { emailTextView ->
            val emailText = dsaInformation.email
            emailTextView.showIf(emailText.isNullOrEmpty().not())
            emailTextView.text = dsaInformation.email
        }
        view.findViewById<TextView>(R.id.sellerPhoneNumberText)?.let { phoneNumberTextView ->
            val phoneNumberText = dsaInformation.phoneNumber
            phoneNumberTextView.showIf(phoneNumberText.isNullOrEmpty().not())
            phoneNumberTextView.text = dsaInformation.phoneNumber
            phoneNumberTextView.setOnClickListener {
                // A null number dials a bare "tel:" URI. The number is URI-encoded so characters
                // such as '#' stay part of it.
                val phoneNumber = dsaInformation.phoneNumber.orEmpty()
                callNumber(Uri.encode(phoneNumber), it.context)
            }
        }
        view.findViewById<TextView>(R.id.sellerLocationText)?.let { locationTextView ->
            val addressText = dsaInformation.address
            locationTextView.showIf(addressText.isNullOrEmpty().not())
            locationTextView.text = dsaInformation.address
        }
    }

    /**
     * The drawable parameter is a view id, not a drawable resource, and it is only used to find
     * the ImageView.
     */
    private fun showPicture(drawable: Int, picture: MpPicture?, view: View) {
        val strID = drawable
        val imageView = view.findViewById<ImageView>(strID) ?: return

        // The application's image manager must already be set up; the !! throws otherwise.
        val imageManager = MpApplication.getInstance().imageManager!!
        // A null picture still calls the loader, using an empty string in place of urlXXL.
        imageManager.loadBitmapInBackgroundWithoutFit(if (picture == null) "" else picture.urlXXL, imageView, null, null)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
     * call permission is needed.
     */
    private fun callNumber(phoneNumberText: String, context: Context) {
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumberText"))
        context.startActivity(callIntent)
    }

    private fun setResponseData(sellerInformation: SellerInformation?, view: View) {
        val layoutView = view.findViewById<View>(R.id.responseDataViewStub)
        val layoutData = view.findViewById<TextView>(R.id.responseLabel)

        layoutData ?: return
        layoutView ?: return
        // A null seller makes the comparison false, so the response block is hidden.
        if (sellerInformation?.hasResponseData() == true) {
            layoutView.visible()
            layoutData.text = sellerInformation.responseData.label
        } else {
            layoutView.gone()
        }
    }

    private fun setUserReview(sellerInformation: SellerInformation?, view: View) {
        // A missing summary, or fewer than one review, returns without hiding reviewUser, so its
        // existing visibility stays.
        val sellerReviewSummary = sellerInformation?.reviewSummary ?: return
        if (sellerReviewSummary.numberOfReviews < 1) {
            return
        }
        val layoutView = view.findViewById<View>(R.id.reviewUser)
        layoutView ?: return
        val context = view.context ?: return
        layoutView.visible()
        // Formats the count into the reviewCount string; the average score goes straight to the
        // RatingBar.
        val numberOfReviewsText = view.context.getString(R.string.reviewCount, sellerReviewSummary.numberOfReviews)
        layoutView.findViewById<TextView>(R.id.reviewCountView)?.text = numberOfReviewsText
        layoutView.findViewById<RatingBar>(R.id.userReviewRatingView)?.rating = sellerReviewSummary.averageScore
        // The review row and the active-since row both open the same reviews screen for the
        // seller's userId and nickname. They are searched inside searchHeaderLayout.
        view.findViewById<View>(R.id.searchHeaderLayout)?.let {
            it.findViewById<View>(R.id.reviewUser)?.setOnClickListener {
                context.startActivity(openReviews(sellerInformation.userId, sellerInformation.nickname))
            }
            it.findViewById<View>(R.id.sellerActiveSinceValue)?.setOnClickListener {
                context.startActivity(openReviews(sellerInformation.userId, sellerInformation.nickname))
            }
        }
    }

    private fun setVerifiedSellerInformation(sellerInformation: SellerInformation?, dsaInformation: DsaInformation?, view: View) {
        // Nothing is bound unless isApproved is exactly true; null counts as not approved.
        dsaInformation?.takeIf { it.isApproved == true }?.let { information ->
            val dropDownIconView = view.findViewById<ImageView>(R.id.dropDownIcon)
            dropDownIconView?.visible()
            val locationViewStub = view.findViewById<View>(R.id.sellerLocation)
            // The safe cast gives null when the view with this id is not a ViewStub, and the show
            // and hide calls on it are then skipped.
            val dsaInformationLayoutStub = view.findViewById<View>(R.id.sellerTrustIndicator) as? ViewStub
            val dsaInfoLayout = view.findViewById<View>(R.id.sellerDsaInformationLayout)
            val tradingNameTextView = view.findViewById<TextView>(R.id.tradingNameText)
            val tradingNumberTextView = view.findViewById<TextView>(R.id.tradingNumberText)
            val complianceTextView = view.findViewById<TextView>(R.id.complianceMessageText)
            val phoneNumberView = view.findViewById<TextView>(R.id.sellerPhoneNumberText)
            // The label resource and the registration name are joined with no separator. The tax
            // number line works the same way.
            tradingNameTextView.text = view.context.getString(R.string.sellerProfileInfoCompanyName) + information.companyRegistrationName
            tradingNumberTextView.text = view.context.getString(R.string.sellerProfileInfoCompanyNumber) + information.taxNumber
            // set email and phone number
            setAddressForDsa(information, view)
            // trust indicator
            setSellerTrustIndicator(sellerInformation, view)
            // layouts
            dsaInfoLayout?.visible()
            // The DSA panel is shown at once, while the trust indicator stub stays hidden until
            // the first tap expands it.
            dsaInformationLayoutStub?.gone()

            // The visibility rules below run only on a tap, so before the first tap the sub-views
            // keep their layout defaults.
            dropDownIconView.setOnClickListener {
                dsaInfoExpanded = !dsaInfoExpanded

                MultiScreenHelper.setImageFromResource(
                    dropDownIconView,
                    if (dsaInfoExpanded) {
                        ColorIds.Drawables.arrow_up_small
                    } else {
                        ColorIds.Drawables.arrow_down
                    }
                )
                // Example: first tap sets the flag to true, shows the up arrow, and shows
                // location, trading name and number when their values are non-empty, plus the stub
                // and compliance text. A second tap sets it to false and hides all five.
                locationViewStub?.showIf(dsaInfoExpanded && information.address.isNullOrEmpty().not())
                dsaInformationLayoutStub?.showIf(dsaInfoExpanded)
                tradingNameTextView?.showIf(dsaInfoExpanded && information.companyRegistrationName.isNullOrEmpty().not())
                tradingNumberTextView?.showIf(dsaInfoExpanded && information.taxNumber.isNullOrEmpty().not())
                complianceTextView?.showIf(dsaInfoExpanded)
            }
        }
    }

    /**
     * Unlike the search data overload, this one binds no pictures, description or plain address.
     * Phone and location come only from approved DSA data.
     */
    fun show(sellerInformation: SellerInformation?, dsaInformation: DsaInformation?, searchHeaderView: View) {
        val searchHeader = searchHeaderView.findViewById<View>(R.id.searchHeader)
        // A seller must have both a non-empty id and a non-empty name. Otherwise the header is
        // hidden.
        if (sellerInformation == null || sellerInformation.id.isNullOrEmpty() || sellerInformation.name.isNullOrEmpty()) {
            searchHeader.gone()
            return
        }
        searchHeader.visible()
        // These helpers search within the header view. The follow icon and the DSA views are
        // looked up from the outer view instead.
        setTitle(sellerInformation.name, searchHeader!!)
        setActiveInfo(sellerInformation, searchHeader)
        setFollowSeller(sellerInformation, searchHeaderView)
        setResponseData(sellerInformation, searchHeader)
        setUserReview(sellerInformation, searchHeader)
        setVerifiedSellerInformation(sellerInformation, dsaInformation, searchHeaderView)
    }

    /**
     * Tolerates a layout without a header view.
     */
    fun hide(searchHeaderView: View) {
        val searchHeader = searchHeaderView.findViewById<View>(R.id.searchHeader)
        searchHeader?.gone()
    }

    companion object {
        /**
         * Max line count for the expanded description.
         */
        private const val ALL = 999
    }
}
