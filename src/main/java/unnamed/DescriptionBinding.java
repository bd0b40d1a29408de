/*
 * View binding for the description layout. inflate builds the view tree from the layout resource,
 * and bind looks up each child by ID and wraps them in an immutable holder whose root is the outer
 * LinearLayout. Required children must be present or bind throws. The dots text and the see-more
 * image may be absent and then stay null.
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

import com.evtetec.android.core.ui.view.DescriptionTextView;

public final class DescriptionBinding implements hkg {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root view, because bind passes the root cast to LinearLayout for both
     * fields.
     */
    @NonNull
    public final LinearLayout allDescription;

    @NonNull
    public final View carFinancingDivider;

    @NonNull
    public final DescriptionTextView description;

    /**
     * bind does not check this lookup, so the field is null when the inflated layout has no such
     * view.
     */
    @Nullable
    public final TextView descriptionDots;

    @Nullable
    public final ImageView descriptionSeeMore;

    @NonNull
    public final View multilingualDivider;

    @NonNull
    public final TextView multilingualMessageInDescription;

    @NonNull
    public final TextView vipCarsFinancingLabel;

    /**
     * Private, so instances come only from bind, either directly or through inflate.
     */
    private DescriptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allDescription,
            @NonNull View carFinancingDivider, @NonNull DescriptionTextView description,
            @Nullable TextView descriptionDots, @Nullable ImageView descriptionSeeMore,
            @NonNull View multilingualDivider, @NonNull TextView multilingualMessageInDescription,
            @NonNull TextView vipCarsFinancingLabel) {
        this.rootView = rootView;
        this.allDescription = allDescription;
        this.carFinancingDivider = carFinancingDivider;
        this.description = description;
        this.descriptionDots = descriptionDots;
        this.descriptionSeeMore = descriptionSeeMore;
        this.multilingualDivider = multilingualDivider;
        this.multilingualMessageInDescription = multilingualMessageInDescription;
        this.vipCarsFinancingLabel = vipCarsFinancingLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the root in the layout file are not
        // applied until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then attaches by hand, so parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds2.Layout.description_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DescriptionBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) rootView;

        // id is set before each required lookup, so on failure it holds the ID of the first
        // required view that was not found.
        int id = ResourceIds2.Id.carFinancingDivider;
        View carFinancingDivider = ikg.findChildViewById(rootView, id);
        if (carFinancingDivider != null) {
            id = ResourceIds2.Id.description;
            DescriptionTextView description = ikg.findChildViewById(rootView, id);
            if (description != null) {
                // The dots and see-more lookups are not checked, so either result may be null.
                id = ResourceIds2.Id.descriptionDots;
                TextView descriptionDots = ikg.findChildViewById(rootView, id);
                id = ResourceIds2.Id.descriptionSeeMore;
                ImageView descriptionSeeMore = ikg.findChildViewById(rootView, id);
                id = ResourceIds2.Id.multilingualDivider;
                View multilingualDivider = ikg.findChildViewById(rootView, id);
                if (multilingualDivider != null) {
                    id = ResourceIds2.Id.multilingualMessageInDescription;
                    TextView multilingualMessageInDescription = ikg.findChildViewById(rootView, id);
                    if (multilingualMessageInDescription != null) {
                        id = ResourceIds2.Id.vipCarsFinancingLabel;
                        TextView vipCarsFinancingLabel = ikg.findChildViewById(rootView, id);
                        if (vipCarsFinancingLabel != null) {
                            return new DescriptionBinding((LinearLayout) rootView, linearLayout,
                                    carFinancingDivider, description, descriptionDots,
                                    descriptionSeeMore, multilingualDivider,
                                    multilingualMessageInDescription, vipCarsFinancingLabel);
                        }
                    }
                }
            }
        }
        // Example: if multilingualDivider is missing, id still holds its ID and the message ends
        // with that view's full resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
