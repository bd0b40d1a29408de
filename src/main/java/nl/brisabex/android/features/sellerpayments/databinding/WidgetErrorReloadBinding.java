/*
 * Binds widget_error_reload, whose one looked-up view is the Button reloadButton. inflate builds
 * the widget and passes its root to bind, which returns the binding or throws with the button's
 * resource name.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.features.sellerpayments.R;

/** View binding for widget_error_reload: the views the code looks up in it. */
public final class WidgetErrorReloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final Button reloadButton;
  private WidgetErrorReloadBinding(@NonNull View rootView, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static WidgetErrorReloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the widget's own root, not the parent; that root is
    // what bind must search.
    View root = inflater.inflate(R.layout.widget_error_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static WidgetErrorReloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reloadButton;
      // findChildViewById is generic, so the view found is cast to Button at this assignment; a
      // view of another class under this ID fails the cast instead of reaching the null check.
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }
      return new WidgetErrorReloadBinding(rootView, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
