/*
 * Binds the debug_activity_design_system_components layout: a LinearLayout root containing a
 * ViewPager2 named pager and a Material TabLayout. Only the references are gathered here; nothing
 * in this class connects the tabs to the pager. bind checks pager before tabLayout and throws
 * naming the first ID it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nl.brisabex.android.R;

public final class DebugActivityDesignSystemComponentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private DebugActivityDesignSystemComponentsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityDesignSystemComponentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot resolve the root's layout parameters against a
    // container, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityDesignSystemComponentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_activity_design_system_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityDesignSystemComponentsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // This line is reached only after pager was found, so a failure here always reports
      // tabLayout's ID.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new DebugActivityDesignSystemComponentsBinding((LinearLayout) rootView, pager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
