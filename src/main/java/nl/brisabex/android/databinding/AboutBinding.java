/*
 * Binds the about layout: a FrameLayout root with an app name text, an app version text and a
 * LinearLayout for open source licenses. Inflation and direct binding share one path through bind.
 * bind checks the three IDs in a fixed order and throws on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersionView;

  @NonNull
  public final LinearLayout openSourceLicensesView;

  private AboutBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
      @NonNull TextView appVersionView, @NonNull LinearLayout openSourceLicensesView) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersionView = appVersionView;
    this.openSourceLicensesView = openSourceLicensesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root gets none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that match
    // the parent without adding the view. The view is attached below only when attachToParent asks
    // for it.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // Example: if appName is found but appVersionView is not, id still holds R.id.appVersionView
      // when the break happens. The exception message then names that resource, and
      // openSourceLicensesView is never searched.
      id = R.id.appVersionView;
      TextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.openSourceLicensesView;
      LinearLayout openSourceLicensesView = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicensesView == null) {
        break missingId;
      }

      return new AboutBinding((FrameLayout) rootView, appName, appVersionView,
          openSourceLicensesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
