/*
 * Binds the video container card: a MaterialCardView root with a cover image inside a FrameLayout,
 * a nested play card, a duration label and a progress bar. A binding is built either through
 * inflate, which always ends in bind, or through bind on an existing view. bind resolves the five
 * children in a fixed order and throws on the first missing one, so each field of a returned
 * binding is non-null. The fields are final and set once, so a binding stays tied to the view tree
 * it was built from.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.brisabex.android.R;

public final class SponsoredPageElementVideoContainerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView sponsoredElementVideoCover;

  /**
   * The frame around the cover image. bind looks it up by its own id and does not derive it from
   * the cover view's parent.
   */
  @NonNull
  public final FrameLayout sponsoredElementVideoCoverContainer;

  /**
   * A second MaterialCardView nested inside the root card, and a different object from rootView.
   */
  @NonNull
  public final MaterialCardView sponsoredVideoPlayView;

  @NonNull
  public final TextView videoDurationView;

  @NonNull
  public final ProgressBar videoPreparingProgressBar;

  private SponsoredPageElementVideoContainerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView sponsoredElementVideoCover,
      @NonNull FrameLayout sponsoredElementVideoCoverContainer,
      @NonNull MaterialCardView sponsoredVideoPlayView, @NonNull TextView videoDurationView,
      @NonNull ProgressBar videoPreparingProgressBar) {
    this.rootView = rootView;
    this.sponsoredElementVideoCover = sponsoredElementVideoCover;
    this.sponsoredElementVideoCoverContainer = sponsoredElementVideoCoverContainer;
    this.sponsoredVideoPlayView = sponsoredVideoPlayView;
    this.videoDurationView = videoDurationView;
    this.videoPreparingProgressBar = videoPreparingProgressBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPageElementVideoContainerBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so that the message after the block names the right view.
    int id;
    // The five lookups run in this order: cover, cover container, play card, duration, progress
    // bar. When several are missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.sponsoredElementVideoCover;
      ImageView sponsoredElementVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementVideoCover == null) {
        break missingId;
      }

      id = R.id.sponsoredElementVideoCoverContainer;
      FrameLayout sponsoredElementVideoCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredElementVideoCoverContainer == null) {
        break missingId;
      }

      id = R.id.sponsoredVideoPlayView;
      MaterialCardView sponsoredVideoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredVideoPlayView == null) {
        break missingId;
      }

      id = R.id.videoDurationView;
      TextView videoDurationView = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationView == null) {
        break missingId;
      }

      id = R.id.videoPreparingProgressBar;
      ProgressBar videoPreparingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPreparingProgressBar == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView. A layout with another root type makes this throw
      // ClassCastException rather than the NullPointerException used for missing children.
      return new SponsoredPageElementVideoContainerBinding((MaterialCardView) rootView,
          sponsoredElementVideoCover, sponsoredElementVideoCoverContainer, sponsoredVideoPlayView,
          videoDurationView, videoPreparingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SponsoredPageElementVideoContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPageElementVideoContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of the new view. Passing
    // false keeps root as the inflated card, so bind sees the same view whether or not it is
    // attached below.
    View root = inflater.inflate(R.layout.sponsored_page_element_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
