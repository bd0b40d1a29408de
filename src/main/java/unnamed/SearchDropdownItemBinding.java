/*
 * View binding for the searchview_dropdown_item layout. bind finds five required children inside a
 * RelativeLayout root: four by framework ids from android.R and one, edit_query, by an app id. It
 * stops with a NullPointerException naming the first child that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SearchDropdownItemBinding implements ViewBinding {

    @NonNull
    public final ImageView editQuery;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameters map in order to editQuery, icon1, icon2, text1 and text2. Swapping two arguments
     * of the same type would silently mislabel the views.
     */
    private SearchDropdownItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.editQuery = imageView;
        this.icon1 = imageView2;
        this.icon2 = imageView3;
        this.text1 = textView;
        this.text2 = textView2;
    }

    @NonNull
    public static SearchDropdownItemBinding bind(@NonNull View view) {
        // i always holds the id being checked, so the exception below names the exact child that
        // was absent. The lookups run in the order the constructor takes its views.
        int i = R.id.edit_query;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = android.R.id.icon1;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = android.R.id.icon2;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = android.R.id.text1;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = android.R.id.text2;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The root must be a RelativeLayout, or this cast throws
                            // ClassCastException after all children were found.
                            return new SearchDropdownItemBinding((RelativeLayout) view, imageView, imageView2, imageView3, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SearchDropdownItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchDropdownItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view. viewGroup, when given, only supplies layout
        // parameters, and z decides whether to add the view afterwards, which needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.searchview_dropdown_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
