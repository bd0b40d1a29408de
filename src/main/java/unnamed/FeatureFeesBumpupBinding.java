/*
 * Binds the fees bump-up layout to typed view fields. inflate builds the layout without
 * attachment, optionally adds it to a parent, then calls bind. bind finds eight children by ID in
 * a fixed order and uses the root itself as the container. The first child that cannot be found
 * stops the search and is named in the thrown exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeatureFeesBumpupBinding implements hkg {

    @NonNull
    public final LinearLayout bumpup;

    /**
     * Same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout bumpupContainer;

    @NonNull
    public final TextView bumpupExtraDescription;

    @NonNull
    public final TextView description;

    @NonNull
    public final CheckBox featureChecked;

    @NonNull
    public final TextView featureCost;

    @NonNull
    public final TextView featureOriginalCost;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView image;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Inflates with no parent, leaving the root detached and without parent layout params.
     */
    @NonNull
    public static FeatureFeesBumpupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeatureFeesBumpupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root itself when asked, so bind always
        // receives the layout root.
        View root = layoutInflater.inflate(R.layout.feature_fees_bumpup_layout, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, otherwise addView is called on
        // null.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FeatureFeesBumpupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bumpup, @NonNull RelativeLayout bumpupContainer, @NonNull TextView bumpupExtraDescription, @NonNull TextView description, @NonNull CheckBox featureChecked, @NonNull TextView featureCost, @NonNull TextView featureOriginalCost, @NonNull TextView header, @NonNull ImageView image) {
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

    @NonNull
    public static FeatureFeesBumpupBinding bind(@NonNull View view) {
        // id tracks the most recent lookup so the exception can name the first missing child.
        // Lookups run bumpup, bumpupExtraDescription, description, featureChecked, featureCost,
        // featureOriginalCost, header, image. If description is missing, featureChecked and every
        // later view are never searched.
        int id = R.id.bumpup;
        LinearLayout bumpup = (LinearLayout) ikg.findChildViewById(view, id);
        if (bumpup != null) {
            // The root is cast, not looked up; a root that is not a RelativeLayout throws
            // ClassCastException here.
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
                        // This ID is taken from ResourceIds instead of R; its value drives both
                        // the search and any error message.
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
        // Only reached after a null lookup; getResourceName converts the remembered numeric ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
