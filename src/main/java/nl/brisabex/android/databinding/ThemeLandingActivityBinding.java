/*
 * Gives typed access to the theme_landing_activity layout, whose CoordinatorLayout root holds six
 * required views: app bar, collapsing toolbar, toolbar, progress bar, header image and
 * RecyclerView. inflate creates the view tree and hands its root to bind. bind resolves each view
 * by id in a fixed order. It returns a binding with every field non-null, or throws a
 * NullPointerException naming the first id it failed to find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ButteryProgressBar;

public final class ThemeLandingActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as the app's ButteryProgressBar, so the view at R.id.progressBar must be of that class;
   * a view of another type makes the lookup's implicit generic cast throw ClassCastException.
   */
  @NonNull
  public final ButteryProgressBar progressBar;

  @NonNull
  public final ImageView themeHeaderImageView;

  @NonNull
  public final RecyclerView themeLandingRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ThemeLandingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ButteryProgressBar progressBar, @NonNull ImageView themeHeaderImageView,
      @NonNull RecyclerView themeLandingRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.progressBar = progressBar;
    this.themeHeaderImageView = themeHeaderImageView;
    this.themeLandingRecyclerView = themeLandingRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so bind
    // receives the right view; parent still shapes its layout params.
    View root = inflater.inflate(R.layout.theme_landing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLandingActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Six lookups run in order: appBarLayout, collapsingToolbar, progressBar,
    // themeHeaderImageView, themeLandingRecyclerView, toolbar. Example: the first five resolve but
    // the toolbar does not, so the break leaves id at R.id.toolbar and the message names that
    // resource.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ButteryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.themeHeaderImageView;
      ImageView themeHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (themeHeaderImageView == null) {
        break missingId;
      }

      id = R.id.themeLandingRecyclerView;
      RecyclerView themeLandingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (themeLandingRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // CoordinatorLayout, otherwise ClassCastException replaces the missing-view error.
      return new ThemeLandingActivityBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, progressBar, themeHeaderImageView, themeLandingRecyclerView, toolbar);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
