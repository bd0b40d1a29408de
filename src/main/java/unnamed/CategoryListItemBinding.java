/*
 * View binding for one category list row: it inflates the category_list_item layout, finds its
 * child views by ID and exposes them as public final fields. Both inflate overloads end in bind,
 * which checks each required child in a fixed order and throws on the first one missing, so a
 * returned binding never holds a null view. The root LinearLayout is stored twice, as rootView and
 * as outerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.android.feature.categories.R;

public final class CategoryListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final RadioButton categoryRadioButton;

    @NonNull
    public final LinearLayout outerLayout;

    @NonNull
    public final TextView parentCategoryName;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the inflated root gets no layout params from a container and is
        // not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand below, so bind always gets
        // the row root itself; if attachToParent is true, viewGroup must not be null or addView
        // throws.
        View view = layoutInflater.inflate(R.layout.category_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoryIcon, @NonNull TextView categoryName, @NonNull RadioButton categoryRadioButton, @NonNull LinearLayout outerLayout, @NonNull TextView parentCategoryName, @NonNull LinearLayout textLayout) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.categoryRadioButton = categoryRadioButton;
        this.outerLayout = outerLayout;
        this.parentCategoryName = parentCategoryName;
        this.textLayout = textLayout;
    }

    @NonNull
    public static CategoryListItemBinding bind(@NonNull View view) {
        // i always holds the ID last looked up, so the exception below names the view that failed;
        // if categoryName is missing, i is R.id.categoryName.
        int i = R.id.categoryIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.categoryName;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.categoryRadioButton;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, i);
                if (radioButton != null) {
                    // The root is cast, not looked up, so a root that is not a LinearLayout throws
                    // ClassCastException instead of the missing-view error.
                    LinearLayout linearLayout = (LinearLayout) view;
                    i = R.id.parentCategoryName;
                    TextView parentNameView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (parentNameView != null) {
                        i = R.id.textLayout;
                        LinearLayout textLayoutView = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (textLayoutView != null) {
                            return new CategoryListItemBinding(linearLayout, imageView, textView, radioButton, linearLayout, parentNameView, textLayoutView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
