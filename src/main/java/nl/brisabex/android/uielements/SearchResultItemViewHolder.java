/*
 * Wraps a recycled list row whose root view is a ViewGroup; the marketing container child is found
 * on first request and kept in a field, so later binds skip the view search.
 */
package nl.brisabex.android.uielements;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import nl.brisabex.android.R;

public class SearchResultItemViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup marketingContainer;

    public SearchResultItemViewHolder(View itemView) {
        super(itemView);
    }

    public ViewGroup getOuterLayout() {
        return (ViewGroup) itemView;
    }

    /**
     * A null result from findViewById is not remembered, so the lookup runs again on the next call
     * until the child is found.
     */
    public ViewGroup getMarketingContainer() {
        if (marketingContainer == null) {
            marketingContainer = (ViewGroup) itemView.findViewById(R.id.marketingContainer);
        }

        return marketingContainer;
    }

}
