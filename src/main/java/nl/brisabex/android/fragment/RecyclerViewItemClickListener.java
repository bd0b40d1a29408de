package nl.brisabex.android.fragment;

import android.view.View;

/**
 * Clicks on the items of a list adapter.
 *
 * @param <T> the item type
 */
public interface RecyclerViewItemClickListener<T> {

    void onItemClick(T item, int position, boolean isInActionMode, View view);

    void onItemLongClick(T item, int position);
}
