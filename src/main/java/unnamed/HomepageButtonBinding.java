package unnamed;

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

/**
 * Generated class from the homepage_button.xml resource file.
 */
public final class HomepageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hpButtonIcon;

  @NonNull
  public final TextView hpButtonText;

  private HomepageButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView hpButtonIcon, @NonNull TextView hpButtonText) {
    this.rootView = rootView;
    this.hpButtonIcon = hpButtonIcon;
    this.hpButtonText = hpButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hpButtonIcon;
      ImageView hpButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (hpButtonIcon == null) {
        break missingId;
      }

      id = R.id.hpButtonText;
      TextView hpButtonText = ViewBindings.findChildViewById(rootView, id);
      if (hpButtonText == null) {
        break missingId;
      }

      return new HomepageButtonBinding((LinearLayout) rootView, hpButtonIcon, hpButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
