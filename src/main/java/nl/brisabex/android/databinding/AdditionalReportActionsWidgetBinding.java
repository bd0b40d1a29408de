/*
 * Binds a layout that is inflated straight into a supplied parent, so the root stored here is that
 * parent rather than a view of the layout's own. The only inflate requires a parent, and bind then
 * searches that parent for the title, description and type views, throwing at the first one that
 * is missing.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class AdditionalReportActionsWidgetBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind; on the inflate path it
   * is the parent itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView additionalActionsDescription;

  @NonNull
  public final TextView additionalActionsTitle;

  @NonNull
  public final ImageView additionalActionsType;

  private AdditionalReportActionsWidgetBinding(@NonNull View rootView,
      @NonNull TextView additionalActionsDescription, @NonNull TextView additionalActionsTitle,
      @NonNull ImageView additionalActionsType) {
    this.rootView = rootView;
    this.additionalActionsDescription = additionalActionsDescription;
    this.additionalActionsTitle = additionalActionsTitle;
    this.additionalActionsType = additionalActionsType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalReportActionsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout is added directly to parent and bind searches it, so
    // without a parent there is nowhere to put or find the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, which is why parent, not
    // a separate root, is what bind searches.
    inflater.inflate(R.layout.additional_report_actions_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static AdditionalReportActionsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks with id set to that view's id, for example
    // R.id.additionalActionsTitle, for the exception below.
    missingId: {
      id = R.id.additionalActionsDescription;
      TextView additionalActionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalActionsDescription == null) {
        break missingId;
      }

      id = R.id.additionalActionsTitle;
      TextView additionalActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalActionsTitle == null) {
        break missingId;
      }

      id = R.id.additionalActionsType;
      ImageView additionalActionsType = ViewBindings.findChildViewById(rootView, id);
      if (additionalActionsType == null) {
        break missingId;
      }

      // No cast is needed on the root because it is kept as a View.
      return new AdditionalReportActionsWidgetBinding(rootView, additionalActionsDescription,
          additionalActionsTitle, additionalActionsType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
