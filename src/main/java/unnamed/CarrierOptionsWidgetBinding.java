/*
 * Binds the carrier options widget layout to typed view fields. inflate builds the layout without
 * a parent attachment, optionally adds it to a parent, then hands the root to bind. bind looks up
 * each required child by ID in a fixed order. It either throws, naming the first ID it could not
 * find, or returns a binding whose fields all refer to views from that layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.android.feature.syi.R;

public final class CarrierOptionsWidgetBinding implements hkg {

    /**
     * Same object as carrierOptionsContainer; bind passes the root view for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout carrierOptionItemsContainer;

    @NonNull
    public final LinearLayout carrierOptionsContainer;

    @NonNull
    public final AppCompatTextView carrierOptionsWidgetTitle;

    @NonNull
    public final AppCompatTextView errorText;

    /**
     * Inflates with no parent, so the root has no parent layout params and is left detached.
     */
    @NonNull
    public static CarrierOptionsWidgetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CarrierOptionsWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself, so bind receives the
        // layout root and not the parent.
        View root = layoutInflater.inflate(R.layout.carrier_options_widget, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, otherwise addView is called on
        // null.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private CarrierOptionsWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout carrierOptionItemsContainer, @NonNull LinearLayout carrierOptionsContainer, @NonNull AppCompatTextView carrierOptionsWidgetTitle, @NonNull AppCompatTextView errorText) {
        this.rootView = rootView;
        this.carrierOptionItemsContainer = carrierOptionItemsContainer;
        this.carrierOptionsContainer = carrierOptionsContainer;
        this.carrierOptionsWidgetTitle = carrierOptionsWidgetTitle;
        this.errorText = errorText;
    }

    @NonNull
    public static CarrierOptionsWidgetBinding bind(@NonNull View view) {
        // id always holds the last ID looked up, so the exception below names the view that came
        // back null. For example, a missing title gives a message with carrierOptionsWidgetTitle's
        // resource name.
        int id = R.id.carrierOptionItemsContainer;
        LinearLayout carrierOptionItemsContainer = (LinearLayout) ikg.findChildViewById(view, id);
        if (carrierOptionItemsContainer != null) {
            // The root is cast rather than searched for. A layout root that is not a LinearLayout
            // throws ClassCastException here.
            LinearLayout carrierOptionsContainer = (LinearLayout) view;
            id = R.id.carrierOptionsWidgetTitle;
            AppCompatTextView carrierOptionsWidgetTitle = (AppCompatTextView) ikg.findChildViewById(view, id);
            if (carrierOptionsWidgetTitle != null) {
                id = R.id.errorText;
                AppCompatTextView errorText = (AppCompatTextView) ikg.findChildViewById(view, id);
                if (errorText != null) {
                    return new CarrierOptionsWidgetBinding(carrierOptionsContainer, carrierOptionItemsContainer, carrierOptionsContainer, carrierOptionsWidgetTitle, errorText);
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
