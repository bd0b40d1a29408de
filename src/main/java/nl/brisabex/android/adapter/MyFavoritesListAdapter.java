/*
 * Shows the user's favorite ads as list rows, and an empty-state row that reflects loading and
 * login status. Each row gets its image, title, price, placing date and city, plus an unpublished
 * overlay. When the list is sorted by category, a two-level category heading appears above the
 * first row of each category run. Clicking the empty row while logged out opens the login options
 * dialog.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Date;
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

/**
 * List adapter for Favorites.
 */
public class MyFavoritesListAdapter extends PartialAdsListAdapter {

    /**
     * The parent takes its arguments in a different order (context, items, listener), so the last
     * two are swapped when passed on.
     */
    public MyFavoritesListAdapter(Context context, RecyclerViewItemClickListener<PartialAd> itemClickListener, List<PartialAd> favorites) {
        super(context,  favorites, itemClickListener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_favorite_and_bid_list_item;
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
        // The listener is attached once, when the empty-state holder is created, not on every
        // bind.
        holder.itemView.setOnClickListener(view -> {
            // The adapter's context must be a MyMpActivity, or this cast throws a
            // ClassCastException on click.
            MyMpActivity activity = (MyMpActivity) context;
            // When the user is already logged in, a click on the empty row does nothing.
            if(!MpDataModel.isUserLoggedIn()) {
                LoginOptionsDialogFragment.showWithDefaultMessage(activity.getSupportFragmentManager());
            }
            }
        );
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // There are three outcomes: still loading shows the dots; loaded but logged out shows a
        // login prompt with a button; loaded and logged in shows the no-favorites text with the
        // button hidden.
        if(!MpApplication.getInstance().getMyFavoritesController().isDataLoaded()) {
            showLoadingView(holder);
        } else {
            hideLoadingView(holder);
            if (!MpDataModel.isUserLoggedIn()) {
                // Passing -1 as the subtitle leaves the subtitle text empty.
                holder.setNoItemsState(R.string.myMpLoginToSeeFavorites, -1, R.drawable.star);
                holder.setNoItemsButtonText(R.string.login);
            } else {
                //No favorites added yet.
                holder.setNoItemsState(R.string.myMpNoFavorites, R.string.myMpNoFavoritesSubtext, R.drawable.star);
                holder.setNoItemsButtonText(-1);
            }
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        PartialAd item = items.get(position);
        // The overlay is shown only for ads that are no longer published.
        holder.setGlassPainVisibility(!item.isPublished);
        setImageForAd(holder, item);
        holder.setTitle(item.title);
        holder.setPrice(item.getDisplayPrice());
        setPlaceDate(holder, item);
        PartialAd.Address address = item.adAddress;
        // INVISIBLE rather than GONE keeps the row's layout stable when an ad has no city.
        if (address != null && address.city != null && !TextUtils.isEmpty(address.city)) {
            holder.getLocation().setVisibility(View.VISIBLE);
            holder.getLocation().setText(item.adAddress.city);
        } else {
            holder.getLocation().setVisibility(View.INVISIBLE);
        }

        // The label is hidden by default so a recycled row never keeps a heading it showed for
        // another item.
        holder.getCategoryLabel().setVisibility(View.GONE);
        if(currentSortOrder.equals(PartialAdsListAdapter.SortOrder.CATEGORY)) {
            PartialAd prev = getPreviousVisibleItem(position);

            // A heading is shown only where the category changes from the previous visible row.
            // For example, categories 5, 5, 7 at positions 0 to 2 give headings at 0 and 2.
            if(prev == null || prev.categoryId != item.categoryId) {
                holder.getCategoryLabel().setVisibility(View.VISIBLE);
                MpCategory category = MpApplication.categoryCache.getCachedCategory(item.categoryId);
                if(category != null && category.getParentCategory() != null) {
                    TextView level1 = holder.itemView.findViewById(R.id.categoryLabelL1);
                    TextView level2 = holder.itemView.findViewById(R.id.categoryLabelL2);
                    level1.setText(category.getParentCategory().getName());
                    level2.setText(category.getName());
                }
            }
        }

        // The selection state is reapplied on each bind because rows are recycled.
        holder.getContentView().setSelected(isSelected(position));
    }

    private void setPlaceDate(MyMpItemViewHolder holder, PartialAd item) {
        final TextView placingDateView = holder.getPlacingDate();
        // A small clock icon is placed at the start of the date text.
        placingDateView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.clock_tiny), null, null, null);
        Date placeDateAsDate = item.placeDate;
        if (placeDateAsDate != null) {
            placingDateView.setText(DateFormatter.getFormattedDateInDutch(placeDateAsDate));
        } else {
            // The text is cleared so a recycled row does not show another ad's date.
            placingDateView.setText("");
        }
    }
}
