/*
 * Supplies category rows to a list: getView gives categories flagged hideOnBrowse an empty
 * NullView and sends the rest to itemViewFor. itemViewFor inflates or recycles a
 * category_list_item row and caches its child views in a CategoryViewCache kept as the row's tag.
 * It then fills in the name and, for L1 categories only, a logo from the drawable provider.
 */
package com.evtetec.android.feature.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<MpCategory> {
    private MpCategoryLogoDrawableProvider drawableProvider;

    private LayoutInflater inflater;

    public CategoriesAdapter(Context context, List<MpCategory> categories, MpCategoryLogoDrawableProvider drawableProvider) {
        // Resource 0 is passed because getView is overridden, so rows never come from the
        // superclass's own layout inflation.
        super(context, 0, categories);
        inflater = LayoutInflater.from(getContext());
        this.drawableProvider = drawableProvider;
    }

    /**
     * Build a view for a category.
     */
    private View itemViewFor(int position, View convertView, ViewGroup parent) {
        CategoryViewCache cache;

        // A recycled NullView carries no cache tag, so it is replaced by a fresh row; reusing it
        // would leave cache null, since getTag gives null there.
        if (convertView == null || convertView instanceof NullView) {
            convertView = inflater.inflate(R.layout.category_list_item, parent, false);
            removeTouchFeedback(convertView);
            cache = new CategoryViewCache(convertView);
            convertView.setTag(cache);
        } else {
            cache = (CategoryViewCache) convertView.getTag();
        }

        TextView line1 = cache.getLine1();

        MpCategory category = getItem(position);
        line1.setText(category.getName());
        // Apostrophes are dropped from the accessibility text only; the visible name keeps them.
        line1.setContentDescription(category.getName().replace("'", ""));

        // Visibility is set in both branches because a recycled row may still show the icon from
        // an earlier L1 category.
        if (category.isL1()) {
            cache.getIcon().setVisibility(View.VISIBLE);

            cache.getIcon().setImageResource(drawableProvider.getLogoDrawableResource(category.isL1(),  category.categoryId, category.getParentCategory().categoryId));
        } else {
            cache.getIcon().setVisibility(View.GONE);
        }

        // The second text line is hidden on every row this adapter builds.
        MultiScreenHelper.changeVisibility(cache.getLine2(), View.GONE);

        return convertView;
    }

    /**
     * An empty placeholder view used for categories hidden on browse.
     */
    protected class NullView extends View {
        public NullView(Context context) {
            super(context);
        }
    }

    /**
     * Creates or reuses a null view.
     */
    private View nullViewFor(View view) {
        // Any other recycled view, including a full category row, is discarded in favour of a new
        // NullView.
        if (view != null && (view instanceof NullView)) {
            return view;
        } else {
            return new NullView(getContext());
        }
    }

    private void removeTouchFeedback(View convertView) {
        convertView.setForeground(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position).hideOnBrowse) {
            return nullViewFor(convertView);
        } else {
            return itemViewFor(position, convertView, parent);
        }
    }
}
