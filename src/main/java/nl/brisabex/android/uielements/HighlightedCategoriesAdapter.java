/*
 * Shows a fixed row of highlighted category tiles, one for each constant of the nested enum, in
 * declaration order. onBindViewHolder uses the adapter position as an index into the enum values.
 * It fills the holder's title, icon and optional background, attaches a click listener and sets
 * the tile margins. On a click the listener takes the activity that was last resumed in the
 * application. It then launches a dedicated search, browses to a cached category by numeric id, or
 * opens the full category list.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.CategoriesActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.NavigationDrawer;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Adapter used to determine which data to display and to handle the click interactions.
 */
public class HighlightedCategoriesAdapter extends RecyclerView.Adapter<HighlightedCategoryViewHolder> {

    /**
     * Resources of the constructor's context, used to look up tile titles by string id.
     */
    private final Resources resources;
    private final LayoutInflater inflater;
    private final int margin;

    public HighlightedCategoriesAdapter(Context context) {
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        // Read from the application context rather than from the given one. Every tile gets it as
        // a left margin, and the last tile also gets it as a right margin.
        this.margin = MpApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.quarterMdMargin);
    }

    @Override
    public HighlightedCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homepage_categories_item_layout, parent, false);
        return new HighlightedCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HighlightedCategoryViewHolder holder, int position) {
        // The position maps straight to the enum ordinal, so this lookup and getItemCount must
        // stay in step. For example, position 5 is BROWSE_ALL.
        HighlightedCategory highlightedCategory = HighlightedCategory.values()[position];

        holder.displayTitle(resources.getString(highlightedCategory.title));
        // A background of 0 means none, as for BROWSE_ALL, and the call is skipped.
        if (highlightedCategory.backgroundRes != 0) {
            holder.displayBackground(highlightedCategory.backgroundRes);
        }
        holder.displayIcon(highlightedCategory.iconRes);
        holder.itemView.setOnClickListener(clickListenerFor(highlightedCategory));

        updateRightMargin(holder, position);
    }

    /**
     * Every tile gets a left margin, so the gap between two tiles is one margin. Only the last
     * tile also gets a right margin, which leaves the same margin at both ends of the row.
     * Example: with six tiles, position 5 gets (margin, 0, margin, 0) and positions 0 to 4 get
     * (margin, 0, 0, 0).
     */
    protected void updateRightMargin(HighlightedCategoryViewHolder holder, int position) {
        boolean lastPos = position == getItemCount() - 1;
        ViewGroup.MarginLayoutParams layoutParams;

        FrameLayout frameLayout = ((FrameLayout) holder.itemView);
        // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for items
        // placed by the RecyclerView.
        layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        if (lastPos) {
            // Right margin required if last position
            layoutParams.setMargins(this.margin, 0, this.margin, 0);
        } else {
            layoutParams.setMargins(this.margin, 0, 0, 0);
        }

        // Setting the params again requests a new layout, so the changed margins take effect.
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * The amount of highlighted categories that will be visualised.
     *
     * @return count
     */
    @Override
    public int getItemCount() {
        return HighlightedCategory.values().length;
    }

    private View.OnClickListener clickListenerFor(final HighlightedCategory highlightedCategory) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is read at click time from the application instance, not taken from
                // the clicked view.
                final MpFragmentActivity activity = MpApplication.getInstance().lastResumedActivity;
                switch (highlightedCategory) {
                    case CARS:
                        NavigationDrawer.launchCarSearch(activity);
                        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Slot_5", "Cars");
                        break;
                    case DEALS:
                        NavigationDrawer.launchDeals(GAEventCategory.HP, activity);
                        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Slot_6", "Deals");
                        break;
                    case HOUSE_INTERIOR:
                        // Numeric category ids go to the category cache. These three tiles send no
                        // analytics event in this branch.
                        browseToCategory(activity, 504);
                        break;
                    case KIDS_BABYS:
                        browseToCategory(activity, 565);
                        break;
                    case CARAVANS_CAMPERS:
                        browseToCategory(activity, 289);
                        break;
                    // BROWSE_ALL, and any constant without its own case, opens the full category
                    // list.
                    default:
                        activity.startActivity(new Intent(activity, CategoriesActivity.class));
                        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Slot_2", "BrowseItemClick");
                }
            }
        };
    }

    /**
     * If the category isn't in the application's category cache, the click does nothing.
     */
    protected void browseToCategory(MpFragmentActivity activity, int catId) {
        MpCategory cat = MpApplication.getInstance().categoryCache.getCachedCategory(catId);
        if (cat != null) {
            AdSearchResultsActivity.browseTo(cat, false, activity);
        }
    }

    /**
     * Declaration order sets the on-screen order and the positions used by the adapter.
     */
    public enum HighlightedCategory {
        CARS(0, R.string.highlightedCategoryCars, R.drawable.icon_highlight_cars, R.drawable.highlighted_cars),
        DEALS(1, R.string.highlightedCategoryDeals, R.drawable.icon_highlight_deals, R.drawable.highlighted_aanbieding),
        HOUSE_INTERIOR(2, R.string.highlightedCategoryInterior, R.drawable.icon_highlight_interior, R.drawable.highlighted_interior),
        KIDS_BABYS(3, R.string.highlightedCategoryKidsBabys, R.drawable.icon_highlight_kids, R.drawable.highlighted_kids),
        CARAVANS_CAMPERS(4, R.string.highlightedCategoryCaravansCampers, R.drawable.icon_highlight_caravans, R.drawable.highlighted_caravans),
        BROWSE_ALL(5, R.string.highlightedCategoryShowAll, R.drawable.icon_highlight_other, 0);

        private final int id;
        private final int title;
        private final int iconRes;
        /**
         * A value of 0 means no background drawable, and onBindViewHolder checks for it.
         */
        private final int backgroundRes;

        HighlightedCategory(int id, int title, int iconRes, int backgroundDrawableRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
            this.backgroundRes = backgroundDrawableRes;
        }
    }
}
