/*
 * Holds one inflated category row and looks up its radio button, icon and two text views by ID on
 * first request. It keeps each result, so later calls on a recycled row skip findViewById; the
 * adapter stores one instance in each row's tag.
 */
package com.evtetec.android.feature.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class CategoryViewCache {
    private final View outerView;
    private RadioButton checkedButton;
    private ImageView icon;
    private TextView line1;
    private TextView line2;

    public CategoryViewCache(View outerView) {
        this.outerView = outerView;
    }

    public RadioButton getCheckedButton() {
        // The lookup runs once when it succeeds; if the ID is absent, null is stored and the
        // search repeats on the next call.
        if (checkedButton == null) {
            checkedButton = (RadioButton) outerView.findViewById(R.id.categoryRadioButton);
        }
        return checkedButton;
    }

    public ImageView getIcon() {
        if (icon == null) {
            icon = (ImageView) outerView.findViewById(R.id.categoryIcon);
        }
        return icon;
    }

    public TextView getLine1() {
        if (line1 == null) {
            line1 = (TextView) outerView.findViewById(R.id.categoryName);
        }
        return line1;
    }

    public TextView getLine2() {
        if (line2 == null) {
            line2 = (TextView) outerView.findViewById(R.id.parentCategoryName);
        }
        return line2;
    }
}
