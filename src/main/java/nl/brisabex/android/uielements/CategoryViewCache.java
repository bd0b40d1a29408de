/*
 * Per-row holder that lazily finds and remembers a category row's name, parent name, icon and
 * radio button views, so a child that is found is looked up only once for the wrapped view.
 */
package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import nl.brisabex.android.R;

public class CategoryViewCache {
	private final View outerView;

	private TextView line1;
	private TextView line2;
	private ImageView icon;
    private RadioButton checkedButton;

	public CategoryViewCache(View baseView) {
		outerView = baseView;
	}

	public TextView getLine1() {
		// A null result is not cached, so a layout without this child repeats the lookup on every
		// call.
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

	public ImageView getIcon() {
		if (icon == null) {
			icon = (ImageView) outerView.findViewById(R.id.categoryIcon);
		}
		return icon;
	}

    public RadioButton getCheckedButton() {
        if (checkedButton == null) {
            checkedButton = (RadioButton) outerView.findViewById(R.id.categoryRadioButton);
        }
        return checkedButton;
    }
}
