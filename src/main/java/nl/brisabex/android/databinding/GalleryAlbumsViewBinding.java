/*
 * Holds the views of the gallery_albums_view layout: a ListView of albums, a TextView albumsEmpty
 * and a FloatingActionButton, under a FrameLayout root. Callers use inflate to build the layout or
 * bind on an inflated view; bind resolves the three children in order and returns a filled
 * binding, or throws naming the first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.brisabex.android.R;

public final class GalleryAlbumsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView albums;

  @NonNull
  public final TextView albumsEmpty;

  @NonNull
  public final FloatingActionButton cameraFab;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private GalleryAlbumsViewBinding(@NonNull FrameLayout rootView, @NonNull ListView albums,
      @NonNull TextView albumsEmpty, @NonNull FloatingActionButton cameraFab) {
    this.rootView = rootView;
    this.albums = albums;
    this.albumsEmpty = albumsEmpty;
    this.cameraFab = cameraFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAlbumsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the FrameLayout and not parent; parent, when present,
    // only provides layout params.
    View root = inflater.inflate(R.layout.gallery_albums_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAlbumsViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.albums;
      ListView albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.albumsEmpty;
      TextView albumsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (albumsEmpty == null) {
        break missingId;
      }

      id = R.id.cameraFab;
      FloatingActionButton cameraFab = ViewBindings.findChildViewById(rootView, id);
      if (cameraFab == null) {
        break missingId;
      }

      return new GalleryAlbumsViewBinding((FrameLayout) rootView, albums, albumsEmpty, cameraFab);
    }
    // id still holds the failed lookup, e.g. R.id.cameraFab when albums and albumsEmpty were
    // found, and getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
