/*
 * Binds the auctions the user has bid on into list rows, using the shared PartialAdsListAdapter
 * base for items, sort order and selection. Each row shows image, title, price, the user's own bid
 * with a green or red marker for whether it is the highest, the place date, the city and, when
 * sorted by category, a category header. The empty row shows a loader until the bids controller
 * has loaded, then a login prompt or a no-bids message without a button. Tapping that row opens
 * the login dialog only for logged-out users.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.utils.formatter.DateFormatter;
import nl.brisabex.android.utils.PriceUtils;

public class MyBidsListAdapter extends PartialAdsListAdapter {

    public MyBidsListAdapter(Context context, RecyclerViewItemClickListener itemClickListener, List<PartialAd> items) {
        // A null list is replaced by an empty one before reaching the base class.
        super(context, items == null ? new ArrayList<PartialAd>() : items, itemClickListener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_favorite_and_bid_list_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        if (!MpApplication.getInstance().getMyBidsController().isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);

            if (!MpDataModel.isUserLoggedIn()) {
                holder.setNoItemsState(R.string.myMpLoginToSeeBids, -1, R.drawable.vip_actionbar_placebid_blue);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                holder.setNoItemsState(R.string.myMpNoBids, R.string.myMpNoBidsSubtext, R.drawable.vip_actionbar_placebid_blue);
                // Logged-in users get a subtext and -1 for the button text, where the logged-out
                // branch passes the login string.
                holder.setNoItemsButtonText(-1);
            }
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        final PartialAd item = items.get(position);

        // The glass pane covers ads that are no longer published.
        holder.setGlassPainVisibility(!item.isPublished);

        // Ad image
        setImageForAd(holder, item);

        // Ad title
        holder.setTitle(item.title);

        // Ad optional price
        holder.setPrice(item.getDisplayPrice());

        // Hide highest bid label
        holder.setHighestBidLabelVisibility(false);

        // Show my active bid
        holder.setHighestBidValueVisibility(true);
        // The user's own bid, in cents, fills the value slot that the own-ads list uses for the
        // highest bid.
        holder.setHighestBidValue(PriceUtils.centsToEuroString(item.myBid));

        // Green marks the user's bid as the highest bid, red marks it as outbid.
        holder.setHighestBidIcon(item.isHighestBid ? R.drawable.green_small_rounded_corner : R.drawable.red_small_rounded_corner);

        // Ad placing date
        setPlaceDate(holder, item);

        holder.getCategoryLabel().setVisibility(View.GONE);

        if (currentSortOrder.equals(SortOrder.CATEGORY)) {
            PartialAd previousVisibleItem = getPreviousVisibleItem(position);

            // Same header rule as the own-ads list: a header appears only when the category
            // differs from the previous visible row.
            if (previousVisibleItem == null || previousVisibleItem.categoryId != item.categoryId) {
                holder.getCategoryLabel().setVisibility(View.VISIBLE);

                MpCategory category = MpApplication.categoryCache.getCachedCategory(item.categoryId);

                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL1)).setText(category.getParentCategory().getName());
                ((TextView) holder.itemView.findViewById(R.id.categoryLabelL2)).setText(category.getName());
            }
        }

        // A missing or empty city leaves the location invisible, keeping its space in the row
        // layout.
        if (item.adAddress != null && item.adAddress.city != null && !TextUtils.isEmpty(item.adAddress.city)) {
            holder.getLocation().setVisibility(View.VISIBLE);
            holder.getLocation().setText(item.adAddress.city);
        } else {
            holder.getLocation().setVisibility(View.INVISIBLE);
        }

        holder.getContentView().setSelected(isSelected(position));
    }

    private void setPlaceDate(MyMpItemViewHolder holder, PartialAd item) {
        TextView placingDate = holder.getPlacingDate();
        // The clock icon is set on each bind, since a recycled view may carry another icon.
        placingDate.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.clock_tiny), null, null, null);

        // Without a place date, the text is cleared so a recycled view shows no earlier value.
        if (item.placeDate != null) {
            placingDate.setText(DateFormatter.getFormattedDateInDutch(item.placeDate));
        } else {
            placingDate.setText(null);
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        // Logged-in users get no action on tap; logged-out users get the login dialog.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyMpActivity context = (MyMpActivity) MyBidsListAdapter.this.context;
                if (!MpDataModel.isUserLoggedIn()) {
                    LoginOptionsDialogFragment.showWithDefaultMessage(context.getSupportFragmentManager());
                }
            }
        });
    }
}
