/*
 * One shared click listener is set on each child view as the RecyclerView attaches it, so recycled
 * and newly created rows are covered alike. The instance stores itself in the list's tag under
 * item_click_support, which lets addTo return it instead of registering a second attach listener.
 * The item listener can be set or replaced at any time, and until one is set clicks are ignored.
 */
package nl.brisabex.android.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nl.brisabex.android.R;

/**
 * Item clicks for a RecyclerView: a click on a row's view tells the listener the list, the row's adapter position
 * and the view. One support a list (addTo answers the one already attached).
 */
public final class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // The holder reports NO_POSITION while its item has no bound adapter position, and
            // such a click is dropped.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        Object support = view.getTag(R.id.item_click_support);
        return support instanceof ItemClickSupport ? (ItemClickSupport) support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
