// Stand-in for the Endless-RecyclerView library (com.github.ybq.endless, served only by JitPack): endless
// scrolling for a RecyclerView, written from its callers here. When the list is scrolled to its last row and
// more is available, the listener is asked for the next page; the loading view is shown in the meantime.
package com.github.ybq.endless;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class Endless {

    public interface LoadMoreListener {
        void onLoadMore(int page);
    }

    private final RecyclerView recyclerView;
    private final View loadMoreView;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreAvailable = true;
    private boolean loading;
    private int page;

    private Endless(RecyclerView recyclerView, View loadMoreView) {
        this.recyclerView = recyclerView;
        this.loadMoreView = loadMoreView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 || loading || !loadMoreAvailable || loadMoreListener == null) return;
                if (!(view.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loading = true;
                    showLoadMoreView(true);
                    loadMoreListener.onLoadMore(++page);
                }
            }
        });
    }

    public static Endless applyTo(RecyclerView recyclerView, View loadMoreView) {
        return new Endless(recyclerView, loadMoreView);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreAvailable(boolean available) {
        this.loadMoreAvailable = available;
    }

    public void loadMoreComplete() {
        loading = false;
        showLoadMoreView(false);
    }

    private void showLoadMoreView(boolean show) {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
