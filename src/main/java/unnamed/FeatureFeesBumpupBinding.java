package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds typed references to the views of feature_fees_bumpup_layout; every one of them is
 * required.
 */
public final class FeatureFeesBumpupBinding implements hkg {

    @n2a
    public final LinearLayout bumpup;

    @n2a
    public final RelativeLayout bumpupContainer;

    @n2a
    public final TextView bumpupExtraDescription;

    @n2a
    public final TextView description;

    @n2a
    public final CheckBox featureChecked;

    @n2a
    public final TextView featureCost;

    @n2a
    public final TextView featureOriginalCost;

    @n2a
    public final TextView header;

    @n2a
    public final ImageView image;

    @n2a
    private final RelativeLayout rootView;

    @n2a
    public static FeatureFeesBumpupBinding inflate(@n2a LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @n2a
    public static FeatureFeesBumpupBinding inflate(@n2a LayoutInflater layoutInflater, @n6a ViewGroup viewGroup, boolean attachToParent) {
        // The view is always inflated without attaching; when attachToParent is true it is added
        // by hand, so viewGroup must then be non-null.
        View root = layoutInflater.inflate(R.layout.feature_fees_bumpup_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @n2a
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FeatureFeesBumpupBinding(@n2a RelativeLayout rootView, @n2a LinearLayout bumpup, @n2a RelativeLayout bumpupContainer, @n2a TextView bumpupExtraDescription, @n2a TextView description, @n2a CheckBox featureChecked, @n2a TextView featureCost, @n2a TextView featureOriginalCost, @n2a TextView header, @n2a ImageView image) {
        this.rootView = rootView;
        this.bumpup = bumpup;
        this.bumpupContainer = bumpupContainer;
        this.bumpupExtraDescription = bumpupExtraDescription;
        this.description = description;
        this.featureChecked = featureChecked;
        this.featureCost = featureCost;
        this.featureOriginalCost = featureOriginalCost;
        this.header = header;
        this.image = image;
    }

    @n2a
    public static FeatureFeesBumpupBinding bind(@n2a View view) {
        int id = R.id.bumpup;
        // id is updated before every lookup, so on failure the exception names the first view that
        // was not found, checking in the order shown.
        LinearLayout bumpup = (LinearLayout) ikg.findChildViewById(view, id);
        if (bumpup != null) {
            // The root view itself serves as bumpupContainer, so rootView and bumpupContainer are
            // the same object.
            RelativeLayout bumpupContainer = (RelativeLayout) view;
            id = R.id.bumpupExtraDescription;
            TextView bumpupExtraDescription = (TextView) ikg.findChildViewById(view, id);
            if (bumpupExtraDescription != null) {
                id = R.id.description;
                TextView description = (TextView) ikg.findChildViewById(view, id);
                if (description != null) {
                    id = R.id.featureChecked;
                    CheckBox featureChecked = (CheckBox) ikg.findChildViewById(view, id);
                    if (featureChecked != null) {
                        // This id is taken from ResourceIds instead of R, so renaming it means
                        // editing that class.
                        id = ResourceIds.id.featureCost;
                        TextView featureCost = (TextView) ikg.findChildViewById(view, id);
                        if (featureCost != null) {
                            id = R.id.featureOriginalCost;
                            TextView featureOriginalCost = (TextView) ikg.findChildViewById(view, id);
                            if (featureOriginalCost != null) {
                                id = R.id.header;
                                TextView header = (TextView) ikg.findChildViewById(view, id);
                                if (header != null) {
                                    id = R.id.image;
                                    ImageView image = (ImageView) ikg.findChildViewById(view, id);
                                    if (image != null) {
                                        // The root is passed twice, once as rootView and once as
                                        // bumpupContainer.
                                        return new FeatureFeesBumpupBinding(bumpupContainer, bumpup, bumpupContainer, bumpupExtraDescription, description, featureChecked, featureCost, featureOriginalCost, header, image);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight child views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
