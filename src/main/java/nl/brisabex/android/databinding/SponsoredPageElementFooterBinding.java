/*
 * Binds the sponsored page element footer layout, a MaterialCardView root with two text views.
 * inflate inflates the layout and passes it to bind, which looks up both children under the root
 * and throws NullPointerException naming the first one missing; otherwise it builds the holder.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.brisabex.android.R;

public final class SponsoredPageElementFooterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView footerAction;

  @NonNull
  public final TextView footerDescription;

  private SponsoredPageElementFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView footerAction, @NonNull TextView footerDescription) {
    this.rootView = rootView;
    this.footerAction = footerAction;
    this.footerDescription = footerDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; attaching is
    // the separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_page_element_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPageElementFooterBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // footerAction is looked up first, so a layout missing both children reports footerAction;
    // getResourceName turns the id into its full resource name for the message.
    missingId: {
      id = R.id.footerAction;
      TextView footerAction = ViewBindings.findChildViewById(rootView, id);
      if (footerAction == null) {
        break missingId;
      }

      id = R.id.footerDescription;
      TextView footerDescription = ViewBindings.findChildViewById(rootView, id);
      if (footerDescription == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type fails with
      // ClassCastException here.
      return new SponsoredPageElementFooterBinding((MaterialCardView) rootView, footerAction,
          footerDescription);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
