/*
 * Forms the base for the My-area list adapters. It keeps its own copy of the items and maps
 * adapter positions to row types: an empty-state row when there are no items, optional header and
 * footer rows, hidden rows and normal item rows. Subclasses supply the empty-state and item
 * binding. Click and long-click on item rows are forwarded to the listener with the item resolved
 * at click time. The add, remove and clear helpers change the list and then refresh the whole
 * view.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import nl.brisabex.android.uielements.LoadingDotsAnimator;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public abstract class MyMpBaseAdapter<T, X extends RecyclerView.ViewHolder> extends SelectableRecyclerViewAdapter<X> {
    protected final LayoutInflater inflater;
    protected final Context context;

    @Nullable
    protected List<T> items;

    @Nullable
    private RecyclerViewItemClickListener<T> clickListener;

    public MyMpBaseAdapter(Context context, @Nullable List<T> items, @Nullable RecyclerViewItemClickListener<T> clickListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        // The field has no initializer, so this always creates a fresh list. The caller's list is
        // copied, so later changes to it do not reach the adapter.
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        if(items != null) {
            this.items.addAll(items);
        }
    }

    protected int emptyViewCount() {
        // An empty item list yields exactly one extra row, for the empty state.
        return hasEmptyView() ? 1 : 0;
    }

    protected int headerCount() {
        return 0;
    }

    protected int footerCount() {
        return 0;
    }

    protected abstract void displayEmptyState(X holder);

    protected abstract void displayItem(X holder, int position);

    protected abstract void initEmptyState(X holder);

    @Nullable
    public T getItem(int position) {
        // Header rows come before the items, so their count is subtracted. For example, with one
        // header, position 0 gives index -1 and returns null.
        int index = position - headerCount();
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(X holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case R.id.viewTypeMyMpEmptyView:
                displayEmptyState(holder);
                break;
            case R.id.viewTypeMyMpItemView:
                displayItem(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener != null) {
                            // The position is read at click time rather than captured at bind,
                            // because rows can move after binding. NO_POSITION (a row being
                            // removed) is ignored.
                            int item = holder.getAdapterPosition();
                            if(item != RecyclerView.NO_POSITION) {
                                clickListener.onItemClick(getItem(item), item, isInDeleteMode, view);
                            }
                        }
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(clickListener != null) {
                            int item = holder.getAdapterPosition();
                            if(item != RecyclerView.NO_POSITION) {
                                // In delete mode a long-click acts like a normal click, so items
                                // can be toggled either way.
                                if(!isInDeleteMode) {
                                    clickListener.onItemLongClick(getItem(item), item);
                                } else {
                                    clickListener.onItemClick(getItem(item), item, isInDeleteMode, view);
                                }
                            }
                        }
                        // Returning true consumes the event, so no normal click follows the
                        // long-click.
                        return true;
                    }
                });
                break;
            case R.id.viewTypeMyMpHeaderView:
                setHeaderView(holder);
                break;
            default:
                //Default: do nothing.
        }
    }

    protected void setHeaderView(X holder) {
        //Default: do nothing.
    }

    @Override
    public int getItemCount() {
        // For example, with no items and the default header and footer counts of 0, the total is 0
        // + 1 + 0 + 0 = 1, the empty-state row.
        return realItemCount() + emptyViewCount() + footerCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty view is checked first, so when the list is empty, position 0 is always the
        // empty state even if a header exists.
        if (position == 0 && hasEmptyView()) {
            return R.id.viewTypeMyMpEmptyView;
        } else if(shouldShowHeader(position)) {
            return R.id.viewTypeMyMpHeaderView;
        } else if(shouldShowFooter(position)) {
            return R.id.viewTypeMyMpFooterView;
        } else if(shouldHideItemAtPosition(position)) {
            return R.id.viewTypeMyMpNullView;
        } else {
            return R.id.viewTypeMyMpItemView;
        }
    }

    protected boolean shouldHideItemAtPosition(int position) {
        //Default: do not hide. Subclasses may override this to hide items.
        return false;
    }

    protected boolean shouldShowHeader(int position) {
        return headerCount() > 0 && position == 0;
    }

    protected boolean shouldShowFooter(int position) {
        // The footer sits right after the items. With 3 items it is at position 3, or at 4 with a
        // header. It is only reached when footerCount() adds its row to the count.
        return headerCount() == 0 ? position == realItemCount() : position == realItemCount() + 1;
    }

    protected boolean hasEmptyView() {
        return this.realItemCount() == 0;
    }

    public int realItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List<T> items) {
        // Clearing and adding before a single refresh avoids a notify for the cleared list.
        this.items.clear();
        addAll(items);
    }

    protected void add(T item){
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean remove(T item) {
        boolean result = items.remove(item);
        notifyDataSetChanged();
        return result;
    }

    public int getItemPosition(T item) {
        for(int i=0; i<items.size(); i++) {
            // The item must not be null. The result is an adapter position (index plus headers),
            // or -1 when the item is absent.
            if(item.equals(items.get(i))) {
                return i+headerCount();
            }
        }
        return -1;
    }

    protected void setImage(ImageView imageView, String url) {
        // Without a URL, a grey placeholder is shown and any background is removed. Otherwise the
        // image manager loads the bitmap in the background.
        if (TextUtils.isEmpty(url)) {
            MultiScreenHelper.setImageFromResource(imageView, R.drawable.no_image_grey_back);
            imageView.setBackground(null);
        } else {
            MpApplication.getInstance().getImageManager().loadBitmapInBackgroundWithoutFit(url, imageView, 0, null);
        }
    }

    protected void hideLoadingView(MyMpNoItemAction holder) {
	    // Only the dots are hidden. The caller then sets the texts and button for the final empty
	    // state.
	    View loadingDots = holder.getLoadingDots();
		MultiScreenHelper.changeVisibility(loadingDots, View.GONE);
    }

	/**
	 * Shows the loading dots on the MyMp no items view holder, hides the button and shows a waiting message.
	 * @param holder MyMpNoItemViewHolder. Contains the layouts.
	 */
	protected void showLoadingView(MyMpNoItemAction holder) {
		View loadingDots = holder.getLoadingDots();
		MultiScreenHelper.changeVisibility(loadingDots, View.VISIBLE);
		// The button is hidden and the title left empty while loading.
		holder.setNoItemsButtonText(-1);
		holder.setNoItemsState(-1, R.string.waitText, R.drawable.search_white);
        LoadingDotsAnimator.animateLoading(context, loadingDots);
	}
}
