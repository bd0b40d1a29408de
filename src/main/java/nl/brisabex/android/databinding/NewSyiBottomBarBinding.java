package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Generated class from the new_syi_bottom_bar.xml resource file.
 *
 * These classes are auto generated from the resources inside the res/layout directory. The classes
 * use the following naming strategy: first each word in the layout file name gets capitalized and
 * then all underscores are removed. Also the result should end with Binding. For example the
 * activity_main.xml layout resource will be converted to the class name ActivityMainBinding. This
 * class will be created in this package.
 */
public final class NewSyiBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes the root itself for this field.
   */
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  /**
   * Private, so bind is the only way to create an instance, with both buttons found.
   */
  private NewSyiBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonBar,
      @NonNull TextView cancelButton, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is this layout's root, which bind needs. Attaching
    // happens below.
    View root = inflater.inflate(R.layout.new_syi_bottom_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is used directly as the button bar, so this field and getRoot() are one view. The
      // cast fails if the root is not a LinearLayout.
      LinearLayout buttonBar = (LinearLayout) rootView;
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new NewSyiBottomBarBinding((LinearLayout) rootView, buttonBar, cancelButton, okButton);
    }
    // Names only the first button not found, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
