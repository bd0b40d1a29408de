/*
 * Binds recently viewed ads into grid cells on top of MyMpItemsAdapter, which supplies the item
 * list, selection state, image loading and the empty-state hook. Each ad cell takes one column and
 * shows the image, title, display price and selection highlight. When there are no items, the
 * empty-state cell stretches across every column and shows a marketing slogan only to logged-in
 * users.
 */
package nl.brisabex.android.features.placing.mymp.recentlyviewed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

import java.util.List;

import unnamed.ResourceConstants;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.adapter.MyMpItemViewHolder;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.persistence.MpRecentViewsDO;

public class RecentlyViewedGridAdapter extends MyMpItemsAdapter<MpRecentViewsDO> {
    public RecentlyViewedGridAdapter(Context context, RecyclerViewItemClickListener clickListener, List<MpRecentViewsDO> items) {
        super(context, items, clickListener);
    }

    /**
     * Only touches layout params owned by a StaggeredGridLayoutManager; with any other layout
     * manager the call does nothing.
     */
    private void setFullSpan(@NonNull RecyclerView.ViewHolder viewHolder, boolean fullSpan) {
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();

        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) params;
            layoutParams.setFullSpan(fullSpan);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.recently_viewed_item;
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        hideLoadingView(holder);
        // The empty-state message spans all columns instead of sitting in the first column only.
        setFullSpan(holder, true);

        final boolean isLoggedIn = MpDataModel.getInstance().isUserLoggedIn();
        // The button text is set to ResourceConstants.EMPTY_STRING_ID in both login states.
        holder.setNoItemsButtonText(ResourceConstants.EMPTY_STRING_ID);

        // Logged-in users get the slogan as the second line; logged-out users get EMPTY_STRING_ID
        // there instead.
        if (isLoggedIn) {
            holder.setNoItemsState(com.evtetec.android.core.appresources.R.string.myMpNoRecentlyViewed, com.evtetec.android.core.appresources.R.string.tenantMarketingSlogan, com.evtetec.android.core.designsystemtokens.R.drawable.eye_open_big);
        } else {
            holder.setNoItemsState(com.evtetec.android.core.appresources.R.string.myMpNoRecentlyViewed, ResourceConstants.EMPTY_STRING_ID, com.evtetec.android.core.designsystemtokens.R.drawable.eye_open_big);
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder viewHolder, int position) {
        // Holders can be reused, so each bind sets the span explicitly and an ad cell never keeps
        // the full-width span of the empty state.
        setFullSpan(viewHolder, false);
        MpRecentViewsDO item = getItem(position);
        ImageView imageView = viewHolder.getImageView();

        setImage(imageView, item.getImageResource());
        if (imageView != null) {
            // The ad id becomes the image's content description; the null check covers holders
            // without an image view.
            imageView.setContentDescription(item.getAdId());
        }

        MultiScreenHelper.setText(viewHolder.getTitle(), item.getTitle());
        MultiScreenHelper.setText(viewHolder.getAskingPrice(), item.getDisplayPrice());
        // The selected flag comes from the base adapter's selection and marks the cell during
        // multi-select.
        viewHolder.getContentView().setSelected(isSelected(position));

    }
}
