/*
 * Binds the shipping and return info layout into an existing parent, which then serves as the
 * binding's root. inflate requires a parent, adds the layout's children to it and calls bind on
 * that parent. bind resolves seven children by id in declaration order and throws a
 * NullPointerException naming the first one absent. Besides text views, the binding exposes a
 * Space, a Barrier and a Group, and these must be present under the root just like the visible
 * views.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

import java.util.Objects;

import nl.brisabex.android.R;

public final class VipBinInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Space vipBinBottomSpace;

  /**
   * Three fields use the TextViewWithSizedDrawable type. If the layout declares a different view
   * class under one of these ids, the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextViewWithSizedDrawable vipBinReturnWithin;

  @NonNull
  public final Barrier vipBinShippingCostBarrier;

  /**
   * A ConstraintLayout Group, whose visibility changes apply to every view it references in the
   * layout.
   */
  @NonNull
  public final Group vipBinShippingCostGroup;

  @NonNull
  public final TextView vipBinShippingCostTitle;

  @NonNull
  public final TextViewWithSizedDrawable vipBinShippingCostValue;

  @NonNull
  public final TextViewWithSizedDrawable vipBinShipsWithin;

  private VipBinInfoBinding(@NonNull View rootView, @NonNull Space vipBinBottomSpace,
      @NonNull TextViewWithSizedDrawable vipBinReturnWithin,
      @NonNull Barrier vipBinShippingCostBarrier, @NonNull Group vipBinShippingCostGroup,
      @NonNull TextView vipBinShippingCostTitle,
      @NonNull TextViewWithSizedDrawable vipBinShippingCostValue,
      @NonNull TextViewWithSizedDrawable vipBinShipsWithin) {
    this.rootView = rootView;
    this.vipBinBottomSpace = vipBinBottomSpace;
    this.vipBinReturnWithin = vipBinReturnWithin;
    this.vipBinShippingCostBarrier = vipBinShippingCostBarrier;
    this.vipBinShippingCostGroup = vipBinShippingCostGroup;
    this.vipBinShippingCostTitle = vipBinShippingCostTitle;
    this.vipBinShippingCostValue = vipBinShippingCostValue;
    this.vipBinShipsWithin = vipBinShipsWithin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this overload attaches the inflated children to it, so bind below
    // can find them by searching the parent.
    inflater.inflate(R.layout.vip_bin_info, parent);
    return bind(parent);
  }

  @NonNull
  public static VipBinInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure the message reports the id that came back
    // null. For example, a missing vipBinShippingCostGroup yields an exception naming that id even
    // though the space, return and barrier lookups succeeded.
    int id;
    missingId: {
      id = R.id.vipBinBottomSpace;
      Space vipBinBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipBinBottomSpace == null) {
        break missingId;
      }

      id = R.id.vipBinReturnWithin;
      TextViewWithSizedDrawable vipBinReturnWithin = ViewBindings.findChildViewById(rootView, id);
      if (vipBinReturnWithin == null) {
        break missingId;
      }

      id = R.id.vipBinShippingCostBarrier;
      Barrier vipBinShippingCostBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vipBinShippingCostBarrier == null) {
        break missingId;
      }

      id = R.id.vipBinShippingCostGroup;
      Group vipBinShippingCostGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipBinShippingCostGroup == null) {
        break missingId;
      }

      id = R.id.vipBinShippingCostTitle;
      TextView vipBinShippingCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipBinShippingCostTitle == null) {
        break missingId;
      }

      id = R.id.vipBinShippingCostValue;
      TextViewWithSizedDrawable vipBinShippingCostValue = ViewBindings.findChildViewById(rootView, id);
      if (vipBinShippingCostValue == null) {
        break missingId;
      }

      id = R.id.vipBinShipsWithin;
      TextViewWithSizedDrawable vipBinShipsWithin = ViewBindings.findChildViewById(rootView, id);
      if (vipBinShipsWithin == null) {
        break missingId;
      }

      return new VipBinInfoBinding(rootView, vipBinBottomSpace, vipBinReturnWithin,
          vipBinShippingCostBarrier, vipBinShippingCostGroup, vipBinShippingCostTitle,
          vipBinShippingCostValue, vipBinShipsWithin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
