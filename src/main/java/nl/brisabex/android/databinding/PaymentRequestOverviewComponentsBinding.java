/*
 * Binds the views of the payment_request_overview_components layout to typed public fields, so
 * callers reach each one without doing their own id lookups. A caller either inflates the layout
 * through one of the two inflate methods, which pass the new root to bind, or calls bind directly
 * on a root view it already has. bind looks up each required child by resource id in a fixed order
 * and wraps three of them in their own binding objects. It then passes everything to the private
 * constructor, which only stores the references. If any lookup returns null, bind throws with that
 * id's resource name, so no binding is ever built with a view missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentRequestOverviewComponentsBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot. bind casts the view it is given to this type,
   * so the layout's top element must be a ConstraintLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child view bind found for its id, typed as bind casts it.
   * The fields are final, so a binding keeps pointing at the views it was built with, even if the
   * tree is later changed or inflated again.
   */
  @NonNull
  public final LinearLayout dealSuccessView;

  /**
   * Typed as plain View, like the other divider and header fields. Only View methods such as
   * setVisibility are available on it without a cast.
   */
  @NonNull
  public final View escrowDivider;

  @NonNull
  public final TextView escrowHelpLink;

  @NonNull
  public final FrameLayout escrowProgressIndicatorLayout;

  @NonNull
  public final LinearLayout escrowProgressIndicatorViews;

  @NonNull
  public final LinearLayout escrowStepIndicatorsLayout;

  /**
   * The escrow step fields come in three sets, one each for step one, two and three. Each set has
   * a done image, a step image, an indicator image and a text view, and all sets use the same
   * types in the same order.
   */
  @NonNull
  public final ImageView escrowStepOneDoneImageView;

  @NonNull
  public final ImageView escrowStepOneImageView;

  @NonNull
  public final ImageView escrowStepOneIndicatorView;

  @NonNull
  public final TextView escrowStepOneTextView;

  @NonNull
  public final ImageView escrowStepThreeDoneImageView;

  @NonNull
  public final ImageView escrowStepThreeImageView;

  @NonNull
  public final ImageView escrowStepThreeIndicatorView;

  @NonNull
  public final TextView escrowStepThreeTextView;

  @NonNull
  public final ImageView escrowStepTwoDoneImageView;

  @NonNull
  public final ImageView escrowStepTwoImageView;

  @NonNull
  public final ImageView escrowStepTwoIndicatorView;

  @NonNull
  public final TextView escrowStepTwoTextView;

  /**
   * Holds a nested binding, not a view. bind finds the included view by this id and passes it to
   * ItemCostComponentBinding.bind, so the views inside the include are reached through this
   * object.
   */
  @NonNull
  public final ItemCostComponentBinding itemCostComponentView;

  @NonNull
  public final View moreInfoHeaderView;

  /**
   * Also a nested binding, built the same way as itemCostComponentView but through
   * BuyerProtectionOverviewActionComponentBinding.bind.
   */
  @NonNull
  public final BuyerProtectionOverviewActionComponentBinding overviewActionComponent;

  @NonNull
  public final View paymentDetailDivider;

  @NonNull
  public final TextView payoutInfoNoEscrow;

  @NonNull
  public final View productNotReceivedHeaderView;

  @NonNull
  public final ImageView productNotReceivedLinkIcon;

  @NonNull
  public final TextView productNotReceivedLinkView;

  /**
   * Nested binding for the view found under R.id.progressBar. In bind, the local that fills it has
   * a different name from this field.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final FrameLayout progressIndicatorLayout;

  @NonNull
  public final LinearLayout progressIndicatorViews;

  @NonNull
  public final LinearLayout progressStepIndicatorsLayout;

  /**
   * The progress step fields mirror the escrow step sets: three steps, each with a done image, a
   * step image, an indicator image and a text view.
   */
  @NonNull
  public final ImageView progressStepOneDoneImageView;

  @NonNull
  public final ImageView progressStepOneImageView;

  @NonNull
  public final ImageView progressStepOneIndicatorView;

  @NonNull
  public final TextView progressStepOneTextView;

  @NonNull
  public final ImageView progressStepThreeDoneImageView;

  @NonNull
  public final ImageView progressStepThreeImageView;

  @NonNull
  public final ImageView progressStepThreeIndicatorView;

  @NonNull
  public final TextView progressStepThreeTextView;

  @NonNull
  public final ImageView progressStepTwoDoneImageView;

  @NonNull
  public final ImageView progressStepTwoImageView;

  @NonNull
  public final ImageView progressStepTwoIndicatorView;

  @NonNull
  public final TextView progressStepTwoTextView;

  @NonNull
  public final View shippingAddressDivider;

  @NonNull
  public final TextView shippingAddressTextView;

  @NonNull
  public final ImageView shippingAddressTitleIcon;

  @NonNull
  public final TextView shippingAddressTitleView;

  /**
   * A ConstraintLayout Group, which draws nothing itself. Setting its visibility applies to each
   * view the layout lists as its members, so those views can be shown or hidden with one call.
   */
  @NonNull
  public final Group shippingAddressTitleViews;

  @NonNull
  public final TextView shippingAddressTopTextView;

  @NonNull
  public final TextView shippingGuaranteeMoreInfoView;

  @NonNull
  public final TextView shippingRefundExplanationView;

  @NonNull
  public final TextView statusActionTitleView;

  @NonNull
  public final TextView statusActionView;

  @NonNull
  public final TextView statusDescriptionView;

  @NonNull
  public final TextView trackAndTraceUseView;

  @NonNull
  public final TextView whereIsMyMoneyView;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null. It stores every reference exactly as passed and does no lookups of its own.
   */
  private PaymentRequestOverviewComponentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dealSuccessView, @NonNull View escrowDivider,
      @NonNull TextView escrowHelpLink, @NonNull FrameLayout escrowProgressIndicatorLayout,
      @NonNull LinearLayout escrowProgressIndicatorViews,
      @NonNull LinearLayout escrowStepIndicatorsLayout,
      @NonNull ImageView escrowStepOneDoneImageView, @NonNull ImageView escrowStepOneImageView,
      @NonNull ImageView escrowStepOneIndicatorView, @NonNull TextView escrowStepOneTextView,
      @NonNull ImageView escrowStepThreeDoneImageView, @NonNull ImageView escrowStepThreeImageView,
      @NonNull ImageView escrowStepThreeIndicatorView, @NonNull TextView escrowStepThreeTextView,
      @NonNull ImageView escrowStepTwoDoneImageView, @NonNull ImageView escrowStepTwoImageView,
      @NonNull ImageView escrowStepTwoIndicatorView, @NonNull TextView escrowStepTwoTextView,
      @NonNull ItemCostComponentBinding itemCostComponentView, @NonNull View moreInfoHeaderView,
      @NonNull BuyerProtectionOverviewActionComponentBinding overviewActionComponent,
      @NonNull View paymentDetailDivider, @NonNull TextView payoutInfoNoEscrow,
      @NonNull View productNotReceivedHeaderView,
      @NonNull ImageView productNotReceivedLinkIcon,
      @NonNull TextView productNotReceivedLinkView, @NonNull ButteryProgressBarBinding progressBar,
      @NonNull FrameLayout progressIndicatorLayout,
      @NonNull LinearLayout progressIndicatorViews,
      @NonNull LinearLayout progressStepIndicatorsLayout,
      @NonNull ImageView progressStepOneDoneImageView,
      @NonNull ImageView progressStepOneImageView,
      @NonNull ImageView progressStepOneIndicatorView,
      @NonNull TextView progressStepOneTextView,
      @NonNull ImageView progressStepThreeDoneImageView,
      @NonNull ImageView progressStepThreeImageView,
      @NonNull ImageView progressStepThreeIndicatorView,
      @NonNull TextView progressStepThreeTextView,
      @NonNull ImageView progressStepTwoDoneImageView,
      @NonNull ImageView progressStepTwoImageView,
      @NonNull ImageView progressStepTwoIndicatorView,
      @NonNull TextView progressStepTwoTextView, @NonNull View shippingAddressDivider,
      @NonNull TextView shippingAddressTextView,
      @NonNull ImageView shippingAddressTitleIcon, @NonNull TextView shippingAddressTitleView,
      @NonNull Group shippingAddressTitleViews,
      @NonNull TextView shippingAddressTopTextView,
      @NonNull TextView shippingGuaranteeMoreInfoView,
      @NonNull TextView shippingRefundExplanationView,
      @NonNull TextView statusActionTitleView, @NonNull TextView statusActionView,
      @NonNull TextView statusDescriptionView, @NonNull TextView trackAndTraceUseView,
      @NonNull TextView whereIsMyMoneyView) {
    // Parameter order matches the field order and the argument order in bind's constructor call.
    // Many parameters share a type, so two swapped arguments would still compile and quietly bind
    // the wrong views. A new view needs a field, a parameter, an assignment and an argument, all
    // in the same position.
    this.rootView = rootView;
    this.dealSuccessView = dealSuccessView;
    this.escrowDivider = escrowDivider;
    this.escrowHelpLink = escrowHelpLink;
    this.escrowProgressIndicatorLayout = escrowProgressIndicatorLayout;
    this.escrowProgressIndicatorViews = escrowProgressIndicatorViews;
    this.escrowStepIndicatorsLayout = escrowStepIndicatorsLayout;
    this.escrowStepOneDoneImageView = escrowStepOneDoneImageView;
    this.escrowStepOneImageView = escrowStepOneImageView;
    this.escrowStepOneIndicatorView = escrowStepOneIndicatorView;
    this.escrowStepOneTextView = escrowStepOneTextView;
    this.escrowStepThreeDoneImageView = escrowStepThreeDoneImageView;
    this.escrowStepThreeImageView = escrowStepThreeImageView;
    this.escrowStepThreeIndicatorView = escrowStepThreeIndicatorView;
    this.escrowStepThreeTextView = escrowStepThreeTextView;
    this.escrowStepTwoDoneImageView = escrowStepTwoDoneImageView;
    this.escrowStepTwoImageView = escrowStepTwoImageView;
    this.escrowStepTwoIndicatorView = escrowStepTwoIndicatorView;
    this.escrowStepTwoTextView = escrowStepTwoTextView;
    this.itemCostComponentView = itemCostComponentView;
    this.moreInfoHeaderView = moreInfoHeaderView;
    this.overviewActionComponent = overviewActionComponent;
    this.paymentDetailDivider = paymentDetailDivider;
    this.payoutInfoNoEscrow = payoutInfoNoEscrow;
    this.productNotReceivedHeaderView = productNotReceivedHeaderView;
    this.productNotReceivedLinkIcon = productNotReceivedLinkIcon;
    this.productNotReceivedLinkView = productNotReceivedLinkView;
    this.progressBar = progressBar;
    this.progressIndicatorLayout = progressIndicatorLayout;
    this.progressIndicatorViews = progressIndicatorViews;
    this.progressStepIndicatorsLayout = progressStepIndicatorsLayout;
    this.progressStepOneDoneImageView = progressStepOneDoneImageView;
    this.progressStepOneImageView = progressStepOneImageView;
    this.progressStepOneIndicatorView = progressStepOneIndicatorView;
    this.progressStepOneTextView = progressStepOneTextView;
    this.progressStepThreeDoneImageView = progressStepThreeDoneImageView;
    this.progressStepThreeImageView = progressStepThreeImageView;
    this.progressStepThreeIndicatorView = progressStepThreeIndicatorView;
    this.progressStepThreeTextView = progressStepThreeTextView;
    this.progressStepTwoDoneImageView = progressStepTwoDoneImageView;
    this.progressStepTwoImageView = progressStepTwoImageView;
    this.progressStepTwoIndicatorView = progressStepTwoIndicatorView;
    this.progressStepTwoTextView = progressStepTwoTextView;
    this.shippingAddressDivider = shippingAddressDivider;
    this.shippingAddressTextView = shippingAddressTextView;
    this.shippingAddressTitleIcon = shippingAddressTitleIcon;
    this.shippingAddressTitleView = shippingAddressTitleView;
    this.shippingAddressTitleViews = shippingAddressTitleViews;
    this.shippingAddressTopTextView = shippingAddressTopTextView;
    this.shippingGuaranteeMoreInfoView = shippingGuaranteeMoreInfoView;
    this.shippingRefundExplanationView = shippingRefundExplanationView;
    this.statusActionTitleView = statusActionTitleView;
    this.statusActionView = statusActionView;
    this.statusDescriptionView = statusDescriptionView;
    this.trackAndTraceUseView = trackAndTraceUseView;
    this.whereIsMyMoneyView = whereIsMyMoneyView;
  }

  /**
   * Fulfils ViewBinding by returning the ConstraintLayout that bind received. This is the same
   * object as the inflated or given root, so adding it to a hierarchy adds every bound view with
   * it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static PaymentRequestOverviewComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it and binds it. parent may be null only when
   * attachToParent is false, because the attach step calls parent.addView.
   */
  @NonNull
  public static PaymentRequestOverviewComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. When a parent is given, the inflater still uses it to
    // build layout parameters for the root, and inflate returns the layout's own root rather than
    // the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.payment_request_overview_components, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the parent's last child, using the layout
      // parameters built from that parent.
      parent.addView(root);
    }
    // If a required child is missing, bind throws and no binding is returned. When attachToParent
    // was true, the root has already been added to the parent by then and stays there.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, whether it came from inflate or
   * from elsewhere. Lookups run in the order below and stop at the first missing id, so only that
   * one id is reported even if several are absent.
   */
  @NonNull
  public static PaymentRequestOverviewComponentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labelled block to the error path after it. The only way
    // to leave the block without a break is the return at its end, so the code below the block
    // runs only on failure.
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that failed. For
      // example, if dealSuccessView is found but escrowDivider is not, the break leaves id equal
      // to R.id.escrowDivider and the error names that resource.
      id = R.id.dealSuccessView;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when none has the id. The result is assigned to a typed local, so a view of
      // another class under this id fails with a ClassCastException instead of the missing-view
      // error.
      LinearLayout dealSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (dealSuccessView == null) {
        break missingId;
      }

      id = R.id.escrowDivider;
      View escrowDivider = ViewBindings.findChildViewById(rootView, id);
      if (escrowDivider == null) {
        break missingId;
      }

      id = R.id.escrowHelpLink;
      TextView escrowHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (escrowHelpLink == null) {
        break missingId;
      }

      id = R.id.escrowProgressIndicatorLayout;
      FrameLayout escrowProgressIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (escrowProgressIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.escrowProgressIndicatorViews;
      LinearLayout escrowProgressIndicatorViews = ViewBindings.findChildViewById(rootView, id);
      if (escrowProgressIndicatorViews == null) {
        break missingId;
      }

      id = R.id.escrowStepIndicatorsLayout;
      LinearLayout escrowStepIndicatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepIndicatorsLayout == null) {
        break missingId;
      }

      id = R.id.escrowStepOneDoneImageView;
      ImageView escrowStepOneDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepOneDoneImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepOneImageView;
      ImageView escrowStepOneImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepOneImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepOneIndicatorView;
      ImageView escrowStepOneIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepOneIndicatorView == null) {
        break missingId;
      }

      id = R.id.escrowStepOneTextView;
      TextView escrowStepOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepOneTextView == null) {
        break missingId;
      }

      id = R.id.escrowStepThreeDoneImageView;
      ImageView escrowStepThreeDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepThreeDoneImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepThreeImageView;
      ImageView escrowStepThreeImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepThreeImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepThreeIndicatorView;
      ImageView escrowStepThreeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepThreeIndicatorView == null) {
        break missingId;
      }

      id = R.id.escrowStepThreeTextView;
      TextView escrowStepThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepThreeTextView == null) {
        break missingId;
      }

      id = R.id.escrowStepTwoDoneImageView;
      ImageView escrowStepTwoDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepTwoDoneImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepTwoImageView;
      ImageView escrowStepTwoImageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepTwoImageView == null) {
        break missingId;
      }

      id = R.id.escrowStepTwoIndicatorView;
      ImageView escrowStepTwoIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepTwoIndicatorView == null) {
        break missingId;
      }

      id = R.id.escrowStepTwoTextView;
      TextView escrowStepTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (escrowStepTwoTextView == null) {
        break missingId;
      }

      // An included layout is first looked up as a plain View, so a missing include is reported
      // under this file's id like any other view.
      id = R.id.itemCostComponentView;
      View itemCostComponentView = ViewBindings.findChildViewById(rootView, id);
      if (itemCostComponentView == null) {
        break missingId;
      }
      // Only a found view reaches this call. Checking the views inside the include is left to
      // ItemCostComponentBinding.bind, and the binding it returns replaces the raw view in the
      // constructor call.
      ItemCostComponentBinding binditemCostComponentView = ItemCostComponentBinding.bind(itemCostComponentView);

      id = R.id.moreInfoHeaderView;
      View moreInfoHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoHeaderView == null) {
        break missingId;
      }

      id = R.id.overviewActionComponent;
      View overviewActionComponent = ViewBindings.findChildViewById(rootView, id);
      if (overviewActionComponent == null) {
        break missingId;
      }
      // Same pattern as binditemCostComponentView: the looked-up view is checked for null, then
      // passed to the nested binding's own bind.
      BuyerProtectionOverviewActionComponentBinding bindoverviewActionComponent = BuyerProtectionOverviewActionComponentBinding.bind(overviewActionComponent);

      id = R.id.paymentDetailDivider;
      View paymentDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailDivider == null) {
        break missingId;
      }

      id = R.id.payoutInfoNoEscrow;
      TextView payoutInfoNoEscrow = ViewBindings.findChildViewById(rootView, id);
      if (payoutInfoNoEscrow == null) {
        break missingId;
      }

      id = R.id.productNotReceivedHeaderView;
      View productNotReceivedHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (productNotReceivedHeaderView == null) {
        break missingId;
      }

      id = R.id.productNotReceivedLinkIcon;
      ImageView productNotReceivedLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (productNotReceivedLinkIcon == null) {
        break missingId;
      }

      id = R.id.productNotReceivedLinkView;
      TextView productNotReceivedLinkView = ViewBindings.findChildViewById(rootView, id);
      if (productNotReceivedLinkView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // binbutteryProgress is passed in the constructor's progressBar position. Only that argument
      // position links it to the progressBar field, not its name.
      ButteryProgressBarBinding binbutteryProgress = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.progressIndicatorLayout;
      FrameLayout progressIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicatorViews;
      LinearLayout progressIndicatorViews = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorViews == null) {
        break missingId;
      }

      id = R.id.progressStepIndicatorsLayout;
      LinearLayout progressStepIndicatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressStepIndicatorsLayout == null) {
        break missingId;
      }

      id = R.id.progressStepOneDoneImageView;
      ImageView progressStepOneDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepOneDoneImageView == null) {
        break missingId;
      }

      id = R.id.progressStepOneImageView;
      ImageView progressStepOneImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepOneImageView == null) {
        break missingId;
      }

      id = R.id.progressStepOneIndicatorView;
      ImageView progressStepOneIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepOneIndicatorView == null) {
        break missingId;
      }

      id = R.id.progressStepOneTextView;
      TextView progressStepOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepOneTextView == null) {
        break missingId;
      }

      id = R.id.progressStepThreeDoneImageView;
      ImageView progressStepThreeDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepThreeDoneImageView == null) {
        break missingId;
      }

      id = R.id.progressStepThreeImageView;
      ImageView progressStepThreeImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepThreeImageView == null) {
        break missingId;
      }

      id = R.id.progressStepThreeIndicatorView;
      ImageView progressStepThreeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepThreeIndicatorView == null) {
        break missingId;
      }

      id = R.id.progressStepThreeTextView;
      TextView progressStepThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepThreeTextView == null) {
        break missingId;
      }

      id = R.id.progressStepTwoDoneImageView;
      ImageView progressStepTwoDoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepTwoDoneImageView == null) {
        break missingId;
      }

      id = R.id.progressStepTwoImageView;
      ImageView progressStepTwoImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepTwoImageView == null) {
        break missingId;
      }

      id = R.id.progressStepTwoIndicatorView;
      ImageView progressStepTwoIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepTwoIndicatorView == null) {
        break missingId;
      }

      id = R.id.progressStepTwoTextView;
      TextView progressStepTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepTwoTextView == null) {
        break missingId;
      }

      id = R.id.shippingAddressDivider;
      View shippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.shippingAddressTextView;
      TextView shippingAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.shippingAddressTitleIcon;
      ImageView shippingAddressTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTitleIcon == null) {
        break missingId;
      }

      id = R.id.shippingAddressTitleView;
      TextView shippingAddressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTitleView == null) {
        break missingId;
      }

      id = R.id.shippingAddressTitleViews;
      // A Group is found like any other child because it is itself a View in the
      // ConstraintLayout's tree. It must still be present, or binding fails here.
      Group shippingAddressTitleViews = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTitleViews == null) {
        break missingId;
      }

      id = R.id.shippingAddressTopTextView;
      TextView shippingAddressTopTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTopTextView == null) {
        break missingId;
      }

      id = R.id.shippingGuaranteeMoreInfoView;
      TextView shippingGuaranteeMoreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (shippingGuaranteeMoreInfoView == null) {
        break missingId;
      }

      id = R.id.shippingRefundExplanationView;
      TextView shippingRefundExplanationView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRefundExplanationView == null) {
        break missingId;
      }

      id = R.id.statusActionTitleView;
      TextView statusActionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (statusActionTitleView == null) {
        break missingId;
      }

      id = R.id.statusActionView;
      TextView statusActionView = ViewBindings.findChildViewById(rootView, id);
      if (statusActionView == null) {
        break missingId;
      }

      id = R.id.statusDescriptionView;
      TextView statusDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (statusDescriptionView == null) {
        break missingId;
      }

      id = R.id.trackAndTraceUseView;
      TextView trackAndTraceUseView = ViewBindings.findChildViewById(rootView, id);
      if (trackAndTraceUseView == null) {
        break missingId;
      }

      id = R.id.whereIsMyMoneyView;
      // Last lookup. Getting past this check means all required ids were found, and the three
      // nested bindings were built along the way.
      TextView whereIsMyMoneyView = ViewBindings.findChildViewById(rootView, id);
      if (whereIsMyMoneyView == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, and it runs only after every lookup has
      // passed, so a root of another type fails here rather than earlier. The arguments follow the
      // constructor's parameter order, with the three nested bindings in place of their raw views.
      return new PaymentRequestOverviewComponentsBinding((ConstraintLayout) rootView,
          dealSuccessView, escrowDivider, escrowHelpLink, escrowProgressIndicatorLayout,
          escrowProgressIndicatorViews, escrowStepIndicatorsLayout, escrowStepOneDoneImageView,
          escrowStepOneImageView, escrowStepOneIndicatorView, escrowStepOneTextView,
          escrowStepThreeDoneImageView, escrowStepThreeImageView, escrowStepThreeIndicatorView,
          escrowStepThreeTextView, escrowStepTwoDoneImageView, escrowStepTwoImageView,
          escrowStepTwoIndicatorView, escrowStepTwoTextView, binditemCostComponentView,
          moreInfoHeaderView, bindoverviewActionComponent, paymentDetailDivider, payoutInfoNoEscrow,
          productNotReceivedHeaderView, productNotReceivedLinkIcon, productNotReceivedLinkView,
          binbutteryProgress, progressIndicatorLayout, progressIndicatorViews,
          progressStepIndicatorsLayout, progressStepOneDoneImageView, progressStepOneImageView,
          progressStepOneIndicatorView, progressStepOneTextView, progressStepThreeDoneImageView,
          progressStepThreeImageView, progressStepThreeIndicatorView, progressStepThreeTextView,
          progressStepTwoDoneImageView, progressStepTwoImageView, progressStepTwoIndicatorView,
          progressStepTwoTextView, shippingAddressDivider, shippingAddressTextView,
          shippingAddressTitleIcon, shippingAddressTitleView, shippingAddressTitleViews,
          shippingAddressTopTextView, shippingGuaranteeMoreInfoView,
          shippingRefundExplanationView, statusActionTitleView, statusActionView,
          statusDescriptionView, trackAndTraceUseView, whereIsMyMoneyView);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // (package, type and entry), so the message shows the layout id rather than a number. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is this prefix joined to
    // the resource name, so callers and logs can tell which id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
