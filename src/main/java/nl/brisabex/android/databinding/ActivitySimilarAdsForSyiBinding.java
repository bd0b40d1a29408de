/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes seven of its child views as
 * typed final fields. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an existing view tree straight to bind. bind looks up each child
 * by id in a fixed order and stops at the first one that is not found, so a layout lacking any of
 * these views fails before an instance exists. Once built, the fields are final and never change.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget;
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget;

public final class ActivitySimilarAdsForSyiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsWidget adsWidget;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageViewWithAspectRatio image;

  @NonNull
  public final EditText price;

  @NonNull
  public final ImPriceWidget priceWidget;

  @NonNull
  public final LinearLayout syiAskingPriceBlock;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivitySimilarAdsForSyiBinding(@NonNull LinearLayout rootView,
      @NonNull AdsWidget adsWidget, @NonNull TextView descriptionTextView,
      @NonNull ImageViewWithAspectRatio image, @NonNull EditText price,
      @NonNull ImPriceWidget priceWidget, @NonNull LinearLayout syiAskingPriceBlock,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adsWidget = adsWidget;
    this.descriptionTextView = descriptionTextView;
    this.image = image;
    this.price = price;
    this.priceWidget = priceWidget;
    this.syiAskingPriceBlock = syiAskingPriceBlock;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimilarAdsForSyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimilarAdsForSyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so the parent only supplies layout parameters, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_similar_ads_for_syi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimilarAdsForSyiBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup leave with a single break, and id keeps the last id
    // tried, so the error below names exactly the missing view. For example, if
    // descriptionTextView is absent, id holds R.id.descriptionTextView at the break and the
    // message reports that name.
    missingId: {
      id = R.id.adsWidget;
      AdsWidget adsWidget = ViewBindings.findChildViewById(rootView, id);
      if (adsWidget == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageViewWithAspectRatio image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceWidget;
      ImPriceWidget priceWidget = ViewBindings.findChildViewById(rootView, id);
      if (priceWidget == null) {
        break missingId;
      }

      id = R.id.syiAskingPriceBlock;
      LinearLayout syiAskingPriceBlock = ViewBindings.findChildViewById(rootView, id);
      if (syiAskingPriceBlock == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view tree
      // with a different root type.
      return new ActivitySimilarAdsForSyiBinding((LinearLayout) rootView, adsWidget,
          descriptionTextView, image, price, priceWidget, syiAskingPriceBlock, titleTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
