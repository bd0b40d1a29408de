/*
 * Binds the views of the OCP settings section layout to typed fields. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and builds the binding only
 * when all of them are found. The first missing child ends the lookup with a NullPointerException
 * that names its id. The layout root is a LinearLayout that serves both as the root and as
 * oneClickContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.feature.settings.R;

public final class OcpSettingsSectionBinding implements ViewBindingRoot {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ocpInfo;

    @NonNull
    public final TextView ocpPaymentMethod;

    /**
     * Same object as the root view; bind takes it from the root instead of looking it up by id.
     */
    @NonNull
    public final LinearLayout oneClickContainer;

    @NonNull
    public final LinearLayout onecClickStatusLoading;

    @NonNull
    public final LinearLayout optInStatusUpdateError;

    @NonNull
    public final TextView optInText;

    @NonNull
    public final TextView optOutButton;

    @NonNull
    public final TextView optOutInfo;

    private OcpSettingsSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ocpInfo, @NonNull TextView ocpPaymentMethod,
        @NonNull LinearLayout oneClickContainer, @NonNull LinearLayout onecClickStatusLoading,
        @NonNull LinearLayout optInStatusUpdateError, @NonNull TextView optInText, @NonNull TextView optOutButton, @NonNull TextView optOutInfo) {
        this.rootView = rootView;
        this.ocpInfo = ocpInfo;
        this.ocpPaymentMethod = ocpPaymentMethod;
        this.oneClickContainer = oneClickContainer;
        this.onecClickStatusLoading = onecClickStatusLoading;
        this.optInStatusUpdateError = optInStatusUpdateError;
        this.optInText = optInText;
        this.optOutButton = optOutButton;
        this.optOutInfo = optOutInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OcpSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcpSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false and, if needed, attached
        // afterwards by hand, so root is the inflated layout itself rather than the parent. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.settings_ocp_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcpSettingsSectionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below reports that exact view's resource name. Lookups run in field order and stop at
        // the first miss.
        int id = R.id.ocpInfo;
        ImageView ocpInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ocpInfo != null) {
            id = R.id.ocpPaymentMethod;
            TextView ocpPaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ocpPaymentMethod != null) {
                // The root is cast rather than searched for, so a root that is not a LinearLayout
                // fails with ClassCastException instead of the missing-view error.
                LinearLayout oneClickContainer = (LinearLayout) rootView;
                id = R.id.onecClickStatusLoading;
                LinearLayout onecClickStatusLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (onecClickStatusLoading != null) {
                    id = R.id.optInStatusUpdateError;
                    LinearLayout optInStatusUpdateError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (optInStatusUpdateError != null) {
                        id = R.id.optInText;
                        TextView optInText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (optInText != null) {
                            id = R.id.optOutButton;
                            TextView optOutButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (optOutButton != null) {
                                id = R.id.optOutInfo;
                                TextView optOutInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (optOutInfo != null) {
                                    return new OcpSettingsSectionBinding(oneClickContainer, ocpInfo, ocpPaymentMethod, oneClickContainer, onecClickStatusLoading,
                                        optInStatusUpdateError, optInText, optOutButton, optOutInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if optInText is missing, id still
        // holds R.id.optInText and its resource name goes into the message.
        String strResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }
}
