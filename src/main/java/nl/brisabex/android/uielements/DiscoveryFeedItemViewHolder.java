/*
 * Holds one discovery-feed row and hands out its child views. The marketing container and tab
 * layout are looked up once and kept in fields. The empty-state views are searched for again on
 * every call.
 */
package nl.brisabex.android.uielements;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;

/**
 * Row of a discovery feed adapter.
 */
public class DiscoveryFeedItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until the first getter call fills it through findViewById.
     */
    private ViewGroup marketingContainer;
    private TabLayout homepageTabs;

    public DiscoveryFeedItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row root itself, so the item layout's root must be a ViewGroup or this cast throws.
     */
    public ViewGroup getOuterLayout() {
        return (ViewGroup) itemView;
    }

    public ViewGroup getMarketingContainer() {
        // Caching matters here because the advertising code asks for the container several times
        // per bind.
        if (marketingContainer == null) {
            marketingContainer = (ViewGroup) itemView.findViewById(R.id.marketingContainer);
        }
        return marketingContainer;
    }

    public TabLayout getHomepageTabs() {
        if (homepageTabs == null) {
            homepageTabs = (TabLayout) itemView.findViewById(R.id.homepageTabs);
        }
        return homepageTabs;
    }

    /**
     * Unlike the two getters above, this and the other empty-state getters do not cache, so each
     * call walks the view tree again.
     */
    public TextView getEmptyViewHeader() {
        return (TextView) itemView.findViewById(R.id.emptyStateHeader);
    }

    public ImageView getEmptyViewIcon() {
        return (ImageView) itemView.findViewById(R.id.emptyStateIcon);
    }

    public TextView getEmptyViewText() {
        return (TextView) itemView.findViewById(R.id.emptyStateText);
    }

    public TextView getEmptyViewButton() {
        return (TextView) itemView.findViewById(R.id.emptyStateButtonHomeScreen);
    }

    public ImageView getEmptyViewBottomClouds() {
        return (ImageView) itemView.findViewById(R.id.cloudBottom);
    }

}
