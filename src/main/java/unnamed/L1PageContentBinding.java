/*
 * Holds typed references to the views of the item_l1_page_content layout: a ConstraintLayout root
 * with a carousel and a title. Both inflate overloads end in bind, which looks up each required
 * child by id and builds the binding only when every lookup succeeds.
 */
package unnamed;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.brisabex.android.features.feeds.category.L1PageCarouselView;

public final class L1PageContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final L1PageCarouselView l1PageCarouselView;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public static L1PageContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static L1PageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so the parent can supply layout params while
        // adding stays separate; passing true with a null parent makes addView throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_l1_page_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private L1PageContentBinding(@NonNull ConstraintLayout rootView, @NonNull L1PageCarouselView l1PageCarouselView, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.l1PageCarouselView = l1PageCarouselView;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static L1PageContentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so if a child is missing the error message names that
        // first missing id.
        int id = R.id.l1PageCarouselView;
        L1PageCarouselView l1PageCarouselView = (L1PageCarouselView)ViewBindings.findChildViewById(rootView, id);
        if (l1PageCarouselView != null) {
            id = R.id.txtTitle;
            TextView txtTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (txtTitle != null) {
                // The root is cast to ConstraintLayout, so binding a view of another type throws a
                // ClassCastException.
                return new L1PageContentBinding((ConstraintLayout)rootView, l1PageCarouselView, txtTitle);
            }
        }

        // Reached when either child is missing; the resource name comes from the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
