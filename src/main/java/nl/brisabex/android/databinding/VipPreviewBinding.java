/*
 * Binds the preview layout, rooted in a RelativeLayout, which holds a FrameLayout for the preview
 * and an included bottom bar with its own nested binding. Callers can inflate through either
 * inflate method or pass an inflated root to bind. bind checks both children before building the
 * object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class VipPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included bottom bar, built by that binding's own bind from the view
   * found under the include id.
   */
  @NonNull
  public final NewSyiActivityBottomBarBinding newSyiBottomBar;

  @NonNull
  public final FrameLayout vipPreview;

  private VipPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull NewSyiActivityBottomBarBinding newSyiBottomBar, @NonNull FrameLayout vipPreview) {
    this.rootView = rootView;
    this.newSyiBottomBar = newSyiBottomBar;
    this.vipPreview = vipPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent. If
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.vip_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_syi_bottom_bar;
      View newSyiBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (newSyiBottomBar == null) {
        break missingId;
      }
      // This runs before vipPreview is looked up, so a bottom bar missing one of its own views
      // throws from the nested bind, and vipPreview is never checked.
      NewSyiActivityBottomBarBinding binding_newSyiBottomBar = NewSyiActivityBottomBarBinding.bind(newSyiBottomBar);

      id = R.id.vipPreview;
      FrameLayout vipPreview = ViewBindings.findChildViewById(rootView, id);
      if (vipPreview == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed, so a wrong root type
      // surfaces as a ClassCastException only when all children are present.
      return new VipPreviewBinding((RelativeLayout) rootView, binding_newSyiBottomBar, vipPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
