/*
 * Shows a preview grid of one seller's listings inside the seller profile screen, fed by the
 * sellerProfile data of a view model shared with the host activity. newInstance stores the user id
 * in the arguments, and onActivityCreated reads it back and starts observing the profile. On each
 * emission the fragment trims the listings, fills the count labels, builds a staggered grid and
 * binds a SearchResultsAdapter. Tapping an ad opens its detail screen, and the "all" button opens
 * search results for this user id.
 */
package nl.brisabex.android.activity.seller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtetec.android.core.utils.Utils
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.RelevantItem
import nl.brisabex.android.features.search.adapter.SearchResultsAdapter
import nl.brisabex.android.service.SearchHeaderController
import nl.brisabex.android.uielements.advertising.FullSpanner
import nl.brisabex.android.utils.isAmountGreaterThanZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SellerProfileAdsFragment : Fragment() {

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val MAX_ADS_TABLET = 8
        private const val MAX_ADS_PHONE = 6
        private const val COLUMNS_TABLET = 4
        private const val COLUMNS_PHONE = 2

        /**
         * Passing the id through the arguments Bundle lets the system restore it when it recreates
         * the fragment, which a constructor parameter would not survive.
         */
        fun newInstance(userId: String): SellerProfileAdsFragment {
            val fragment = SellerProfileAdsFragment()
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Koin's sharedViewModel returns the host activity's instance, so a profile loaded there
     * reaches this fragment without another fetch.
     */
    private val sellerProfileActivityViewModel: SellerProfileActivityViewModel by sharedViewModel()

    /**
     * Set only from the EXTRA_USER_ID argument; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * These getters look the view up on every access through requireView, so they throw
     * IllegalStateException before onCreateView has returned a view or after it is destroyed.
     */
    private val sellerProfileAdsDisplaying: TextView get() = requireView().findViewById(R.id.sellerProfileAdsDisplaying)
    private val sellerProfileAdsAlleButton: Button get() = requireView().findViewById(R.id.sellerProfileAdsAlleButton)
    private val sellerProfileAdsList: RecyclerView get() = requireView().findViewById(R.id.sellerProfileAdsList)

    // Caps the preview at MAX_ADS_TABLET ads on tablets and MAX_ADS_PHONE ads on phones
    private fun List<MpAd>.getAdsMaxSizeList(): List<MpAd> {
        // On a phone with 9 ads, subList(0, 6) yields a 6-item view of the original list; with 4
        // ads the list is returned unchanged.
        var adsSubList = this
        if (Utils.isTablet(this@SellerProfileAdsFragment.context) && this.size >= MAX_ADS_TABLET) {
            adsSubList = this.subList(0, MAX_ADS_TABLET)
        } else if (!Utils.isTablet(this@SellerProfileAdsFragment.context) && this.size >= MAX_ADS_PHONE) {
            adsSubList = this.subList(0, MAX_ADS_PHONE)
        }
        return adsSubList
    }

    /**
     * The anonymous subclass calls disableFooter in its init block, so the grid shows no footer;
     * the native-ad listener and GA category are passed as null.
     */
    private fun List<MpAd>.getRecyclerViewAdapter(): SearchResultsAdapter =
        object : SearchResultsAdapter(
            context = requireContext(),
            items = this,
            fullSpanner = FullSpanner(),
            searchResultListEventHandler = searchResultListEventHandler,
            nativeAdEventListener = null,
            searchHeaderController = SearchHeaderController(),
            abbaTestController = MpApplication.getAbbaTestController(),
            gaEventCategory = null
        ) {
            init {
                disableFooter()
            }
        }

    /**
     * The getter creates a new handler on every access, and only listItemClicked acts; the other
     * callbacks do nothing here.
     */
    private val searchResultListEventHandler: SearchResultListEventHandler
        get() = object : SearchResultListEventHandler {
            override fun listItemClicked(itemPosition: Int, adItem: MpAd?, clickedView: View?) {
                activity?.let {
                    // adItem!! throws if the adapter reports a null ad, and activity?.let skips
                    // the launch when the fragment is detached.
                    SingleVipFragmentActivity.startVipActivityForAd(it, adItem!!, "SELLER_PROFILE_ADS", clickedView)
                }
            }

            override fun listItemWebsiteClicked(itemPosition: Int, adItem: MpAd?) {}
            override fun handleSaveSearchButton() {}
            override fun relevantItemClicked(itemPosition: Int, relevantItem: RelevantItem?, clickedView: View?) {}
            override fun topBlockCarouselFullyScrolled() {}
            override fun topBlockCarouselScrolled() {}
            override fun endOfListReached() {}
            override fun firstPageOfListReached() {}
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.getString(EXTRA_USER_ID)?.let {
            userId = it
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission rebuilds the layout manager and the adapter.
        sellerProfileActivityViewModel.sellerProfile.observe(viewLifecycleOwner, { profile ->
            if (profile.adsNumber != null && profile.adsNumber.isAmountGreaterThanZero()) {
                val adsNumberInt = profile.adsNumber
                // orEmpty treats null listings as empty; for example, adsNumber 20 with 9 listings
                // on a phone yields a label built from 6 and 20.
                val adsMaxSizeList = profile.listings.orEmpty().getAdsMaxSizeList()
                sellerProfileAdsDisplaying.text =
                    getString(R.string.sellerProfileAdsDisplaying, adsMaxSizeList.size, adsNumberInt)
                sellerProfileAdsAlleButton.text = getString(R.string.sellerProfileAllAds, adsNumberInt)
                val isTablet = Utils.isTablet(context)
                val numOfColumns = if (isTablet) COLUMNS_TABLET else COLUMNS_PHONE
                sellerProfileAdsList.layoutManager =
                    StaggeredGridLayoutManager(numOfColumns, StaggeredGridLayoutManager.VERTICAL)
                val adapter = adsMaxSizeList.getRecyclerViewAdapter()
                // Each cell gets the list width divided by the column count, such as 1080 / 2 =
                // 540 px; the width reads 0 until the RecyclerView has been laid out.
                adapter.setVisualisation(
                    ItemsVisualisation.GALLERY,
                    sellerProfileAdsList.width / numOfColumns
                )
                sellerProfileAdsList.adapter = adapter
            } else {
                // When adsNumber is null or not above zero, only the button is made visible, and
                // the labels and list stay as inflated.
                sellerProfileAdsAlleButton.visibility = View.VISIBLE
            }
            // The listener is set in both branches, so each emission replaces it; the SearchParams
            // it builds carry only the userId.
            sellerProfileAdsAlleButton.setOnClickListener {
                val intent = Intent(context, AdSearchResultsActivity::class.java)
                intent.action = "actionSearchRedirect"
                val params = SearchParams()
                params.userId = userId
                intent.putExtra("searchParams", params)
                startActivity(intent)
            }
        })
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_seller_profile_ads, container, false)
    }
}
