/*
 * Adapter for the user's own bids that fills each row from a PartialAd in the items list. A row
 * shows the title, price, the user's bid with a green or red marker, placing date and city. When
 * sorted by category, a header row marks the start of each category. The empty-state row shows a
 * loading indicator until the bids controller has loaded, then a login prompt or a no-bids
 * message, and a tap while logged out opens the login dialog.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.evtetec.android.core.utils.formatter.DateFormatter;
import nl.brisabex.android.adapter.MyMpItemViewHolder;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.service.MyBidsController;
import nl.brisabex.android.utils.PriceUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.utils.CategoryCache;
import com.evtetec.android.feature.mympvertical.core.PartialAdsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBidsListAdapter extends PartialAdsListAdapter {


    private final MyBidsController myBidsController;
    private final HzUserSettings userSettings;
    private final CategoryCache categoryCache;
    private final LoginOptionsDialogFactory loginOptionsDialogFactory;

    public MyBidsListAdapter(Context context, LoginOptionsDialogFactory loginOptionsDialogFactory,
                             CategoryCache categoryCache, HzUserSettings userSettings,
                             MyBidsController myBidsController, RecyclerViewItemClickListener onItemClickListener, List<PartialAd> items) {
        // If the controller has no item list yet, the adapter starts from a new empty list and
        // ignores the items argument.
        super(context, myBidsController.getItems() == null ? new ArrayList<>() : items, onItemClickListener);
        this.categoryCache = categoryCache;
        this.userSettings = userSettings;
        this.myBidsController = myBidsController;
        this.loginOptionsDialogFactory = loginOptionsDialogFactory;
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        PartialAd adSummary = items.get(position);
        holder.setGlassPainVisibility(!adSummary.isPublished);
        setImageForAd(holder, adSummary);
        holder.setTitle(adSummary.title);
        holder.setPrice(adSummary.getDisplayPrice());
        // hide highestBid label
        holder.setHighestBidLabelVisibility(false);
        // show the user's own bid
        holder.setHighestBidValueVisibility(true);
        // myBid is held in cents and shown as a euro string.
        holder.setHighestBidValue(PriceUtils.centsToEuroString(adSummary.myBid));
        // Green when the user's bid is currently the highest, red otherwise.
        holder.setHighestBidIcon(adSummary.isHighestBid ? CoreResources.DrawableIds.green_small_rounded_corner : CoreResources.DrawableIds.red_small_rounded_corner);

        setPlaceDate(holder, adSummary);

        // The label is hidden by default because holders are recycled; the block below shows it
        // again only where a new category starts.
        holder.getCategoryLabel().setVisibility(View.GONE);

        if (currentSortOrder.equals(SortOrder.CATEGORY)) {
            PartialAd previousItem = getPreviousVisibleItem(position);
            // A header appears only where the category differs from the previous visible item: for
            // categories 5, 5, 7, headers show on the first and third rows.
            if (previousItem == null || previousItem.categoryId != adSummary.categoryId) {
                holder.getCategoryLabel().setVisibility(View.VISIBLE);
                MpCategory cachedCategory = categoryCache.getCachedCategory(adSummary.categoryId);

                TextView categoryLabelL1 = holder.itemView.findViewById(com.evtetec.android.feature.mympvertical.Resources2.id.categoryLabelL1);
                // Line one shows the parent category's name and line two the category's own name;
                // the category must already be in the cache.
                categoryLabelL1.setText(cachedCategory.getParentCategory().getName());
                TextView categoryLabelL2 = holder.itemView.findViewById(com.evtetec.android.feature.mympvertical.Resources2.id.categoryLabelL2);
                categoryLabelL2.setText(cachedCategory.getName());
            }
        }
        // the address or its city may be missing
        if (adSummary.adAddress != null && adSummary.adAddress.city != null && !TextUtils.isEmpty(adSummary.adAddress.city)) {
            holder.getLocation().setVisibility(View.VISIBLE);
            holder.getLocation().setText(adSummary.adAddress.city);
        } else {
            // INVISIBLE rather than GONE keeps the space the location takes, so the row layout
            // stays the same with or without a city.
            holder.getLocation().setVisibility(View.INVISIBLE);
        }
        holder.getContentView().setSelected(isSelected(position));

    }

    private void setPlaceDate(MyMpItemViewHolder holder, PartialAd ad) {
        final TextView placingDate = holder.getPlacingDate();
        placingDate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, IconResources.Drawables.clock_tiny), null,
                null, null);
        // With a null placeDate the text is cleared, so a recycled view shows no earlier value.
        if (ad.placeDate != null) {
            placingDate.setText(DateFormatter.getFormattedDateInDutch(ad.placeDate));
        } else {
            placingDate.setText(null);
        }
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // Until the controller reports its data loaded, the empty row shows loading instead of any
        // message.
        if (!myBidsController.isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);
            if (!userSettings.isUserLoggedIn()) {
                // Logged-out users get a login message with no subtext and a login button.
                holder.setNoItemsState(CoreResources.StringIds.myMpLoginToSeeBids, ResourceConstants.EMPTY_STRING_ID, IconResources.Drawables.vip_actionbar_placebid);
                holder.setNoItemsButtonText(CoreResources.StringIds.login);
            } else {
                holder.setNoItemsState(CoreResources.StringIds.myMpNoBids, CoreResources.StringIds.myMpNoBidsSubtext, IconResources.Drawables.vip_actionbar_placebid);
                // Logged-in users with no bids get an explanatory subtext and no button text.
                holder.setNoItemsButtonText(ResourceConstants.EMPTY_STRING_ID);
            }
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The adapter's context must be a FragmentActivity, because the dialog needs its
            // support fragment manager; taps do nothing while the user is logged in.
            FragmentActivity activity = (FragmentActivity) context;
            if (!userSettings.isUserLoggedIn()) {
                loginOptionsDialogFactory.showWithDefaultMessage(activity.getSupportFragmentManager());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return com.evtetec.android.feature.mympvertical.Resources2.layout.my_favorite_and_bid_list_item;
    }

}
