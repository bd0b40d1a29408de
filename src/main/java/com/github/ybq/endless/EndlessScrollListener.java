/*
 * Requests the next page when a RecyclerView scrolls within two items of its end, and ignores
 * further triggers until the subclass calls setLoading(false).
 */
package com.github.ybq.endless;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore(int)} with the next page number when the list is scrolled near its end.
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private boolean loading = false;
    private int visibleThreshold = 2;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    RecyclerViewPositionHelper mRecyclerViewHelper;

    public EndlessScrollListener() {
    }

    /**
     * Starts at 1 and is incremented before each onLoadMore call, so the first request asks for
     * page 2.
     */
    private int currentPage = 1;

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mRecyclerViewHelper.getItemCount();
        firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

        // With 20 items, 5 visible and the first visible at 13, 20 - 5 = 15 is at most 13 + 2, so
        // a page is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            //End has been reached
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
