package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.ui.view.BarcodeWidget;

/**
 * Binding for shipping_label_details_common. The root is the parent view passed to inflate, not a
 * view of the layout itself, so every child is looked up inside that parent.
 */
public final class ShippingLabelDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BarcodeWidget barCodeView;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final TextView shippingLabelDetailsAddress;

    @NonNull
    public final TextView shippingLabelDetailsAddressHeader;

    @NonNull
    public final TextView shippingLabelDetailsCompany;

    @NonNull
    public final LinearLayout shippingLabelDetailsContainer;

    @NonNull
    public final LinearLayout shippingLabelDetailsContent;

    @NonNull
    public final TextView shippingLabelDetailsExplanation;

    @NonNull
    public final MaterialButton shippingLabelDetailsFooterButton;

    @NonNull
    public final LinearLayoutCompat shippingLabelDetailsFooterView;

    @NonNull
    public final TextView shippingLabelDetailsFullName;

    @NonNull
    public final ConstraintLayout shippingLabelDetailsHeaderView;

    @NonNull
    public final ImageView shippingLabelDetailsOfferedByIcon;

    @NonNull
    public final TextView shippingLabelDetailsOfferedByText;

    @NonNull
    public final TextView shippingLabelDetailsPackageType;

    @NonNull
    public final TextView shippingLabelDetailsServicePoints;

    @NonNull
    public final TextView shippingLabelDetailsTitleView;

    private ShippingLabelDetailsBinding(@NonNull View view,
            @NonNull BarcodeWidget barcodeWidget,
            @NonNull ImageButton imageButton,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView4,
            @NonNull MaterialButton materialButton,
            @NonNull LinearLayoutCompat linearLayoutCompat,
            @NonNull TextView textView5,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView,
            @NonNull TextView textView6,
            @NonNull TextView textView7,
            @NonNull TextView textView8,
            @NonNull TextView textView9) {
        this.rootView = view;
        this.barCodeView = barcodeWidget;
        this.close = imageButton;
        this.shippingLabelDetailsAddress = textView;
        this.shippingLabelDetailsAddressHeader = textView2;
        this.shippingLabelDetailsCompany = textView3;
        this.shippingLabelDetailsContainer = linearLayout;
        this.shippingLabelDetailsContent = linearLayout2;
        this.shippingLabelDetailsExplanation = textView4;
        this.shippingLabelDetailsFooterButton = materialButton;
        this.shippingLabelDetailsFooterView = linearLayoutCompat;
        this.shippingLabelDetailsFullName = textView5;
        this.shippingLabelDetailsHeaderView = constraintLayout;
        this.shippingLabelDetailsOfferedByIcon = imageView;
        this.shippingLabelDetailsOfferedByText = textView6;
        this.shippingLabelDetailsPackageType = textView7;
        this.shippingLabelDetailsServicePoints = textView8;
        this.shippingLabelDetailsTitleView = textView9;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parent is required even though it is marked NonNull. A null parent throws
     * NullPointerException with the message "parent".
     */
    @NonNull
    public static ShippingLabelDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate adds the layout's views directly into viewGroup. bind
            // therefore searches the parent, which may also hold unrelated children.
            layoutInflater.inflate(ShippingLabelResources.Layouts.shipping_label_details_common, viewGroup);
            return bind(viewGroup);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * Looks up each required child by id in a fixed order and stops at the first one that is
     * absent. id keeps that missing id for the exception message.
     */
    @NonNull
    public static ShippingLabelDetailsBinding bind(@NonNull View view) {
        int id = ShippingLabelResources.Ids.barCodeView;
        BarcodeWidget barcodeWidget = (BarcodeWidget) ViewBindings.findChildViewById(view, id);
        if (barcodeWidget != null) {
            id = ShippingLabelResources.Ids.close;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (imageButton != null) {
                id = ShippingLabelResources.Ids.shippingLabelDetailsAddress;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = ShippingLabelResources.Ids.shippingLabelDetailsAddressHeader;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = ShippingLabelResources.Ids.shippingLabelDetailsCompany;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            id = ShippingLabelResources.Ids.shippingLabelDetailsContainer;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = ShippingLabelResources.Ids.shippingLabelDetailsContent;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout2 != null) {
                                    id = ShippingLabelResources.Ids.shippingLabelDetailsExplanation;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        id = ShippingLabelResources.Ids.shippingLabelDetailsFooterButton;
                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                        if (materialButton != null) {
                                            id = ShippingLabelResources.Ids.shippingLabelDetailsFooterView;
                                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                            if (linearLayoutCompat != null) {
                                                id = ShippingLabelResources.Ids.shippingLabelDetailsFullName;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView5 != null) {
                                                    id = ShippingLabelResources.Ids.shippingLabelDetailsHeaderView;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout != null) {
                                                        id = ShippingLabelResources.Ids.shippingLabelDetailsOfferedByIcon;
                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView != null) {
                                                            id = ShippingLabelResources.Ids.shippingLabelDetailsOfferedByText;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView6 != null) {
                                                                id = ShippingLabelResources.Ids.shippingLabelDetailsPackageType;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView7 != null) {
                                                                    id = ShippingLabelResources.Ids.shippingLabelDetailsServicePoints;
                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView8 != null) {
                                                                        id = ShippingLabelResources.Ids.shippingLabelDetailsTitleView;
                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView9 != null) {
                                                                            // The root is stored as a plain View with no cast,
                                                                            // so any container that holds all the children can
                                                                            // be bound.
                                                                            return new ShippingLabelDetailsBinding(view, barcodeWidget, imageButton, textView, textView2, textView3, linearLayout, linearLayout2, textView4, materialButton, linearLayoutCompat, textView5, constraintLayout, imageView, textView6, textView7, textView8, textView9);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message uses the resource name of the
        // first missing id.
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(view.getResources().getResourceName(id)));
    }
}
