/*
 * Inflates or wraps the category_2_list_item layout and resolves its child views once into final
 * fields, so callers reach the check mark, icon, name and parent-name views without repeated
 * lookups. Both inflate overloads end in bind, which does all the lookups, and the constructor
 * only stores what bind found. The root view must be a LinearLayout, and it is exposed both as
 * outerLayout and through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.feature.syi.R;

public final class CategoryListItemBinding2 implements hkg {

    @NonNull
    public static CategoryListItemBinding2 inflate(@NonNull final LayoutInflater inflater) {
        // Passes no parent and false, so the new view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryListItemBinding2 inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                                   final boolean attachToParent) {
        // Inflates with attachToRoot false even when asked to attach, so a non-null parent still
        // supplies layout parameters. Attaching by hand afterwards keeps the value passed to bind
        // equal to the inflated view rather than the parent.
        final View root = inflater.inflate(R.layout.category_2_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryListItemBinding2 bind(@NonNull final View rootView) {
        // id always holds the ID just looked up, so when a lookup returns null the chain falls
        // through with that ID and the exception below names the first missing view. For example,
        // if icon is absent, id is still R.id.icon when the throw runs.
        int id = R.id.checked;
        ImageView checked = (ImageView) ikg.findChildViewById(rootView, id);
        if (checked != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ikg.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.name;
                TextView name = ((TextView) ikg.findChildViewById(rootView, id));
                if (name != null) {
                    // The root is cast only after three children are found, so a root that is not
                    // a LinearLayout fails here with ClassCastException rather than the
                    // missing-view message. The same object then fills both rootView and
                    // outerLayout.
                    LinearLayout outerLayout = (LinearLayout) rootView;
                    id = R.id.parentName;
                    TextView parentName = ((TextView) ikg.findChildViewById(rootView, id));
                    if (parentName != null) {
                        return new CategoryListItemBinding2(outerLayout, checked, icon, name,
                                outerLayout, parentName);
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its full resource name for the message.
        final String s = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView checked;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout outerLayout;

    @NonNull
    public final TextView parentName;
    @NonNull
    private final LinearLayout rootView;

    private CategoryListItemBinding2(@NonNull final LinearLayout rootView, @NonNull final ImageView checked,
                                     @NonNull final ImageView icon, @NonNull final TextView name,
                                     @NonNull final LinearLayout outerLayout, @NonNull final TextView parentName) {
        this.rootView = rootView;
        this.checked = checked;
        this.icon = icon;
        this.name = name;
        this.outerLayout = outerLayout;
        this.parentName = parentName;
    }
}
