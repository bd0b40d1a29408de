/*
 * Binds the activity_l1_category layout: inflate builds the view tree and hands its root to bind.
 * bind looks up the app bar, collapsing toolbar, bucket container, floating action button and
 * coordinator layout by ID and returns an object holding them as final fields. The root itself
 * must be a LinearLayout, and any missing child makes bind throw instead of returning a partly
 * filled binding.
 */
package com.evtetec.android.feature.categories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtetec.android.feature.categories.R;

public final class ActivityL1CategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout activityL1CategoryPageAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout activityL1CategoryPageCollapsingToolbarLayout;

  @NonNull
  public final FrameLayout categoryBucketContainer;

  @NonNull
  public final FloatingActionButton homepageFab;

  @NonNull
  public final CoordinatorLayout mainContent;

  private ActivityL1CategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout activityL1CategoryPageAppBarLayout,
      @NonNull CollapsingToolbarLayout activityL1CategoryPageCollapsingToolbarLayout,
      @NonNull FrameLayout categoryBucketContainer, @NonNull FloatingActionButton homepageFab,
      @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.activityL1CategoryPageAppBarLayout = activityL1CategoryPageAppBarLayout;
    this.activityL1CategoryPageCollapsingToolbarLayout = activityL1CategoryPageCollapsingToolbarLayout;
    this.categoryBucketContainer = categoryBucketContainer;
    this.homepageFab = homepageFab;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityL1CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityL1CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false so it returns the layout root rather than
    // the parent, while still using the parent to build the root's layout params; attaching is
    // then done by hand. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_l1_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityL1CategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so on the first missing view the break
    // leaves id naming that view and the later lookups are skipped.
    missingId: {
      id = R.id.activityL1CategoryPageAppBarLayout;
      AppBarLayout activityL1CategoryPageAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityL1CategoryPageAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activityL1CategoryPageCollapsingToolbarLayout;
      CollapsingToolbarLayout activityL1CategoryPageCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityL1CategoryPageCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.categoryBucketContainer;
      FrameLayout categoryBucketContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryBucketContainer == null) {
        break missingId;
      }

      id = R.id.homepageFab;
      FloatingActionButton homepageFab = ViewBindings.findChildViewById(rootView, id);
      if (homepageFab == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // Reaching here means all five children were found; the cast fails with ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityL1CategoryBinding((LinearLayout) rootView,
          activityL1CategoryPageAppBarLayout, activityL1CategoryPageCollapsingToolbarLayout,
          categoryBucketContainer, homepageFab, mainContent);
    }
    // Example: if the app bar is found but the collapsing toolbar is not, id still holds
    // R.id.activityL1CategoryPageCollapsingToolbarLayout and the message ends with its
    // package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
