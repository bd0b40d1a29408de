/*
 * Wraps one category row view and looks up its radio button, icon and two text lines lazily. Each
 * getter calls findViewById on the row the first time and caches the result in a field for later
 * calls. A child missing from the layout stays null and is looked up again on every call.
 */
package com.evtetec.android.feature.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * ViewHolder which holds the views from a category_list_item layout.
 */
public class CategoryViewHolder {

    private RadioButton checkedButton;
    private final View outerView;
    private ImageView icon;
    private TextView line1;
    private TextView line2;

    public CategoryViewHolder(View rowView) {
        outerView = rowView;
    }

    public RadioButton getCheckedButton() {
        if (checkedButton == null) {
            checkedButton = outerView.findViewById(ResourceIds.ViewId.categoryRadioButton);
        }
        return checkedButton;
    }

    public ImageView getIcon() {
        if (icon == null) {
            icon = outerView.findViewById(ResourceIds.ViewId.categoryIcon);
        }
        return icon;
    }

    public TextView getLine1() {
        if (line1 == null) {
            line1 = outerView.findViewById(ResourceIds.ViewId.categoryName);
        }
        return line1;
    }

    public TextView getLine2() {
        if (line2 == null) {
            line2 = outerView.findViewById(ResourceIds.ViewId.parentCategoryName);
        }
        return line2;
    }

}
