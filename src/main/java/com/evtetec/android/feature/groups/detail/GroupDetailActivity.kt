/*
 * Shows one local group: a header with its name and listing count, the follow or unfollow button,
 * and the group's listings, added page by page with a button to load more. The activity sends taps
 * to GroupDetailViewModel and draws its LiveData states as they arrive. The view model gets the
 * group id, the passed LocalGroup and false from the launching intent's extras. The groups Koin
 * module must be loaded before the lazily created view model is first read, so onCreate loads it
 * before any observer is set up.
 */
package com.evtetec.android.feature.groups.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.android.feature.groups.model.LocalGroup
import nl.brisabex.android.R
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.uielements.NoDataView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A local group's page (`horizon.action.mygroups.open`, opened from the groups widget): its name and
 * listing count, the follow/unfollow button and its listings, page by page; a listing's tap opens the ad.
 */
class GroupDetailActivity : MpFragmentActivity() {

    /**
     * The view model is created on first access. The intent must carry EXTRA_LOCAL_GROUP, because
     * casting a missing extra to LocalGroup throws.
     */
    private val viewModel: GroupDetailViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_GROUP_ID),
            intent.getSerializableExtra(EXTRA_LOCAL_GROUP) as LocalGroup,
            false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The groups module is loaded on first use, before the view model is read.
        injectGroupFeatures()
        setContentView(R.layout.group_detail_activity)

        val name = findViewById<TextView>(R.id.groupName)
        val count = findViewById<TextView>(R.id.groupListingsCount)
        val follow = findViewById<Button>(R.id.groupFollowButton)
        val unfollow = findViewById<Button>(R.id.groupUnfollowButton)
        val noData = findViewById<NoDataView>(R.id.groupNoData)
        val listings = findViewById<LinearLayout>(R.id.groupListings)
        val more = findViewById<Button>(R.id.groupMoreListings)

        follow.setOnClickListener { viewModel.followGroup() }
        unfollow.setOnClickListener { viewModel.unFollowGroup() }
        more.setOnClickListener { viewModel.loadMoreListings() }

        // Both the header state and the separate follow state use this, so whichever arrives last
        // decides the buttons. enableButton enables or disables both buttons together.
        fun showFollowState(state: FollowButtonViewState) {
            follow.visibility = if (state.displayFollowButton) View.VISIBLE else View.GONE
            unfollow.visibility = if (state.displayUnFollowButton) View.VISIBLE else View.GONE
            follow.isEnabled = state.enableButton
            unfollow.isEnabled = state.enableButton
        }

        viewModel.headerViewState.observe(this) { header ->
            name.text = header.groupName
            count.text = getString(R.string.groupsListingsCount, header.totalListings)
            showFollowState(header.followState)
        }
        viewModel.followButtonViewState.observe(this, ::showFollowState)
        viewModel.noDataViewState.observe(this, noData::handleViewState)
        // Rows are never removed here, so listingsToBeAdded must hold only the new items. A null
        // list adds nothing but still updates the load-more button's visibility.
        viewModel.listingViewState.observe(this) { state ->
            // Each page is appended to the listings already shown.
            state.listingsToBeAdded?.forEach { item ->
                val row = layoutInflater.inflate(R.layout.group_detail_listing_item, listings, false) as TextView
                row.text = item.title
                row.setOnClickListener {
                    viewModel.trackListingClickEvent()
                    startActivity(SingleVipFragmentActivity.createNewVipFor(item.urn, this))
                }
                listings.addView(row)
            }
            more.visibility = if (state.hasMoreItemsToBeFetched) View.VISIBLE else View.GONE
        }

        // Loading starts only after every observer is registered. The page view is tracked on each
        // onCreate, including when the activity is recreated.
        viewModel.refresh()
        viewModel.trackPageViewEvent()
    }

    companion object {
        /** The extras [com.evtetec.android.core.navigation.NavigationActions.openMygroups] puts in. */
        const val EXTRA_GROUP_ID = "horizon.mygroups.group.id"
        const val EXTRA_LOCAL_GROUP = "horizon.mygroups.local.group"
    }
}
