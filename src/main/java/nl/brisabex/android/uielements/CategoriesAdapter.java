/*
 * Array adapter that renders categories in a list. Each category hidden on browse gets an empty
 * placeholder view, and every other category gets an inflated row with its name, a logo for L1
 * categories and a hidden second line. Row views keep a CategoryViewCache in their tag, so
 * recycled rows skip repeated view lookups.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class CategoriesAdapter extends ArrayAdapter<MpCategory> {

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * adapter's context here.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    public CategoriesAdapter(Context context, List<MpCategory> mpCategories) {
        super(context, 0, mpCategories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position).hideOnBrowse) {
            return nullViewFor(convertView);
        }

        return itemViewFor(position, convertView, parent);
    }

    private View nullViewFor(View convertView) {
        // Only placeholders are recycled here; a recycled real row is replaced with a fresh
        // placeholder.
        if (convertView != null && convertView instanceof NullView) {
            return convertView;
        }

        return new NullView(getContext());
    }

    private void removeTouchFeedback(View rowView) {
        rowView.setForeground(null);
    }

    protected class NullView extends View {

        public NullView(Context context) {
            super(context);
        }
    }

    private View itemViewFor(int position, View convertView, ViewGroup parent) {
        CategoryViewCache viewCache;

        // A placeholder carries no view cache in its tag, so it must be swapped for an inflated
        // row rather than reused.
        if (convertView == null || convertView instanceof NullView) {
            convertView = inflater.inflate(R.layout.category_list_item, parent, false);
            removeTouchFeedback(convertView);
            viewCache = new CategoryViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (CategoryViewCache) convertView.getTag();
        }

        TextView line1 = viewCache.getLine1();
        MpCategory category = getItem(position);
        line1.setText(category.getName());
        // Apostrophes are dropped only from the accessibility description, e.g. "Kid's toys" is
        // announced as "Kids toys".
        line1.setContentDescription(category.getName().replace("'", ""));

        if (category.isL1()) {
            viewCache.getIcon().setVisibility(View.VISIBLE);
            viewCache.getIcon().setImageResource(category.getLogoDrawableResource());
        } else {
            viewCache.getIcon().setVisibility(View.GONE);
        }

        MultiScreenHelper.changeVisibility(viewCache.getLine2(), View.GONE);
        return convertView;
    }
}
