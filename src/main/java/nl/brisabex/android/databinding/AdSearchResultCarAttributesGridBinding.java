/*
 * Binds the views of the ad_search_result_car_attributes_grid layout into one object: inflate
 * builds the view tree and hands it to bind, which checks that the three id-bearing children exist
 * and stores them next to the root. The root LinearLayout is held twice, as the private rootView
 * that getRoot returns and as the public carAttributesContainerView. Callers read the public final
 * fields instead of calling findViewById themselves, and nothing is looked up again after bind
 * returns.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AdSearchResultCarAttributesGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carAttributesContainerView;

  @NonNull
  public final ImageView previewCarCheckMarkMileageLogo;

  @NonNull
  public final TextView previewCarConstructionYear;

  @NonNull
  public final TextView previewCarKilometers;

  private AdSearchResultCarAttributesGridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carAttributesContainerView,
      @NonNull ImageView previewCarCheckMarkMileageLogo,
      @NonNull TextView previewCarConstructionYear,
      @NonNull TextView previewCarKilometers) {
    this.rootView = rootView;
    this.carAttributesContainerView = carAttributesContainerView;
    this.previewCarCheckMarkMileageLogo = previewCarCheckMarkMileageLogo;
    this.previewCarConstructionYear = previewCarConstructionYear;
    this.previewCarKilometers = previewCarKilometers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSearchResultCarAttributesGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSearchResultCarAttributesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies the root's layout params, and the
    // view is then added by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_search_result_car_attributes_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSearchResultCarAttributesGridBinding bind(@NonNull View rootView) {
    // The root itself is the container view. This cast throws ClassCastException before any lookup
    // if the layout's root is not a LinearLayout.
    LinearLayout carAttributesContainerView = (LinearLayout) rootView;

    // id keeps the last looked-up id, so a missing child view can be named.
    int id;
    // Each failed lookup breaks out of this block to the throw below and skips the constructor.
    // Only when all three children are found does the method return from inside the block.
    missingId: {
      id = R.id.preview_car_check_mark_mileage_logo;
      ImageView previewCarCheckMarkMileageLogo = ViewBindings.findChildViewById(rootView, id);
      if (previewCarCheckMarkMileageLogo == null) {
        break missingId;
      }

      id = R.id.preview_car_construction_year;
      TextView previewCarConstructionYear = ViewBindings.findChildViewById(rootView, id);
      if (previewCarConstructionYear == null) {
        break missingId;
      }

      id = R.id.preview_car_kilometers;
      TextView previewCarKilometers = ViewBindings.findChildViewById(rootView, id);
      if (previewCarKilometers == null) {
        break missingId;
      }

      return new AdSearchResultCarAttributesGridBinding((LinearLayout) rootView,
          carAttributesContainerView, previewCarCheckMarkMileageLogo, previewCarConstructionYear,
          previewCarKilometers);
    }
    // getResourceName gives the package:type/name form of the last id tried, so the message names
    // the child that was absent; if the logo is missing, the two later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
