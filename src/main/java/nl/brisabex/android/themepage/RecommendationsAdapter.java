/*
 * Shows recommended items in a grid whose cell size comes from the screen width. The constructor
 * reads the display metrics once and fixes the cell width and the no-image height. Each view
 * holder then picks the cell height per item and lets the Picasso load result decide whether the
 * icon shows and how many text lines fit. update swaps the whole list and redraws every row.
 */
package nl.brisabex.android.themepage;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.RecommendedItem;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsAdapter.RecommendedItemViewHolder> {

    /**
     * Doubles the quarter margin so that both the left and the right margin come off each cell's
     * width.
     */
    private static final int COMPENSATE_RIGHT_AND_LEFT_MARGIN = 2;
    //Magical number that keeps the ratio of the imageView the same
    private static final double PERCENTAGE_HEIGHT_OF_WIDTH = 0.80;
    private final Activity activity;
    private int columns;
    private DisplayMetrics metrics;
    private List<RecommendedItem> items;

    // 72dp converted to px
    private int itemHeightWithoutImagePx;
    private int itemWidth;

    public RecommendationsAdapter(Activity activity, int columns, @NonNull List<RecommendedItem> items) {
        this.metrics = new DisplayMetrics();
        this.activity = activity;
        this.items = items;
        this.columns = columns;

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // At density 2.0 this is 144 px; the cast drops any fraction.
        this.itemHeightWithoutImagePx = (int) (metrics.density * 72);
        this.itemWidth = calculateItemWidth();
    }

    private int calculateItemHeight(int width, boolean hasImage) {
        // With an image the height is 80% of the width, so a cell 400 px wide is 320 px high;
        // without one it is the fixed 72dp height.
        return hasImage ? (int) (width * PERCENTAGE_HEIGHT_OF_WIDTH) : itemHeightWithoutImagePx;
    }

    private int calculateItemWidth() {
        // Example: a screen 1080 px wide with 3 columns and a 4 px quarter margin gives 360 - 8 =
        // 352 px; integer division drops any remainder.
        return (metrics.widthPixels / columns) - (activity.getResources().getDimensionPixelSize(R.dimen.quarterMdMargin) * COMPENSATE_RIGHT_AND_LEFT_MARGIN);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void update(List<RecommendedItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecommendedItemViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public RecommendedItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_item, parent, false);
        return new RecommendedItemViewHolder(view);
    }

    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {
        private static final int MAX_LINES_WITHOUT_IMAGE = 7;
        private static final int MAX_LINES_WITH_IMAGE = 2;
        @BindView(R.id.recommendedItemText) TextView textView;
        @BindView(R.id.recommendedItemIcon) ImageView imageView;

        @BindView(R.id.root) View rootView;

        RecommendedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(int position) {
            // position must be valid for the list last passed to update or to the constructor.
            RecommendedItem item = items.get(position);
            textView.setText(item.displayTitle);

            if (item.logoUrl != null) {
                // Icon visibility and the line limit change only when Picasso reports back, so
                // until then the holder keeps the values from its previous item.
                Picasso.with(activity).load(item.logoUrl).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        //If the image is successfully loaded, show the logo
                        textView.setMaxLines(MAX_LINES_WITH_IMAGE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        //If the image can not be loaded, hide the logo and allow 7 lines in stead of 2
                        imageView.setVisibility(View.GONE);
                        textView.setMaxLines(MAX_LINES_WITHOUT_IMAGE);
                    }
                });

                // The cell gets the image height whenever a URL exists, even if the load later
                // fails and hides the icon.
                rootView.setLayoutParams(new GridLayoutManager.LayoutParams(itemWidth, calculateItemHeight(itemWidth, true)));
            } else {
                // Cancelling keeps an earlier load for this recycled holder from putting its image
                // or callback on an item without a logo.
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setVisibility(View.GONE);
                textView.setMaxLines(MAX_LINES_WITHOUT_IMAGE);
                rootView.setLayoutParams(new GridLayoutManager.LayoutParams(itemWidth, calculateItemHeight(itemWidth, false)));
            }
        }
    }
}
