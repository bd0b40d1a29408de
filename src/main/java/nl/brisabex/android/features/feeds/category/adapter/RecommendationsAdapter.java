/*
 * Grid adapter that shows recommended items in equal-width cells. At construction it reads the
 * display width once to fix a cell width. It also scans the list once to learn whether any item
 * has a logo URL. Each bind then uses both values: the width sets the root layout params, and the
 * logo flag sets the title line count and icon visibility. Brand items show only a brand image,
 * while other items show a title and possibly an icon.
 */
package nl.brisabex.android.features.feeds.category.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.datamodel.RecommendedItem;
import nl.brisabex.android.features.theme.model.Brand;
import com.evtetec.android.core.designsystemtokens.R;

import java.util.List;

import nl.brisabex.android.MpApplication;

import org.jetbrains.annotations.NotNull;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsAdapter.RecommendedItemViewHolder> {

    private final Activity activity;
    private final List<RecommendedItem> items;
    private final int columns;
    private int itemWidth;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Multiplies the spacing dimension to take one margin off each side of a cell.
     */
    private static final int COMPENSATE_RIGHT_AND_LEFT_MARGIN = 2;
    private boolean isAtLeastOneItemWithImage = false;

    public RecommendationsAdapter(Activity activity, int columns, @NonNull List<RecommendedItem> items) {
        this.activity = activity;
        this.items = items;
        this.columns = columns;
        // Metrics are read only here, so cell width reflects the display width at construction
        // time.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        itemWidth = calculateItemWidth();

        // Check if there is at least one item that has a logoUrl
        // This information is used when binding the views, so only calculate it during instantiation
        for (RecommendedItem item : items) {
            // TextUtils.isEmpty treats both null and "" as having no image.
            if (!TextUtils.isEmpty(item.logoUrl)) {
                isAtLeastOneItemWithImage = true;
                break;
            }
        }
    }

    /**
     * Divides the screen width evenly by columns, then subtracts two spacings. For example, 1080
     * px over 3 columns with a 4 px spacing gives 360 - 8 = 352 px. columns must be non-zero, or
     * the division throws ArithmeticException.
     */
    private int calculateItemWidth() {
        return (metrics.widthPixels / columns) - (activity.getResources().getDimensionPixelSize(R.dimen.spacingXxxs) * COMPENSATE_RIGHT_AND_LEFT_MARGIN);
    }

    @Nullable
    public RecommendedItem getItem(int position) {
        // Returns null for any out-of-range position instead of throwing, unlike bindView, which
        // indexes the list directly.
        return (position < 0 || position >= getItemCount()) ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecommendedItemViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    @NonNull
    public RecommendedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(nl.brisabex.android.R.layout.recommended_item, parent, false);
        return new RecommendedItemViewHolder(inflatedView);
    }

    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Items get three title lines when no item in the list has an image, and two when at least
         * one does. This count applies to every row.
         */
        private static final int MAX_LINES_WITHOUT_IMAGE = 3;
        private static final int MAX_LINES_WITH_IMAGE = 2;

        View rootView;
        TextView recommendationTitleView;
        ImageView recommendationIconView;
        ImageView recommendationBrandView;

        RecommendedItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(nl.brisabex.android.R.id.root);
            recommendationTitleView = itemView.findViewById(nl.brisabex.android.R.id.recommendedItemText);
            recommendationIconView = itemView.findViewById(nl.brisabex.android.R.id.recommendedItemIcon);
            recommendationBrandView = itemView.findViewById(nl.brisabex.android.R.id.brandIconView);
        }

        private void setLayoutParams() {
            rootView.setLayoutParams(new GridLayoutManager.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void setRecommendationImage(@NotNull RecommendedItem recommendedItem) {
            // Brand items load into the brand view and all others into the icon view. This matches
            // setVisibility, which shows exactly one of these two views for brands.
            ImageView imageView = recommendedItem instanceof Brand ? recommendationBrandView : recommendationIconView;
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(recommendedItem.logoUrl, imageView, null);
        }

        private void setRecommendationTitle(@NotNull RecommendedItem recommendedItem) {
            recommendationTitleView.setText(recommendedItem.displayTitle);
            // The line count depends on the whole list, not on this item, so all titles in the
            // grid use the same height.
            recommendationTitleView.setLines(isAtLeastOneItemWithImage ? MAX_LINES_WITH_IMAGE : MAX_LINES_WITHOUT_IMAGE);
        }

        private void setVisibility(RecommendedItem recommendedItem) {
            boolean isBrand = recommendedItem instanceof Brand;
            recommendationTitleView.setVisibility(!isBrand ? View.VISIBLE : View.GONE);
            // The icon is hidden for every item when no item has a logo. It also stays hidden for
            // brands, which use the brand view instead.
            recommendationIconView.setVisibility(!isBrand && isAtLeastOneItemWithImage ? View.VISIBLE : View.GONE);
            recommendationBrandView.setVisibility(!isBrand ? View.GONE : View.VISIBLE);
        }

        /**
         * The order is visibility first, then title and image, then the fixed cell width from the
         * outer adapter.
         */
        void bindView(int position) {
            RecommendedItem recommendedItem = items.get(position);
            setVisibility(recommendedItem);
            setRecommendationTitle(recommendedItem);
            setRecommendationImage(recommendedItem);
            // Replaces the root's layout params on every bind with the precomputed width and
            // wrap-content height.
            setLayoutParams();
        }
    }
}
