/*
 * Binds the sponsored image viewer: a ConstraintLayout root that is also exposed as
 * sponsoredElementImagePager, holding a HackyViewPager and an image counter card with a count
 * TextView. inflate inflates the layout and calls bind. bind takes the root itself as the pager
 * container, then looks up three children and throws on the first missing one. The rootView and
 * sponsoredElementImagePager fields therefore refer to the same view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.HackyViewPager;

public final class SponsoredPageImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout sponsoredElementImagePager;

  @NonNull
  public final HackyViewPager sponsoredElementViewPager;

  /**
   * The TextView holding the count. sponsoredImageCounter below is the card around it, and bind
   * looks up each of them by its own id.
   */
  @NonNull
  public final TextView sponsoredImageCount;

  @NonNull
  public final MaterialCardView sponsoredImageCounter;

  private SponsoredPageImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sponsoredElementImagePager,
      @NonNull HackyViewPager sponsoredElementViewPager, @NonNull TextView sponsoredImageCount,
      @NonNull MaterialCardView sponsoredImageCounter) {
    this.rootView = rootView;
    this.sponsoredElementImagePager = sponsoredElementImagePager;
    this.sponsoredElementViewPager = sponsoredElementViewPager;
    this.sponsoredImageCount = sponsoredImageCount;
    this.sponsoredImageCounter = sponsoredImageCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field needs no lookup because it is the root. The cast throws ClassCastException
      // before any child is searched if the root is not a ConstraintLayout.
      ConstraintLayout sponsoredElementImagePager = (ConstraintLayout) rootView;

      // From here the lookups run pager, count text, counter card, and the first null ends the
      // block with id naming that view.
      id = R.id.sponsoredElementViewPager;
      HackyViewPager sponsoredElementViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementViewPager == null) {
        break missingId;
      }

      id = R.id.sponsoredImageCount;
      TextView sponsoredImageCount = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredImageCount == null) {
        break missingId;
      }

      id = R.id.sponsoredImageCounter;
      MaterialCardView sponsoredImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredImageCounter == null) {
        break missingId;
      }

      return new SponsoredPageImageViewerBinding((ConstraintLayout) rootView,
          sponsoredElementImagePager, sponsoredElementViewPager, sponsoredImageCount,
          sponsoredImageCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SponsoredPageImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.sponsored_page_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
