/*
 * Binds MpCategory items to ListView rows, choosing for each position between a full
 * category_list_item row and an empty PlaceholderView. Both kinds share a single view type, so a
 * recycled convertView may be either kind. Each path therefore checks what it was handed and
 * inflates or creates a fresh view when the kind is wrong. Full rows show the name, show an icon
 * only for top-level categories, and always hide the second line.
 */
package com.evtetec.android.feature.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.MpCategory;

import java.util.List;

import unnamed.CategoryLogoDrawableProvider;
import unnamed.TextViewUtils;

/**
 * List adapter for categories. Items marked hideOnBrowse are shown as an empty placeholder view.
 */
public class CategoryListAdapter extends ArrayAdapter<MpCategory> {
    private LayoutInflater inflater;
    private CategoryLogoDrawableProvider drawableProvider;

    public CategoryListAdapter(Context context, List<MpCategory> items, CategoryLogoDrawableProvider categoryLogoDrawableProvider) {
        // Resource id 0 is passed because getView is overridden and inflates the rows itself.
        super(context, 0, items);
        this.inflater = LayoutInflater.from(getContext());
        drawableProvider = categoryLogoDrawableProvider;
    }

    /**
     * Returns the view which corresponds to the item at the index
     */
    private View itemViewFor(int index, View convertView, ViewGroup parent) {

        final CategoryViewHolder holder;
        // A placeholder carries no CategoryViewHolder tag, so reusing it would leave the holder
        // null; a new row is inflated instead.
        if (convertView == null || convertView instanceof PlaceholderView) {
            convertView = inflater.inflate(ResourceIds.LayoutId.category_list_item, parent, false);
            removeTouchFeedback(convertView);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        final TextView txtTitle = holder.getLine1();

        final MpCategory item = getItem(index);

        txtTitle.setText(item.getName());
        //for accessibility
        txtTitle.setContentDescription(item.getName().replace("'", ""));

        if (item.isL1()) {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setImageResource(drawableProvider.getLogoDrawableResource(item.isL1(),
                    item.categoryId, item.getParentCategory().categoryId));
        } else {
            holder.getIcon().setVisibility(View.GONE);
        }

        TextViewUtils.changeVisibility(holder.getLine2(), View.GONE);

        return convertView;
    }

    /**
     * Returns a placeholder/null view which is used when items shouldn't be shown
     */
    private View nullViewFor(View convertView) {
        if (convertView == null || !(convertView instanceof PlaceholderView)) {
            return new PlaceholderView(getContext());
        }
        return convertView;
    }

    private void removeTouchFeedback(View layout) {
        // Clearing the foreground removes the row's touch feedback drawable.
        layout.setForeground(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MpCategory item = getItem(position);
        if (item.hideOnBrowse) {
            return nullViewFor(convertView);
        }
        return itemViewFor(position, convertView, parent);
    }

    /**
     * View which is used when a certain item shouldn't be shown
     */
    protected class PlaceholderView extends View {

        public PlaceholderView(Context context) {
            super(context);
        }

    }
}
