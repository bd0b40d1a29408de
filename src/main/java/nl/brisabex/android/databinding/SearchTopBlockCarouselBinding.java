/*
 * Gives typed access to a ConstraintLayout-rooted layout made of a carousel and its title text.
 * The inflate overloads create the view tree and hand it to bind. bind looks up both children in
 * turn and returns a binding only when both are found; otherwise it throws, naming the first id it
 * could not find.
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

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.carousel.CarouselView;

public final class SearchTopBlockCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarouselView topBlockCarousel;

  @NonNull
  public final TextView topBlockTitle;

  private SearchTopBlockCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarouselView topBlockCarousel, @NonNull TextView topBlockTitle) {
    this.rootView = rootView;
    this.topBlockCarousel = topBlockCarousel;
    this.topBlockTitle = topBlockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopBlockCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTopBlockCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done separately so that root stays
    // the inflated view.
    View root = inflater.inflate(R.layout.search_top_block_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopBlockCarouselBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing, only the carousel is reported.
      id = R.id.topBlockCarousel;
      CarouselView topBlockCarousel = ViewBindings.findChildViewById(rootView, id);
      if (topBlockCarousel == null) {
        break missingId;
      }

      id = R.id.topBlockTitle;
      TextView topBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBlockTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new SearchTopBlockCarouselBinding((ConstraintLayout) rootView, topBlockCarousel,
          topBlockTitle);
    }
    // Example: the carousel is found but the title is not, so id is still R.id.topBlockTitle and
    // the message ends with a name of the form "package:id/topBlockTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
