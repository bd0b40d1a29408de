/*
 * Wraps the gallery_album_item layout, exposing the album name text and the preview image as typed
 * fields. inflate builds the view and hands its root to bind. bind looks up both children by id,
 * name first, and throws an error naming the first one absent. The root must be a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GalleryAlbumItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumName;

    @NonNull
    public final ImageView albumPreview;

    private GalleryAlbumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView albumName,
            @NonNull ImageView albumPreview) {
        this.rootView = rootView;
        this.albumName = albumName;
        this.albumPreview = albumPreview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params and attaching is done by hand below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(GalleryResources.Layout.gallery_album_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryAlbumItemBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = GalleryResources.Id.albumName;
            TextView albumName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumName == null) {
                break missingId;
            }

            id = GalleryResources.Id.albumPreview;
            // A view of another class under this id throws ClassCastException instead of the
            // missing-view error.
            ImageView albumPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (albumPreview == null) {
                break missingId;
            }

            return new GalleryAlbumItemBinding((LinearLayout) rootView, albumName, albumPreview);
        }
        // Example: if albumName resolves but albumPreview does not, id still holds albumPreview's
        // id, and the message ends with its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
