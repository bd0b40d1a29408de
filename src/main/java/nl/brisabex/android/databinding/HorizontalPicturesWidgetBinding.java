/*
 * Wraps the horizontal_pictures_widget layout, whose FrameLayout root holds a single RecyclerView
 * named pictures. inflate creates the tree and hands it to bind. bind needs that one child and
 * throws NullPointerException naming its id when it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class HorizontalPicturesWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView pictures;

  private HorizontalPicturesWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView pictures) {
    this.rootView = rootView;
    this.pictures = pictures;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalPicturesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalPicturesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.horizontal_pictures_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalPicturesWidgetBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block, so the check and the throw sit
    // inline.
    int id = R.id.pictures;
    RecyclerView pictures = ViewBindings.findChildViewById(rootView, id);
    if (pictures == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The cast runs only after the child is found, so a missing child is reported before a wrong
    // root type would be.
    return new HorizontalPicturesWidgetBinding((FrameLayout) rootView, pictures);
  }
}
