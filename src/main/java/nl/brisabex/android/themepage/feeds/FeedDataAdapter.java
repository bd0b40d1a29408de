/*
 * Supplies listing rows for FeedAdapter: it counts, inflates and binds feed items by data index,
 * ignoring the view type it is given.
 */
package nl.brisabex.android.themepage.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.FeedItem;

class FeedDataAdapter implements FeedDelegateAdapter {

    private List<FeedItem> items;

    protected FeedDataAdapter(@NonNull List<FeedItem> items){

        this.items = items;
    }

    @Override
    public void bindViewHolder(final FeedItemViewHolder holder, int position, final int viewType) {
        final FeedItem feedItem = items.get(position);
        holder.bindData(feedItem);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_staggered, parent, false);
    }

    /**
     * Returns null when there is no list or it is empty; otherwise the index must lie within the
     * list.
     */
    @Nullable
    public FeedItem getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the reference rather than copying, so later changes to the caller's list show up
     * here.
     */
    public void update(List<FeedItem> items) {
        this.items = items;
    }
}
