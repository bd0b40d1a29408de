/*
 * Base RecyclerView adapter that lays out a data list, with optional header, footer and
 * empty-state rows. Adapter positions and list indexes differ by headerCount(). getItem subtracts
 * it, and getItemPosition adds it back. getItemViewType decides each row's kind, and
 * onBindViewHolder routes it to the subclass hooks. For item rows it also attaches click and
 * long-click listeners that report to the optional click listener. Every mutating method calls
 * notifyDataSetChanged, so the RecyclerView redraws all rows after each change.
 */
package nl.brisabex.android.features.placing.mymp.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.ui.adapter.RecyclerViewItemClickListener;
import com.evtetec.android.core.ui.adapter.SelectableRecyclerViewAdapter;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;

public abstract class MyMpBaseAdapter<T, X extends RecyclerView.ViewHolder> extends SelectableRecyclerViewAdapter<X> {
    protected final Context context;
    protected final LayoutInflater inflater;
    @Nullable
    protected List<T> items;
    @Nullable
    private RecyclerViewItemClickListener<T> clickListener;

    public MyMpBaseAdapter(Context context, @Nullable List<T> items, @Nullable RecyclerViewItemClickListener<T> clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

        // The field has no initializer, so it is null here and a new ArrayList is always created.
        // The caller's elements are then copied in, so later changes to the caller's list do not
        // reach the adapter.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (items != null) {
            this.items.addAll(items);
        }
    }

    protected void add(T item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still triggers a full refresh.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }

        this.notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The empty view adds exactly one row when the list has no items.
     */
    protected int emptyViewCount() {
        return this.hasEmptyView() ? 1 : 0;
    }

    protected int footerCount() {
        return 0;
    }

    @Nullable
    public T getItem(int position) {
        final T result;
        // Converts an adapter position to a list index. With one header, position 3 maps to index
        // 2, and position 0 (the header) returns null.
        position -= this.headerCount();
        if (position < 0 || position >= this.items.size()) {
            result = null;
        } else {
            result = this.items.get(position);
        }

        return result;
    }

    /**
     * With the default zero header and footer counts, 3 items give 3 rows and an empty list gives
     * 1 row, the empty view.
     */
    public int getItemCount() {
        return this.realItemCount() + this.emptyViewCount() + this.footerCount() + this.headerCount();
    }

    /**
     * Returns the adapter position of the first equal element, or -1 if none matches. The item
     * must be non-null, because equals is called on it.
     */
    public int getItemPosition(T item) {
        int result = -1;

        for (int index = 0; index < this.items.size(); index++) {
            if (item.equals(this.items.get(index))) {
                result = index + this.headerCount();
                break;
            }
        }

        return result;
    }

    public int getItemViewType(int position) {
        final int result;
        // The empty check comes first. With no items, position 0 is the empty view, even though
        // shouldShowFooter(0) would also match.
        if (position == 0 && this.hasEmptyView()) {
            result = R.id.viewTypeMyMpEmptyView;
        } else if (this.shouldShowHeader(position)) {
            result = R.id.viewTypeMyMpHeaderView;
        } else if (this.shouldShowFooter(position)) {
            result = R.id.viewTypeMyMpFooterView;
        } else if (this.shouldHideItemAtPosition(position)) {
            result = R.id.viewTypeMyMpNullView;
        } else {
            result = R.id.viewTypeMyMpItemView;
        }
        return result;
    }

    protected boolean hasEmptyView() {
        return this.realItemCount() == 0;
    }

    protected int headerCount() {
        return 0;
    }

    protected void hideLoadingView(MyMpNoItemAction itemAction) {
        itemAction.getLoadingDots().stopAndHide();
    }

    protected abstract void displayItem(final X holder, final int position);

    protected abstract void initEmptyState(final X holder);

    protected abstract void displayEmptyState(final X holder);

    /**
     * The position passed to displayItem is the adapter position, including any header offset.
     */
    public void onBindViewHolder(X holder, int position) {
        int viewType = holder.getItemViewType();

        if (viewType == R.id.viewTypeMyMpEmptyView) {
            this.displayEmptyState(holder);
        } else if (viewType == R.id.viewTypeMyMpItemView) {
            this.displayItem(holder, position);
            // The listeners read getAdapterPosition when clicked rather than the bound position,
            // so they stay correct after rows move. They skip NO_POSITION, which a row being
            // removed can report.
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(this.getItem(adapterPosition), adapterPosition, this.isInDeleteMode, view);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(view -> {
                if (clickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // In delete mode a long press acts like a normal click, so items can be
                        // selected either way. The listener returns true in all cases, which
                        // consumes the event.
                        if (!this.isInDeleteMode) {
                            clickListener.onItemLongClick(this.getItem(adapterPosition), adapterPosition);
                        } else {
                            clickListener.onItemClick(this.getItem(adapterPosition), adapterPosition, this.isInDeleteMode, view);
                        }
                    }
                }
                return true;
            });
        } else if (viewType == R.id.viewTypeMyMpFooterView) {
            this.setFooterView(holder);
        } else if (viewType == R.id.viewTypeMyMpHeaderView) {
            this.setHeaderView(holder);
        }
    }

    public int realItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Notifies the RecyclerView even when nothing was removed; the return value says whether an
     * element matched.
     */
    public boolean remove(T item) {
        boolean result = this.items.remove(item);
        this.notifyDataSetChanged();
        return result;
    }

    protected void setFooterView(X holder) {
    }

    protected void setHeaderView(X holder) {
    }

    /**
     * An empty or null URL shows the grey placeholder and clears the background. Otherwise the
     * image loads in the background.
     */
    protected void setImage(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            MultiScreenHelper.setImageFromResource(imageView, R.drawable.no_image_grey_back);
            imageView.setBackground(null);
        } else {
            MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(imageUrl, imageView, 0);
        }
    }

    /**
     * Clears the list directly rather than through clear(), so only addAll sends a refresh
     * notification.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.addAll(items);
    }

    protected boolean shouldHideItemAtPosition(int position) {
        return false;
    }

    protected boolean shouldShowFooter(int position) {
        // The footer sits right after the last item: position n with no header, or n + 1 with a
        // header. It appears only when footerCount() adds a row for it.
        return this.headerCount() == 0 ? position == this.realItemCount() : position == this.realItemCount() + 1;
    }

    protected boolean shouldShowHeader(int position) {
        return this.headerCount() > 0 && position == 0;
    }

    /**
     * Starts the loading dots and sets the empty-state text to the loading message;
     * hideLoadingView only stops the dots again.
     */
    protected void showLoadingView(MyMpNoItemAction itemAction) {
        itemAction.getLoadingDots().startAnimationAndShow();
        int buttonText = MultiScreenHelper.EMPTY_STRING_ID;
        itemAction.setNoItemsButtonText(buttonText);
        itemAction.setNoItemsState(buttonText, R.string.waitText, com.evtetec.android.core.designsystemtokens.R.drawable.search_white);
    }
}
