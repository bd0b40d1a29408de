/*
 * Gives typed access to the six required views of the hz_navigation_row layout, which supplies no
 * root of its own. inflate adds the layout's views straight into the given parent and binds that
 * parent. bind then finds the badge, description, icons, HzRatingBar and title by id under the
 * root it is given, and the private constructor stores them once all are found.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;
import com.evtetec.android.core.designsystem.view.HzRatingBar;

/**
 * Holds the views of the hz_navigation_row layout.
 */
public final class HzNavigationRowBinding implements ViewBinding {
  /**
   * The parent the views were inflated into, or the view given to bind; kept as a plain View since
   * no cast is done.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final HzRatingBar ratingBar;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView title;

  private HzNavigationRowBinding(@NonNull View rootView, @NonNull TextView badge, @NonNull TextView description, @NonNull ImageView endIcon, @NonNull HzRatingBar ratingBar, @NonNull ImageView startIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.description = description;
    this.endIcon = endIcon;
    this.ratingBar = ratingBar;
    this.startIcon = startIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HzNavigationRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // named exception before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the layout's views to parent, so
    // parent is also the view bind must search.
    inflater.inflate(R.layout.hz_navigation_row, parent);
    return bind(parent);
  }

  @NonNull
  public static HzNavigationRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      HzRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast here: rootView is stored as given, so any View whose children carry all six ids
      // can be bound.
      return new HzNavigationRowBinding(rootView, badge, description, endIcon, ratingBar, startIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
