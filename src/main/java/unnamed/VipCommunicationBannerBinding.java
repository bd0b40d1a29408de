/*
 * Binds the vip_communication_banner layout to its one ComposeView. The layout is a merge, so
 * inflate adds its children straight into the given parent and then binds that parent, which
 * becomes the root; bind alone works on a parent that already holds them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Binding for vip_communication_banner: a merge layout holding the ComposeView the banner draws
 * into; it is inflated into its parent, which is the binding's root.
 */
public final class VipCommunicationBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ComposeView carVipBannerContainer;

  private VipCommunicationBannerBinding(@NonNull View rootView,
      @NonNull ComposeView carVipBannerContainer) {
    this.rootView = rootView;
    this.carVipBannerContainer = carVipBannerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCommunicationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.vip_communication_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static VipCommunicationBannerBinding bind(@NonNull View rootView) {
    int id = R.id.carVipBannerContainer;
    // If the view is not found, the layout was not inflated into rootView; binding then fails with
    // the view's resource name instead of returning a partial binding.
    ComposeView carVipBannerContainer = ViewBindings.findChildViewById(rootView, id);
    if (carVipBannerContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new VipCommunicationBannerBinding(rootView, carVipBannerContainer);
  }
}
