/*
 * Binds the video_layout view tree, whose root must be a FrameLayout, to five required children: a
 * background view, a loading ProgressBar, play and stop images, and the VideoView. Callers inflate
 * the layout through inflate or pass an existing root to bind. bind looks each child up by id in a
 * fixed order and returns a binding holding all five, or throws a NullPointerException for the
 * first id it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class VideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View videoBackground;

  @NonNull
  public final ProgressBar videoLoading;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final ImageView videoStop;

  @NonNull
  public final VideoView videoView;

  private VideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull View videoBackground,
      @NonNull ProgressBar videoLoading, @NonNull ImageView videoPlay, @NonNull ImageView videoStop,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoBackground = videoBackground;
    this.videoLoading = videoLoading;
    this.videoPlay = videoPlay;
    this.videoStop = videoStop;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the layout root, not parent, comes back; addView attaches it
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.videoBackground;
      View videoBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoBackground == null) {
        break missingId;
      }

      id = R.id.videoLoading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.videoPlay;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.videoStop;
      ImageView videoStop = ViewBindings.findChildViewById(rootView, id);
      if (videoStop == null) {
        break missingId;
      }

      // Example: with only videoView missing, the first four lookups succeed, id is R.id.videoView
      // at the break, and the exception names that id.
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new VideoLayoutBinding((FrameLayout) rootView, videoBackground, videoLoading,
          videoPlay, videoStop, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
