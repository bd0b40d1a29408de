/*
 * Keeps typed references to a ScrollView root and three of its descendants: a logo image, a header
 * text and a content text. Callers use these fields instead of doing their own ID lookups. Each
 * inflate overload builds the tree from the seller_profile_description layout and passes it to
 * bind. bind finds each child by ID and throws on the first one that is absent, so a returned
 * binding always has every field set.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SellerProfileDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionContent;

  @NonNull
  public final TextView descriptionHeader;

  @NonNull
  public final ImageView descriptionLogo;

  private SellerProfileDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionContent, @NonNull TextView descriptionHeader,
      @NonNull ImageView descriptionLogo) {
    this.rootView = rootView;
    this.descriptionContent = descriptionContent;
    this.descriptionHeader = descriptionHeader;
    this.descriptionLogo = descriptionLogo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerProfileDescriptionBinding bind(@NonNull View rootView) {
    // Each step sets id before it searches, so after a break id still holds the ID that was not
    // found. For example, if the header is absent, the message names descriptionHeader and the
    // logo is never looked up.
    int id;
    missingId: {
      id = R.id.descriptionContent;
      TextView descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.descriptionHeader;
      TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.descriptionLogo;
      ImageView descriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLogo == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast requires the layout
      // root to be a ScrollView; any other root type throws ClassCastException here, not the
      // missing-view error.
      return new SellerProfileDescriptionBinding((ScrollView) rootView, descriptionContent,
          descriptionHeader, descriptionLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SellerProfileDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerProfileDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the root is returned rather than parent,
    // and a non-null parent still supplies its layout params. Attaching, when requested, happens
    // through addView below.
    View root = inflater.inflate(R.layout.seller_profile_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
