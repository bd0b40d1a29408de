/*
 * Binds a shipping-label details layout to fifteen typed view references, so callers can reach
 * each child without their own findViewById calls. Unlike the other bindings, inflate adds the
 * layout's views straight into the caller's parent and then binds that parent, so the parent
 * itself becomes the binding's root. bind looks the views up one at a time. It either returns a
 * fully populated instance or throws an exception naming the first view it could not find. An
 * instance holds no state beyond these final references.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import nl.brisabex.android.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * checked non-null first, so a caller never sees a partly bound object.
 */
public final class ShippingLabelDetailsCommonBinding implements ViewBinding {
  /**
   * The view that bind searched. After inflate, this is the caller's parent group rather than a
   * view created here, and getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView shippingLabelDetailsAddress;

  @NonNull
  public final ImageView shippingLabelDetailsBarcode;

  @NonNull
  public final TextView shippingLabelDetailsBarcodeText;

  @NonNull
  public final TextView shippingLabelDetailsCompany;

  @NonNull
  public final LinearLayout shippingLabelDetailsContainer;

  @NonNull
  public final LinearLayout shippingLabelDetailsContent;

  @NonNull
  public final TextView shippingLabelDetailsFullName;

  @NonNull
  public final LinearLayout shippingLabelDetailsHeaderView;

  @NonNull
  public final TextView shippingLabelDetailsMessageText;

  @NonNull
  public final View shippingLabelDetailsMessageTextDivider;

  @NonNull
  public final TextView shippingLabelDetailsPackageType;

  @NonNull
  public final TextView shippingLabelDetailsPostNlExplanation;

  @NonNull
  public final TextView shippingLabelDetailsQuestion;

  @NonNull
  public final TextView shippingLabelDetailsTitleView;

  /**
   * Only stores its arguments. The checks that make each argument non-null happen in bind before
   * this is reached.
   */
  private ShippingLabelDetailsCommonBinding(@NonNull View rootView, @NonNull ImageButton close,
      @NonNull TextView shippingLabelDetailsAddress, @NonNull ImageView shippingLabelDetailsBarcode,
      @NonNull TextView shippingLabelDetailsBarcodeText, @NonNull TextView shippingLabelDetailsCompany,
      @NonNull LinearLayout shippingLabelDetailsContainer,
      @NonNull LinearLayout shippingLabelDetailsContent,
      @NonNull TextView shippingLabelDetailsFullName,
      @NonNull LinearLayout shippingLabelDetailsHeaderView,
      @NonNull TextView shippingLabelDetailsMessageText,
      @NonNull View shippingLabelDetailsMessageTextDivider,
      @NonNull TextView shippingLabelDetailsPackageType,
      @NonNull TextView shippingLabelDetailsPostNlExplanation,
      @NonNull TextView shippingLabelDetailsQuestion,
      @NonNull TextView shippingLabelDetailsTitleView) {
    this.rootView = rootView;
    this.close = close;
    this.shippingLabelDetailsAddress = shippingLabelDetailsAddress;
    this.shippingLabelDetailsBarcode = shippingLabelDetailsBarcode;
    this.shippingLabelDetailsBarcodeText = shippingLabelDetailsBarcodeText;
    this.shippingLabelDetailsCompany = shippingLabelDetailsCompany;
    this.shippingLabelDetailsContainer = shippingLabelDetailsContainer;
    this.shippingLabelDetailsContent = shippingLabelDetailsContent;
    this.shippingLabelDetailsFullName = shippingLabelDetailsFullName;
    this.shippingLabelDetailsHeaderView = shippingLabelDetailsHeaderView;
    this.shippingLabelDetailsMessageText = shippingLabelDetailsMessageText;
    this.shippingLabelDetailsMessageTextDivider = shippingLabelDetailsMessageTextDivider;
    this.shippingLabelDetailsPackageType = shippingLabelDetailsPackageType;
    this.shippingLabelDetailsPostNlExplanation = shippingLabelDetailsPostNlExplanation;
    this.shippingLabelDetailsQuestion = shippingLabelDetailsQuestion;
    this.shippingLabelDetailsTitleView = shippingLabelDetailsTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingLabelDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent". This layout is never
    // inflated on its own: its views must land in an existing group.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated views to parent. After
    // this call the children live inside parent, and no separate root is kept for binding.
    inflater.inflate(R.layout.shipping_label_details_common, parent);
    // Binding the parent rather than an inflated result means the lookups cover all of parent's
    // children, including any it already had.
    return bind(parent);
  }

  @NonNull
  public static ShippingLabelDetailsCommonBinding bind(@NonNull View rootView) {
    // id always holds the id tried most recently. When a lookup fails and control leaves the
    // block, the code below can name exactly that view.
    int id;
    // Each lookup that returns null breaks out of this labelled block. Only when all fifteen views
    // are found does control reach the return inside it.
    missingId: {
      id = R.id.close;
      // findChildViewById searches the views beneath rootView rather than rootView itself, and
      // yields null when nothing matches.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsAddress;
      TextView shippingLabelDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsAddress == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsBarcode;
      ImageView shippingLabelDetailsBarcode = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsBarcode == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsBarcodeText;
      TextView shippingLabelDetailsBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsBarcodeText == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsCompany;
      TextView shippingLabelDetailsCompany = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsCompany == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsContainer;
      LinearLayout shippingLabelDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsContainer == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsContent;
      LinearLayout shippingLabelDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsContent == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsFullName;
      TextView shippingLabelDetailsFullName = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsFullName == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsHeaderView;
      LinearLayout shippingLabelDetailsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsHeaderView == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsMessageText;
      TextView shippingLabelDetailsMessageText = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsMessageText == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsMessageTextDivider;
      // The divider is taken as a plain View, so any view type carrying this id satisfies the
      // lookup.
      View shippingLabelDetailsMessageTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsMessageTextDivider == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsPackageType;
      TextView shippingLabelDetailsPackageType = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsPackageType == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsPostNlExplanation;
      TextView shippingLabelDetailsPostNlExplanation = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsPostNlExplanation == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsQuestion;
      TextView shippingLabelDetailsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsQuestion == null) {
        break missingId;
      }

      id = R.id.shippingLabelDetailsTitleView;
      TextView shippingLabelDetailsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelDetailsTitleView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly. Many of them are TextViews, so
      // swapping two here would still compile but would bind the wrong views.
      return new ShippingLabelDetailsCommonBinding(rootView, close, shippingLabelDetailsAddress,
          shippingLabelDetailsBarcode, shippingLabelDetailsBarcodeText, shippingLabelDetailsCompany,
          shippingLabelDetailsContainer, shippingLabelDetailsContent, shippingLabelDetailsFullName,
          shippingLabelDetailsHeaderView, shippingLabelDetailsMessageText,
          shippingLabelDetailsMessageTextDivider, shippingLabelDetailsPackageType,
          shippingLabelDetailsPostNlExplanation, shippingLabelDetailsQuestion,
          shippingLabelDetailsTitleView);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name. For example, if close and shippingLabelDetailsAddress were found but
    // shippingLabelDetailsBarcode was not, id still holds R.id.shippingLabelDetailsBarcode, and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, which keeps the @NonNull promise on
    // bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
