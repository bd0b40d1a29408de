/*
 * Binds the drawer_menu layout, whose root is itself an ExpandableListView, so there are no
 * children to look up.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class DrawerMenuBinding implements ViewBinding {
  @NonNull
  private final ExpandableListView rootView;

  /**
   * Same object as rootView; both fields are set from one cast in bind.
   */
  @NonNull
  public final ExpandableListView leftDrawer;

  private DrawerMenuBinding(@NonNull ExpandableListView rootView,
      @NonNull ExpandableListView leftDrawer) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // A null view is rejected with a message naming the parameter, since the annotation alone does
    // not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ExpandableListView leftDrawer = (ExpandableListView) rootView;
    // Passing the one reference twice makes getRoot and leftDrawer interchangeable for callers.
    return new DrawerMenuBinding(leftDrawer, leftDrawer);
  }
}
