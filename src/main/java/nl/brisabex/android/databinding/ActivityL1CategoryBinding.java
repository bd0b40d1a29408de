/*
 * Binds the activity_l1_category layout: a LinearLayout root holding an app bar, a collapsing
 * toolbar, a category bucket container, a floating action button and a coordinator layout. Each
 * child is resolved once by id and held in a final field. Both inflate overloads end in bind(),
 * which checks the five children in a fixed order and throws if any is absent.
 */
package nl.brisabex.android.databinding;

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

import nl.brisabex.android.R;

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
      @NonNull FrameLayout categoryBucketContainer,
      @NonNull FloatingActionButton homepageFab, @NonNull CoordinatorLayout mainContent) {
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
    // The parent is used for layout params, but the view is attached only through addView, so a
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_l1_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityL1CategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of the block leaves the id of the first
    // missing child. Example: if the app bar, toolbar and container are found but homepageFab is
    // not, id still holds R.id.homepageFab, main_content is never checked, and the message ends
    // with a name of the form package:id/homepageFab.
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

      // Looked up by the layout's main_content id and stored in the mainContent field.
      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires a LinearLayout root.
      return new ActivityL1CategoryBinding((LinearLayout) rootView,
          activityL1CategoryPageAppBarLayout, activityL1CategoryPageCollapsingToolbarLayout,
          categoryBucketContainer, homepageFab, mainContent);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
