/*
 * Fills a LinearLayout host with at most two column layouts built from a list of items. refresh
 * clears the host and splits the items so that the first column gets the larger half. Subclasses
 * supply the column container layout and inflate each item view into it. Each column gets an equal
 * layout weight.
 */
package nl.brisabex.android.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class AdaptableColumsLayoutAdapter<T> {

    private View layout;
    private List<T> data;

    public AdaptableColumsLayoutAdapter(View layout, List<T> data) {

        this.layout = layout;
        this.data =  data;
    }

    @NonNull
    private LinearLayout createLayout(int startIndex, int itemCount, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(getContainerLayoutId(), parent, false);

        for (int i = startIndex; i < startIndex + itemCount; i++) {
            View panelItem = inflateLayoutItem(layoutInflater, linearLayout, getItem(i));
            linearLayout.addView(panelItem);
        }

        // Replacing the params with weight 1 makes both columns share the host's space equally.
        // Width and height are taken from the inflated container XML, which carries params because
        // it was inflated against the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linearLayout.getLayoutParams().width, linearLayout.getLayoutParams().height, 1f);
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }

    @Nullable
    private T getItem(int position) {
        return position < getItemCount() ? data.get(position) : null;
    }

    private int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private int getItemCountForFirstLayout() {

        // Rounds up. For example, 5 items give 3 here and 2 for the second column, and 1 item
        // gives 1 here and 0 there.
        return getItemCount() / 2 + (getItemCount() % 2);
    }

    private int getItemCountForSecondLayout() {
        return getItemCount() - getItemCountForFirstLayout();
    }

    public int getCount() {
        int itemCount = getItemCount();
        // Returns 0 for no items or null data, 1 for a single item and 2 otherwise; this is the
        // number of columns refresh builds.
        return itemCount > 0 ? (itemCount > 1 ? 2 : 1) : 0;
    }

    protected abstract int getContainerLayoutId();

    @NonNull
    protected abstract View inflateLayoutItem(LayoutInflater layoutInflater, ViewGroup parent, T item);

    public void refresh() {

        // Any other kind of view is left untouched.
        if (layout instanceof LinearLayout) {

            LinearLayout panelLayout = (LinearLayout)layout;
            // Clearing first keeps repeated refresh calls from stacking duplicate columns.
            panelLayout.removeAllViews();

            if (getCount() > 0) {

                LinearLayout firstLayout = createLayout(0, getItemCountForFirstLayout(), panelLayout);
                panelLayout.addView(firstLayout);
            }

            if (getCount() > 1) {

                LinearLayout secondLayout = createLayout(getItemCountForFirstLayout(), getItemCountForSecondLayout(), panelLayout);
                panelLayout.addView(secondLayout);
            }
        }
    }
}
