/*
 * Binds ryi_buttonbar, a FrameLayout root that is exposed both as rootView and as buttonBar. It
 * holds three AppCompatCheckBox toggles, a LinearLayout named richEditButtons and the ryiApply
 * TextView. bind resolves the ids in field order and builds the object only when all five children
 * are present.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class RyiButtonbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox boldButton;

  /**
   * Not a separate child: bind assigns the root view here, so buttonBar == getRoot().
   */
  @NonNull
  public final FrameLayout buttonBar;

  @NonNull
  public final AppCompatCheckBox italicsButton;

  @NonNull
  public final LinearLayout richEditButtons;

  @NonNull
  public final TextView ryiApply;

  @NonNull
  public final AppCompatCheckBox underlineButton;

  /**
   * Three parameters share the AppCompatCheckBox type, so swapping boldButton, italicsButton or
   * underlineButton in a call would still compile. Their order must match the order of the fields.
   */
  private RyiButtonbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox boldButton, @NonNull FrameLayout buttonBar,
      @NonNull AppCompatCheckBox italicsButton, @NonNull LinearLayout richEditButtons,
      @NonNull TextView ryiApply, @NonNull AppCompatCheckBox underlineButton) {
    this.rootView = rootView;
    this.boldButton = boldButton;
    this.buttonBar = buttonBar;
    this.italicsButton = italicsButton;
    this.richEditButtons = richEditButtons;
    this.ryiApply = ryiApply;
    this.underlineButton = underlineButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyiButtonbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyiButtonbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ryi_buttonbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyiButtonbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the exception names the first one absent. For
      // example, if boldButton and italicsButton exist but richEditButtons does not, the message
      // is "Missing required view with ID: " followed by the name ending in id/richEditButtons.
      // ryiApply and underlineButton are then never looked up.
      id = R.id.boldButton;
      AppCompatCheckBox boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a FrameLayout fails with
      // ClassCastException only after boldButton is found. If boldButton is also missing, the
      // missing-id exception comes first.
      FrameLayout buttonBar = (FrameLayout) rootView;

      id = R.id.italicsButton;
      AppCompatCheckBox italicsButton = ViewBindings.findChildViewById(rootView, id);
      if (italicsButton == null) {
        break missingId;
      }

      id = R.id.richEditButtons;
      LinearLayout richEditButtons = ViewBindings.findChildViewById(rootView, id);
      if (richEditButtons == null) {
        break missingId;
      }

      id = R.id.ryiApply;
      TextView ryiApply = ViewBindings.findChildViewById(rootView, id);
      if (ryiApply == null) {
        break missingId;
      }

      id = R.id.underlineButton;
      AppCompatCheckBox underlineButton = ViewBindings.findChildViewById(rootView, id);
      if (underlineButton == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as buttonBar.
      return new RyiButtonbarBinding((FrameLayout) rootView, boldButton, buttonBar, italicsButton,
          richEditButtons, ryiApply, underlineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
