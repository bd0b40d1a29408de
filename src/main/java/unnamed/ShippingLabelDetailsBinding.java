/*
 * Gives typed access to the seventeen views of the shipping_label_details_common layout. inflate
 * adds that layout's contents straight into a caller-supplied parent and binds the parent itself,
 * so the root kept here is that ViewGroup and not a view of the layout's own. The root is typed as
 * a plain View, and no cast is applied to it. bind checks each id in turn and builds the binding
 * only if all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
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

public final class ShippingLabelDetailsBinding implements ViewBinding {
    /**
     * Holds whatever view bind received; after inflate this is the parent ViewGroup, which can
     * also contain children that are not part of this layout.
     */
    @NonNull
    private final View rootView;

    /**
     * BarcodeWidget is a custom view class; bind casts the barCodeView lookup to it, so a layout
     * that declares another class under that id throws ClassCastException.
     */
    @NonNull
    public final BarcodeWidget barCodeView;

    /**
     * The layout must declare an ImageButton, or a subclass of it, under the close id for the cast
     * in bind to succeed.
     */
    @NonNull
    public final ImageButton close;

    /**
     * Every public field is final, set once by the constructor, and non-null after a successful
     * bind, so callers can use them without checks.
     */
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

    /**
     * MaterialButton comes from the Material Components library; the lookup for this id must
     * return that class or a subclass of it.
     */
    @NonNull
    public final MaterialButton shippingLabelDetailsFooterButton;

    /**
     * The footer view is typed as the AppCompat LinearLayoutCompat, which does not extend the
     * platform LinearLayout used for container and content, so the two kinds of cast are not
     * interchangeable.
     */
    @NonNull
    public final LinearLayoutCompat shippingLabelDetailsFooterView;

    @NonNull
    public final TextView shippingLabelDetailsFullName;

    /**
     * The header is the only ConstraintLayout among the fields; the root itself is never cast to
     * any layout type.
     */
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

    /**
     * Only bind calls this, after all seventeen lookups have succeeded. Each parameter goes into
     * the field of the same name, so adding a view means changing this list, the fields and the
     * call in bind together.
     */
    private ShippingLabelDetailsBinding(@NonNull View rootView,
            @NonNull BarcodeWidget barCodeView,
            @NonNull ImageButton close,
            @NonNull TextView shippingLabelDetailsAddress,
            @NonNull TextView shippingLabelDetailsAddressHeader,
            @NonNull TextView shippingLabelDetailsCompany,
            @NonNull LinearLayout shippingLabelDetailsContainer,
            @NonNull LinearLayout shippingLabelDetailsContent,
            @NonNull TextView shippingLabelDetailsExplanation,
            @NonNull MaterialButton shippingLabelDetailsFooterButton,
            @NonNull LinearLayoutCompat shippingLabelDetailsFooterView,
            @NonNull TextView shippingLabelDetailsFullName,
            @NonNull ConstraintLayout shippingLabelDetailsHeaderView,
            @NonNull ImageView shippingLabelDetailsOfferedByIcon,
            @NonNull TextView shippingLabelDetailsOfferedByText,
            @NonNull TextView shippingLabelDetailsPackageType,
            @NonNull TextView shippingLabelDetailsServicePoints,
            @NonNull TextView shippingLabelDetailsTitleView) {
        this.rootView = rootView;
        this.barCodeView = barCodeView;
        this.close = close;
        this.shippingLabelDetailsAddress = shippingLabelDetailsAddress;
        this.shippingLabelDetailsAddressHeader = shippingLabelDetailsAddressHeader;
        this.shippingLabelDetailsCompany = shippingLabelDetailsCompany;
        this.shippingLabelDetailsContainer = shippingLabelDetailsContainer;
        this.shippingLabelDetailsContent = shippingLabelDetailsContent;
        this.shippingLabelDetailsExplanation = shippingLabelDetailsExplanation;
        this.shippingLabelDetailsFooterButton = shippingLabelDetailsFooterButton;
        this.shippingLabelDetailsFooterView = shippingLabelDetailsFooterView;
        this.shippingLabelDetailsFullName = shippingLabelDetailsFullName;
        this.shippingLabelDetailsHeaderView = shippingLabelDetailsHeaderView;
        this.shippingLabelDetailsOfferedByIcon = shippingLabelDetailsOfferedByIcon;
        this.shippingLabelDetailsOfferedByText = shippingLabelDetailsOfferedByText;
        this.shippingLabelDetailsPackageType = shippingLabelDetailsPackageType;
        this.shippingLabelDetailsServicePoints = shippingLabelDetailsServicePoints;
        this.shippingLabelDetailsTitleView = shippingLabelDetailsTitleView;
    }

    /**
     * Returns the view given to bind, which after inflate is the caller's parent rather than a
     * root belonging to the layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * There is no overload without a parent and no attachToParent flag; the layout is always
     * inflated into viewGroup, so a parent is required.
     */
    @NonNull
    public static ShippingLabelDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // viewGroup is annotated non-null but still checked, so a null passed by a caller fails
        // here with the message parent instead of inside the inflater.
        if (viewGroup != null) {
            // Because a parent is given, the two-argument inflate attaches the new views to
            // viewGroup; its return value, the parent itself, is ignored.
            layoutInflater.inflate(ShippingLabelResources.Layouts.shipping_label_details_common, viewGroup);
            // bind runs on the parent, so its lookups cover every child of the parent, including
            // any added before this call.
            return bind(viewGroup);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * Accepts any view whose tree holds all seventeen ids; the view itself is stored as it is,
     * with no type check.
     */
    @NonNull
    public static ShippingLabelDetailsBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when the nested checks fall through it still
        // names the lookup that failed; the order of lookups decides which id is reported when
        // several are absent.
        int id = ShippingLabelResources.Ids.barCodeView;
        BarcodeWidget barCodeView = (BarcodeWidget) ViewBindings.findChildViewById(view, id);
        if (barCodeView != null) {
            id = ShippingLabelResources.Ids.close;
            ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (close != null) {
                id = ShippingLabelResources.Ids.shippingLabelDetailsAddress;
                TextView shippingLabelDetailsAddress = (TextView) ViewBindings.findChildViewById(view, id);
                if (shippingLabelDetailsAddress != null) {
                    id = ShippingLabelResources.Ids.shippingLabelDetailsAddressHeader;
                    TextView shippingLabelDetailsAddressHeader = (TextView) ViewBindings.findChildViewById(view, id);
                    if (shippingLabelDetailsAddressHeader != null) {
                        id = ShippingLabelResources.Ids.shippingLabelDetailsCompany;
                        TextView shippingLabelDetailsCompany = (TextView) ViewBindings.findChildViewById(view, id);
                        if (shippingLabelDetailsCompany != null) {
                            id = ShippingLabelResources.Ids.shippingLabelDetailsContainer;
                            LinearLayout shippingLabelDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (shippingLabelDetailsContainer != null) {
                                id = ShippingLabelResources.Ids.shippingLabelDetailsContent;
                                LinearLayout shippingLabelDetailsContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (shippingLabelDetailsContent != null) {
                                    id = ShippingLabelResources.Ids.shippingLabelDetailsExplanation;
                                    TextView shippingLabelDetailsExplanation = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (shippingLabelDetailsExplanation != null) {
                                        id = ShippingLabelResources.Ids.shippingLabelDetailsFooterButton;
                                        MaterialButton shippingLabelDetailsFooterButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                        if (shippingLabelDetailsFooterButton != null) {
                                            id = ShippingLabelResources.Ids.shippingLabelDetailsFooterView;
                                            LinearLayoutCompat shippingLabelDetailsFooterView = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                            if (shippingLabelDetailsFooterView != null) {
                                                id = ShippingLabelResources.Ids.shippingLabelDetailsFullName;
                                                TextView shippingLabelDetailsFullName = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (shippingLabelDetailsFullName != null) {
                                                    id = ShippingLabelResources.Ids.shippingLabelDetailsHeaderView;
                                                    ConstraintLayout shippingLabelDetailsHeaderView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (shippingLabelDetailsHeaderView != null) {
                                                        id = ShippingLabelResources.Ids.shippingLabelDetailsOfferedByIcon;
                                                        ImageView shippingLabelDetailsOfferedByIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (shippingLabelDetailsOfferedByIcon != null) {
                                                            id = ShippingLabelResources.Ids.shippingLabelDetailsOfferedByText;
                                                            TextView shippingLabelDetailsOfferedByText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (shippingLabelDetailsOfferedByText != null) {
                                                                id = ShippingLabelResources.Ids.shippingLabelDetailsPackageType;
                                                                TextView shippingLabelDetailsPackageType = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (shippingLabelDetailsPackageType != null) {
                                                                    id = ShippingLabelResources.Ids.shippingLabelDetailsServicePoints;
                                                                    TextView shippingLabelDetailsServicePoints = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (shippingLabelDetailsServicePoints != null) {
                                                                        id = ShippingLabelResources.Ids.shippingLabelDetailsTitleView;
                                                                        TextView shippingLabelDetailsTitleView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (shippingLabelDetailsTitleView != null) {
                                                                            // Arguments go in field order. Swapping two
                                                                            // TextViews would still compile because the types
                                                                            // match, so this list must mirror the constructor
                                                                            // exactly.
                                                                            return new ShippingLabelDetailsBinding(view, barCodeView, close, shippingLabelDetailsAddress, shippingLabelDetailsAddressHeader, shippingLabelDetailsCompany, shippingLabelDetailsContainer, shippingLabelDetailsContent, shippingLabelDetailsExplanation, shippingLabelDetailsFooterButton, shippingLabelDetailsFooterView, shippingLabelDetailsFullName, shippingLabelDetailsHeaderView, shippingLabelDetailsOfferedByIcon, shippingLabelDetailsOfferedByText, shippingLabelDetailsPackageType, shippingLabelDetailsServicePoints, shippingLabelDetailsTitleView);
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

        // Reached only when some lookup returned null. If both close and
        // shippingLabelDetailsTitleView are absent, the search stops at close and id still holds
        // the close id; getResourceName turns that id into the full resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
