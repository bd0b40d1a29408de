/*
 * Binds the sponsored page header: a FrameLayout root with a sponsored-by label, a header image of
 * type ImageViewWithAspectRatio, a description and a title. inflate builds the view tree from the
 * header layout and passes it to bind, and bind can also be called alone on a view inflated
 * elsewhere. bind finds the four children in order and throws on the first one that is absent, so
 * the fields of a returned binding are never null.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

import nl.brisabex.android.R;

public final class SponsoredPageHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sponsoredByLabel;

  /**
   * bind assigns the lookup result straight to ImageViewWithAspectRatio, so the layout must
   * declare that view class for this id or the assignment fails with ClassCastException.
   */
  @NonNull
  public final ImageViewWithAspectRatio sponsoredHeaderImageView;

  @NonNull
  public final TextView sponsoredPageDescription;

  @NonNull
  public final TextView sponsoredPageHeaderTitle;

  private SponsoredPageHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView sponsoredByLabel,
      @NonNull ImageViewWithAspectRatio sponsoredHeaderImageView,
      @NonNull TextView sponsoredPageDescription, @NonNull TextView sponsoredPageHeaderTitle) {
    this.rootView = rootView;
    this.sponsoredByLabel = sponsoredByLabel;
    this.sponsoredHeaderImageView = sponsoredHeaderImageView;
    this.sponsoredPageDescription = sponsoredPageDescription;
    this.sponsoredPageHeaderTitle = sponsoredPageHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageHeaderBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup for the error message below the block.
    int id;
    // Lookups run label, image, description, title. For example, if only the description is
    // missing, the label and image succeed, id is left at sponsoredPageDescription, and the
    // exception names it.
    missingId: {
      id = R.id.sponsoredByLabel;
      TextView sponsoredByLabel = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredByLabel == null) {
        break missingId;
      }

      id = R.id.sponsoredHeaderImageView;
      ImageViewWithAspectRatio sponsoredHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredHeaderImageView == null) {
        break missingId;
      }

      id = R.id.sponsoredPageDescription;
      TextView sponsoredPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredPageDescription == null) {
        break missingId;
      }

      id = R.id.sponsoredPageHeaderTitle;
      TextView sponsoredPageHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredPageHeaderTitle == null) {
        break missingId;
      }

      // The cast requires the header layout's root to be a FrameLayout.
      return new SponsoredPageHeaderBinding((FrameLayout) rootView, sponsoredByLabel,
          sponsoredHeaderImageView, sponsoredPageDescription, sponsoredPageHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SponsoredPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the inflated header and not the
    // parent. attachToParent then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
