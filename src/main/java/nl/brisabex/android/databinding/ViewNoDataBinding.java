/*
 * Wraps the no-data layout, whose root is a ConstraintLayout, and exposes its title, subtitle,
 * icon, action button and loading dots as typed fields. Callers can create it through either
 * inflate method or pass an already inflated root to bind. Both paths end in bind, which finds
 * each child by id and throws as soon as one is absent. Once built, the binding only holds
 * references, so its fields stay tied to the one view tree it was bound from.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.LoadingDotsView;

import nl.brisabex.android.R;

public final class ViewNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same ConstraintLayout as rootView, because bind assigns both from the one root
   * view passed in.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final TextView noDataActionButton;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final LoadingDotsView noDataLoadingDotsView;

  @NonNull
  public final TextView noDataSubtitle;

  @NonNull
  public final TextView noDataTitle;

  private ViewNoDataBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout empty,
      @NonNull TextView noDataActionButton, @NonNull ImageView noDataIcon,
      @NonNull LoadingDotsView noDataLoadingDotsView, @NonNull TextView noDataSubtitle,
      @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.noDataActionButton = noDataActionButton;
    this.noDataIcon = noDataIcon;
    this.noDataLoadingDotsView = noDataLoadingDotsView;
    this.noDataSubtitle = noDataSubtitle;
    this.noDataTitle = noDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // the add happens explicitly below. If attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoDataBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException instead of the missing-view message.
    ConstraintLayout empty = (ConstraintLayout) rootView;

    // id always holds the last id tried, so when a lookup breaks out of the labelled block, the
    // message below names exactly that view. Reordering the lookups changes which id is reported
    // when several views are absent.
    int id;
    missingId: {
      id = R.id.noDataActionButton;
      TextView noDataActionButton = ViewBindings.findChildViewById(rootView, id);
      if (noDataActionButton == null) {
        break missingId;
      }

      id = R.id.noDataIcon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.noDataLoadingDotsView;
      LoadingDotsView noDataLoadingDotsView = ViewBindings.findChildViewById(rootView, id);
      if (noDataLoadingDotsView == null) {
        break missingId;
      }

      id = R.id.noDataSubtitle;
      TextView noDataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubtitle == null) {
        break missingId;
      }

      id = R.id.noDataTitle;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      return new ViewNoDataBinding((ConstraintLayout) rootView, empty, noDataActionButton,
          noDataIcon, noDataLoadingDotsView, noDataSubtitle, noDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
