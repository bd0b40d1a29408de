/*
 * Binds the settings_ocp_section layout. Its LinearLayout root holds an info image, a
 * payment-method text, loading and error containers, an opt-in text and opt-out controls. inflate
 * builds the tree and passes it to bind, which looks up each child by ID in a fixed order and
 * throws on the first one that is absent. On success the private constructor stores every view in
 * a final public field. oneClickContainer is never looked up, because it is the root itself.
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

public final class SettingsOcpSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ocpInfo;

  @NonNull
  public final TextView ocpPaymentMethod;

  /**
   * This is the same object that getRoot() returns, because bind passes the root view in for it.
   */
  @NonNull
  public final LinearLayout oneClickContainer;

  @NonNull
  public final LinearLayout onecClickStatusLoading;

  @NonNull
  public final LinearLayout optInStatusUpdateError;

  @NonNull
  public final TextView optInText;

  @NonNull
  public final TextView optOutButton;

  @NonNull
  public final TextView optOutInfo;

  private SettingsOcpSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ocpInfo,
      @NonNull TextView ocpPaymentMethod, @NonNull LinearLayout oneClickContainer,
      @NonNull LinearLayout onecClickStatusLoading, @NonNull LinearLayout optInStatusUpdateError,
      @NonNull TextView optInText, @NonNull TextView optOutButton, @NonNull TextView optOutInfo) {
    this.rootView = rootView;
    this.ocpInfo = ocpInfo;
    this.ocpPaymentMethod = ocpPaymentMethod;
    this.oneClickContainer = oneClickContainer;
    this.onecClickStatusLoading = onecClickStatusLoading;
    this.optInStatusUpdateError = optInStatusUpdateError;
    this.optInText = optInText;
    this.optOutButton = optOutButton;
    this.optOutInfo = optOutInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOcpSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report which one failed.
    // The code after the block runs only through a break, because a full match returns inside the
    // block.
    missingId: {
      id = R.id.ocpInfo;
      ImageView ocpInfo = ViewBindings.findChildViewById(rootView, id);
      if (ocpInfo == null) {
        break missingId;
      }

      id = R.id.ocpPaymentMethod;
      TextView ocpPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ocpPaymentMethod == null) {
        break missingId;
      }

      // This step has no ID lookup and no null check, because the root view serves as
      // oneClickContainer. It cannot break out of the block and leaves id unchanged. A root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout oneClickContainer = (LinearLayout) rootView;

      id = R.id.onecClickStatusLoading;
      LinearLayout onecClickStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (onecClickStatusLoading == null) {
        break missingId;
      }

      id = R.id.optInStatusUpdateError;
      LinearLayout optInStatusUpdateError = ViewBindings.findChildViewById(rootView, id);
      if (optInStatusUpdateError == null) {
        break missingId;
      }

      id = R.id.optInText;
      TextView optInText = ViewBindings.findChildViewById(rootView, id);
      if (optInText == null) {
        break missingId;
      }

      id = R.id.optOutButton;
      TextView optOutButton = ViewBindings.findChildViewById(rootView, id);
      if (optOutButton == null) {
        break missingId;
      }

      id = R.id.optOutInfo;
      TextView optOutInfo = ViewBindings.findChildViewById(rootView, id);
      if (optOutInfo == null) {
        break missingId;
      }

      return new SettingsOcpSectionBinding((LinearLayout) rootView, ocpInfo, ocpPaymentMethod,
          oneClickContainer, onecClickStatusLoading, optInStatusUpdateError, optInText,
          optOutButton, optOutInfo);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, a
    // missing optOutButton is reported by its optOutButton entry rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsOcpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOcpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the returned root is the layout's
    // own root and not parent. It is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_ocp_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
