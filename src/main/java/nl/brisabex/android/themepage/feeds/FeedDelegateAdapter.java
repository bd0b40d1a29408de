/*
 * Contract for a row source that creates, binds and counts its own views inside a combined feed
 * list.
 */
package nl.brisabex.android.themepage.feeds;

import android.view.View;
import android.view.ViewGroup;

public interface FeedDelegateAdapter {

    void bindViewHolder(FeedItemViewHolder holder, int position, int type);

    View createView(ViewGroup parent, int viewType);

    int getItemCount();
}
