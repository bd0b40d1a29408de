/*
 * Gives typed access to the views of the new_syi_price_change_transparency layout. The inflate
 * methods create the layout and pass its root to bind. bind fetches seven child views by id in
 * order, and if any lookup fails it throws, naming the first one absent. One field,
 * priceSuggestionBlock, is not looked up at all: it is the root itself, so it and getRoot return
 * the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class NewSyiPriceChangeTransparencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout howItWorks;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout priceSuggestionBlock;

  @NonNull
  public final TextView priceTransparencyClickable;

  @NonNull
  public final TextView priceTransparencyDescription;

  /**
   * Typed as a plain View, so any view class placed under this id in the layout is accepted; only
   * its presence is checked.
   */
  @NonNull
  public final View priceTransparencyDivider;

  @NonNull
  public final ImageView priceTransparencyIcon;

  @NonNull
  public final TextView priceTransparencyMiddleSegmentText;

  @NonNull
  public final FrameLayout priceTransparencyOverviewClickable;

  private NewSyiPriceChangeTransparencyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout howItWorks, @NonNull LinearLayout priceSuggestionBlock,
      @NonNull TextView priceTransparencyClickable,
      @NonNull TextView priceTransparencyDescription, @NonNull View priceTransparencyDivider,
      @NonNull ImageView priceTransparencyIcon,
      @NonNull TextView priceTransparencyMiddleSegmentText,
      @NonNull FrameLayout priceTransparencyOverviewClickable) {
    this.rootView = rootView;
    this.howItWorks = howItWorks;
    this.priceSuggestionBlock = priceSuggestionBlock;
    this.priceTransparencyClickable = priceTransparencyClickable;
    this.priceTransparencyDescription = priceTransparencyDescription;
    this.priceTransparencyDivider = priceTransparencyDivider;
    this.priceTransparencyIcon = priceTransparencyIcon;
    this.priceTransparencyMiddleSegmentText = priceTransparencyMiddleSegmentText;
    this.priceTransparencyOverviewClickable = priceTransparencyOverviewClickable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiPriceChangeTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiPriceChangeTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false keeps the returned view the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.new_syi_price_change_transparency, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiPriceChangeTransparencyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.howItWorks;
      FrameLayout howItWorks = ViewBindings.findChildViewById(rootView, id);
      if (howItWorks == null) {
        break missingId;
      }

      // The root itself fills this field with no id check, so it can never be reported missing.
      // The cast runs after the howItWorks lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once howItWorks has been found.
      LinearLayout priceSuggestionBlock = (LinearLayout) rootView;

      id = R.id.priceTransparencyClickable;
      TextView priceTransparencyClickable = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyClickable == null) {
        break missingId;
      }

      id = R.id.priceTransparencyDescription;
      TextView priceTransparencyDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyDescription == null) {
        break missingId;
      }

      id = R.id.priceTransparencyDivider;
      View priceTransparencyDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyDivider == null) {
        break missingId;
      }

      id = R.id.priceTransparencyIcon;
      ImageView priceTransparencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyIcon == null) {
        break missingId;
      }

      id = R.id.priceTransparencyMiddleSegmentText;
      TextView priceTransparencyMiddleSegmentText = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyMiddleSegmentText == null) {
        break missingId;
      }

      id = R.id.priceTransparencyOverviewClickable;
      FrameLayout priceTransparencyOverviewClickable = ViewBindings.findChildViewById(rootView, id);
      if (priceTransparencyOverviewClickable == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; rootView and priceSuggestionBlock are
      // given the same object.
      return new NewSyiPriceChangeTransparencyBinding((LinearLayout) rootView, howItWorks,
          priceSuggestionBlock, priceTransparencyClickable, priceTransparencyDescription,
          priceTransparencyDivider, priceTransparencyIcon, priceTransparencyMiddleSegmentText,
          priceTransparencyOverviewClickable);
    }
    // id still holds the failed lookup's id, because each break comes right after that id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
