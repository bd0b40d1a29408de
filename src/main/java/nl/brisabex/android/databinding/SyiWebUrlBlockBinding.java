/*
 * Wraps a layout with a LinearLayout root holding five required views for a website entry: an
 * explanation text, a URL EditText, the frame around it, a label and a SwitchCompat. inflate
 * inflates the layout and delegates to bind. bind finds the five views by ID in that order, builds
 * the binding when all exist and otherwise throws, naming the first one missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SyiWebUrlBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView syiWebsiteExplanation;

  @NonNull
  public final EditText userInfoUrl;

  @NonNull
  public final FrameLayout userInfoUrlBlock;

  @NonNull
  public final TextView websiteLabel;

  /**
   * Typed as the AppCompat SwitchCompat, unlike the platform Switch used in other bindings, so
   * code using it must expect that class.
   */
  @NonNull
  public final SwitchCompat websiteSwitch;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private SyiWebUrlBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView syiWebsiteExplanation, @NonNull EditText userInfoUrl,
      @NonNull FrameLayout userInfoUrlBlock, @NonNull TextView websiteLabel,
      @NonNull SwitchCompat websiteSwitch) {
    this.rootView = rootView;
    this.syiWebsiteExplanation = syiWebsiteExplanation;
    this.userInfoUrl = userInfoUrl;
    this.userInfoUrlBlock = userInfoUrlBlock;
    this.websiteLabel = websiteLabel;
    this.websiteSwitch = websiteSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiWebUrlBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiWebUrlBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching, if requested, follows through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.syi_web_url_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root missing both userInfoUrl and websiteLabel reports userInfoUrl, the earlier of the two
   * in lookup order; a root of the wrong type fails the cast with ClassCastException.
   */
  @NonNull
  public static SyiWebUrlBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.syiWebsiteExplanation;
      TextView syiWebsiteExplanation = ViewBindings.findChildViewById(rootView, id);
      if (syiWebsiteExplanation == null) {
        break missingId;
      }

      id = R.id.userInfoUrl;
      EditText userInfoUrl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoUrl == null) {
        break missingId;
      }

      id = R.id.userInfoUrlBlock;
      FrameLayout userInfoUrlBlock = ViewBindings.findChildViewById(rootView, id);
      if (userInfoUrlBlock == null) {
        break missingId;
      }

      id = R.id.websiteLabel;
      TextView websiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (websiteLabel == null) {
        break missingId;
      }

      id = R.id.websiteSwitch;
      SwitchCompat websiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (websiteSwitch == null) {
        break missingId;
      }

      return new SyiWebUrlBlockBinding((LinearLayout) rootView, syiWebsiteExplanation, userInfoUrl,
          userInfoUrlBlock, websiteLabel, websiteSwitch);
    }
    // Converts the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
