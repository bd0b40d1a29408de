/*
 * Binds recently viewed ads into a staggered grid, with one cell per ad showing its image, title
 * and price. The empty message is stretched across all columns. Because of that, every bind of
 * either kind sets the span flag on the holder.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.persistence.MpRecentViewsDO;
import nl.brisabex.android.utils.MultiScreenHelper;

public class RecentlyViewedGridAdapter extends MyMpItemsAdapter<MpRecentViewsDO> {
    public RecentlyViewedGridAdapter(final Context context, final RecyclerViewItemClickListener itemClickListener, final List<MpRecentViewsDO> items) {
        super(context, items, itemClickListener);
    }

    /**
     * Acts only when the row's layout params come from a StaggeredGridLayoutManager. Under any
     * other layout manager the call does nothing.
     */
    private void setFullSpan(@NonNull final RecyclerView.ViewHolder viewHolder, final boolean isFullSpan) {
        final ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglm = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            sglm.setFullSpan(isFullSpan);
        }
    }

    @Override
    protected void initEmptyState(MyMpItemViewHolder holder) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.recently_viewed_item;
    }

    @Override
    protected void displayEmptyState(MyMpItemViewHolder holder) {
        // No loaded flag is checked here, so the loading view is hidden as soon as the empty state
        // is bound.
        hideLoadingView(holder);
        setFullSpan(holder, true);
        boolean isLoggedIn = MpDataModel.isUserLoggedIn();
        // The button text is set to -1 before either branch. The two branches differ only in the
        // second argument: -1 when logged out, the marketing slogan when logged in.
        holder.setNoItemsButtonText(-1);

        if (!isLoggedIn) {
            holder.setNoItemsState(R.string.myMpNoRecentlyViewed, -1, R.drawable.eye_open_big);
        } else {
            holder.setNoItemsState(R.string.myMpNoRecentlyViewed, R.string.tenantMarketingSlogan, R.drawable.eye_open_big);
        }
    }

    @Override
    protected void displayItem(MyMpItemViewHolder holder, int position) {
        // Holders are reused, so a view that an earlier bind set to full span must be put back to
        // one column explicitly.
        setFullSpan(holder, false);
        final MpRecentViewsDO item = getItem(position);
        final ImageView imageView = holder.getImage();
        setImage(imageView, item.getImageResource());
        if (imageView != null) {
            // The ad id becomes the image's content description. This is skipped when the holder
            // returns no image view.
            imageView.setContentDescription(item.getAdId());
        }
        MultiScreenHelper.setText(holder.getTitle(), item.getTitle());
        MultiScreenHelper.setText(holder.getAskingPrice(), item.getDisplayPrice());

        // Mirrors the base adapter's selection for this position, so a reused view does not keep
        // another row's selected look.
        holder.getContentView().setSelected(isSelected(position));
    }
}
