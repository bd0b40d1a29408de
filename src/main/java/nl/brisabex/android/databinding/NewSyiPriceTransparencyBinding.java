/*
 * Wraps the new_syi_price_transparency layout, whose root is a NestedScrollView, in a holder with
 * one final field per looked-up child. inflate creates the tree and hands the root to bind; bind
 * can also be given a root inflated elsewhere. bind checks ten children by id in a set order and
 * returns the holder only when every one is present; otherwise it throws, naming the first one it
 * could not find. The holder does no work beyond exposing these references.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.CustomViewPager;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class NewSyiPriceTransparencyBinding implements ViewBinding {
  /**
   * Scrolling root of the layout; getRoot returns it typed as NestedScrollView, so callers need no
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageViewWithAspectRatio adImage;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final EditText askingPriceEdit;

  @NonNull
  public final TextView askingPriceSymbolText;

  @NonNull
  public final TextView attributesText;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final LinearLayout priceSegmentTabs;

  @NonNull
  public final CustomViewPager priceSegmentsPager;

  @NonNull
  public final TextView priceTransparencySampleSizeText;

  private NewSyiPriceTransparencyBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageViewWithAspectRatio adImage, @NonNull TextView adTitleText,
      @NonNull EditText askingPriceEdit, @NonNull TextView askingPriceSymbolText,
      @NonNull TextView attributesText, @NonNull RelativeLayout detailsContainer,
      @NonNull LinearLayout priceContainer, @NonNull LinearLayout priceSegmentTabs,
      @NonNull CustomViewPager priceSegmentsPager,
      @NonNull TextView priceTransparencySampleSizeText) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adTitleText = adTitleText;
    this.askingPriceEdit = askingPriceEdit;
    this.askingPriceSymbolText = askingPriceSymbolText;
    this.attributesText = attributesText;
    this.detailsContainer = detailsContainer;
    this.priceContainer = priceContainer;
    this.priceSegmentTabs = priceSegmentTabs;
    this.priceSegmentsPager = priceSegmentsPager;
    this.priceTransparencySampleSizeText = priceTransparencySampleSizeText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives parent-based layout params, yet still
    // returns the scroll view itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.new_syi_price_transparency, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceTransparencyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If adImage and attributesText were both absent, id would still hold adImage's value when the
    // first break runs, so adImage is the one named and the later lookups never run.
    missingId: {
      id = R.id.adImage;
      // The found view is cast to the declared type on assignment, so a view with this id but of
      // another class fails with ClassCastException here, not with the missing-view exception.
      ImageViewWithAspectRatio adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      id = R.id.askingPriceEdit;
      EditText askingPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceEdit == null) {
        break missingId;
      }

      id = R.id.askingPriceSymbolText;
      TextView askingPriceSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (askingPriceSymbolText == null) {
        break missingId;
      }

      id = R.id.attributesText;
      TextView attributesText = ViewBindings.findChildViewById(rootView, id);
      if (attributesText == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      RelativeLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceSegmentTabs;
      LinearLayout priceSegmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (priceSegmentTabs == null) {
        break missingId;
      }

      id = R.id.priceSegmentsPager;
      CustomViewPager priceSegmentsPager = ViewBindings.findChildViewById(rootView, id);
      if (priceSegmentsPager == null) {
        break missingId;
      }

      id = R.id.priceTransparencySampleSizeText;
      TextView priceTransparencySampleSizeText = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencySampleSizeText == null) {
        break missingId;
      }

      // The root cast to NestedScrollView runs last, after all ten checks have passed.
      return new NewSyiPriceTransparencyBinding((NestedScrollView) rootView, adImage, adTitleText,
          askingPriceEdit, askingPriceSymbolText, attributesText, detailsContainer, priceContainer,
          priceSegmentTabs, priceSegmentsPager, priceTransparencySampleSizeText);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
