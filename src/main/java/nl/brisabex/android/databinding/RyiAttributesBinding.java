/*
 * Binds the ryi_attributes screen: a FrameLayout root holding a ScrollView, two LinearLayout info
 * messages, a BorderFrameLayout and three included sub-layouts. bind finds each required view by
 * id in a fixed order. Each included sub-layout is wrapped in its own binding object, so a caller
 * reaches, for example, the done button through confirmButtonBar.buttonDone. The walk stops at the
 * first id it cannot find and throws a NullPointerException that names that id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayout;

import nl.brisabex.android.R;

public final class RyiAttributesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built by RyiPhotosButtonbarBinding.bind. It requires the included root to be
   * a FrameLayout that contains a buttonDone TextView.
   */
  @NonNull
  public final RyiPhotosButtonbarBinding confirmButtonBar;

  /**
   * A nested binding built by DeliveryOptionsEditBinding.bind on the view found under this id, not
   * a direct view reference.
   */
  @NonNull
  public final DeliveryOptionsEditBinding deliveryOptionsLayoutId;

  @NonNull
  public final BorderFrameLayout outerLayout;

  /**
   * A nested binding made from the view under ryiAttributeList by AttributeSelectionBinding.bind.
   */
  @NonNull
  public final AttributeSelectionBinding ryiAttributeList;

  @NonNull
  public final LinearLayout ryiAttributesUserInfoMessageNoAttributesAvailable;

  @NonNull
  public final LinearLayout ryiAttributesUserInfoMessageSubsetIsEditable;

  @NonNull
  public final ScrollView scrollView;

  private RyiAttributesBinding(@NonNull FrameLayout rootView,
      @NonNull RyiPhotosButtonbarBinding confirmButtonBar,
      @NonNull DeliveryOptionsEditBinding deliveryOptionsLayoutId,
      @NonNull BorderFrameLayout outerLayout, @NonNull AttributeSelectionBinding ryiAttributeList,
      @NonNull LinearLayout ryiAttributesUserInfoMessageNoAttributesAvailable,
      @NonNull LinearLayout ryiAttributesUserInfoMessageSubsetIsEditable,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.confirmButtonBar = confirmButtonBar;
    this.deliveryOptionsLayoutId = deliveryOptionsLayoutId;
    this.outerLayout = outerLayout;
    this.ryiAttributeList = ryiAttributeList;
    this.ryiAttributesUserInfoMessageNoAttributesAvailable = ryiAttributesUserInfoMessageNoAttributesAvailable;
    this.ryiAttributesUserInfoMessageSubsetIsEditable = ryiAttributesUserInfoMessageSubsetIsEditable;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyiAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyiAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.ryi_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyiAttributesBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before every lookup, so breaking out of this block leaves it
    // naming the first missing view. For example, if confirmButtonBar and deliveryOptionsLayoutId
    // are found but outerLayout is not, the message names outerLayout, and the later four ids are
    // never searched.
    missingId: {
      id = R.id.confirmButtonBar;
      View confirmButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. An error inside the included
      // layout, such as buttonDone missing there, is thrown from the nested bind before any later
      // outer id is checked.
      RyiPhotosButtonbarBinding binding_confirmButtonBar = RyiPhotosButtonbarBinding.bind(confirmButtonBar);

      id = R.id.deliveryOptionsLayoutId;
      View deliveryOptionsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsLayoutId == null) {
        break missingId;
      }
      DeliveryOptionsEditBinding binding_deliveryOptionsLayoutId = DeliveryOptionsEditBinding.bind(deliveryOptionsLayoutId);

      id = R.id.outerLayout;
      // Here outerLayout is a child found by id, unlike layouts whose outerLayout is their root.
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of the missing-id exception.
      BorderFrameLayout outerLayout = ViewBindings.findChildViewById(rootView, id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.ryiAttributeList;
      View ryiAttributeList = ViewBindings.findChildViewById(rootView, id);
      if (ryiAttributeList == null) {
        break missingId;
      }
      AttributeSelectionBinding binding_ryiAttributeList = AttributeSelectionBinding.bind(ryiAttributeList);

      id = R.id.ryiAttributesUserInfoMessageNoAttributesAvailable;
      LinearLayout ryiAttributesUserInfoMessageNoAttributesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ryiAttributesUserInfoMessageNoAttributesAvailable == null) {
        break missingId;
      }

      id = R.id.ryiAttributesUserInfoMessageSubsetIsEditable;
      LinearLayout ryiAttributesUserInfoMessageSubsetIsEditable = ViewBindings.findChildViewById(rootView, id);
      if (ryiAttributesUserInfoMessageSubsetIsEditable == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds. A root of the wrong type
      // is therefore reported only once all seven ids have been found.
      return new RyiAttributesBinding((FrameLayout) rootView, binding_confirmButtonBar,
          binding_deliveryOptionsLayoutId, outerLayout, binding_ryiAttributeList,
          ryiAttributesUserInfoMessageNoAttributesAvailable, ryiAttributesUserInfoMessageSubsetIsEditable,
          scrollView);
    }
    // getResourceName returns the "package:type/entry" form. A missing scroll view thus gives a
    // message ending in "id/scrollView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
