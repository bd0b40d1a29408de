/*
 * Wraps the progress_indicator_content layout, exposing its ConstraintLayout root together with a
 * message TextView and a ProgressBar. Both inflate methods build the view tree and hand it to
 * bind, which resolves the two children once and stores them in final fields. If either child is
 * missing, bind throws a NullPointerException naming the missing ID instead of returning a partial
 * binding.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.address.R;

public final class ProgressIndicatorContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  private ProgressIndicatorContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; with attachToParent true the root is added
   * afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static ProgressIndicatorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_indicator_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * message is checked first, so when both children are missing the exception names message. The
   * root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
   * surfaces as ClassCastException only when both children exist.
   */
  @NonNull
  public static ProgressIndicatorContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ProgressIndicatorContentBinding((ConstraintLayout) rootView, message, progress);
    }
    // id still holds whichever lookup failed, for example R.id.progress when message was found but
    // progress was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
