/*
 * Binds a layout with a ScrollView root, a TextView and a MaterialButton into typed fields.
 * inflate delegates to bind, which looks up both children by id and throws NullPointerException
 * naming the first one it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class DescriptionNapBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView napTextForLicensePlate;

  @NonNull
  public final MaterialButton openUrl;

  private DescriptionNapBinding(@NonNull ScrollView rootView,
      @NonNull TextView napTextForLicensePlate, @NonNull MaterialButton openUrl) {
    this.rootView = rootView;
    this.napTextForLicensePlate = napTextForLicensePlate;
    this.openUrl = openUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionNapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionNapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind casts to ScrollView. parent, if
    // given, only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.description_nap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionNapBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // napTextForLicensePlate is checked before openUrl, so if both are absent the error names
    // napTextForLicensePlate.
    missingId: {
      id = R.id.napTextForLicensePlate;
      TextView napTextForLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (napTextForLicensePlate == null) {
        break missingId;
      }

      id = R.id.openUrl;
      MaterialButton openUrl = ViewBindings.findChildViewById(rootView, id);
      if (openUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new DescriptionNapBinding((ScrollView) rootView, napTextForLicensePlate, openUrl);
    }
    // Reached only through break. getResourceName gives the id's package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
