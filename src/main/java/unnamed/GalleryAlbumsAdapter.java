/*
 * Array adapter whose items are the albums' display names, with separate item and dropdown
 * layouts. The names are copied into a new list once, at construction, in the same order as the
 * albums, so position i corresponds to albums[i]. Later changes to the album list are not
 * reflected.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Adapter that shows the display names of gallery albums.
 */
@StabilityInferred(
    parameters = 1
)
@SourceDebugExtension({"SMAP\nGalleryAlbumsAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GalleryAlbumsAdapter.kt\ncom/horizon/android/feature/syi/gallery/GalleryAlbumsAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,13:1\n1549#2:14\n1620#2,3:15\n*S KotlinDebug\n*F\n+ 1 GalleryAlbumsAdapter.kt\ncom/horizon/android/feature/syi/gallery/GalleryAlbumsAdapter\n*L\n8#1:14\n8#1:15,3\n*E\n"})
public final class GalleryAlbumsAdapter extends ArrayAdapter<String> {
    public static final int $stable = 0;

    public GalleryAlbumsAdapter(@NotNull Context context, @NotNull List<GalleryAlbum> albums) {
        // The name list must exist before super runs, which is why displayNames is a static
        // helper.
        super(context, com.evtetec.android.feature.syi.R.layout.pictures_albumname_view, displayNames(context, albums));
        this.setDropDownViewResource(com.evtetec.android.feature.syi.R.layout.pictures_album_dropdown_item);
    }

    private static ArrayList<String> displayNames(Context context, List<GalleryAlbum> albums) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(albums, "albums");
        Iterable<GalleryAlbum> albumIterable = albums;
        // Presized to the list's size, since a List is a Collection; the fallback 10 applies only
        // to iterables that are not collections.
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(albumIterable, 10));
        for (GalleryAlbum album : albumIterable) {
            // Each album yields one entry, and duplicate names are kept.
            names.add(album.getDisplayName());
        }

        return names;
    }
}
