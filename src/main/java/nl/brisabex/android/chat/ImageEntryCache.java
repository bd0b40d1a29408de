/*
 * Keeps, for one conversation, a map from media id to local file path and a list of the same
 * images sorted by message time, newest first. addImageLocalPath and setImageEntryCache keep both
 * in step. An image enters only when it has both a media id and a file path, and re-adding an id
 * first drops that id's older list entries. Removing by image object clears both structures, while
 * removeImageEntryFromList touches the list only.
 */
package nl.brisabex.android.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.evtetec.android.core.datamodel.SharedImage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

@StabilityInferred(parameters = 0)
public final class ImageEntryCache {
    public static final int $stable = 8;

    @NotNull
    private final HashMap<String, String> sharedImageMapForConversation = new HashMap<>();

    @NotNull
    private final ArrayList<SharedImage> sharedImageList = new ArrayList<>();


    /**
     * Inserts before the first entry whose time is not later, which keeps the list newest first;
     * among equal times the latest addition goes first. For times [30, 20, 10], adding 20 stops at
     * index 1 and gives [30, 20(new), 20, 10], while adding 5 runs off the end and is appended.
     */
    public final void addImageEntryInList(@NotNull SharedImage image) {
        Intrinsics.checkNotNullParameter(image, "image");
        int i = 0;
        while (true) {
            if (i >= this.sharedImageList.size()) {
                break;
            }
            if (image.getMessageTime() >= this.sharedImageList.get(i).getMessageTime()) {
                this.sharedImageList.add(i, image);
                return;
            }
            i++;
        }
        this.sharedImageList.add(image);
    }

    public final void addImageLocalPath(@NotNull SharedImage sharedImage) {
        Intrinsics.checkNotNullParameter(sharedImage, "sharedImage");
        String mediaId = sharedImage.getMediaId();
        String filePath = sharedImage.getFilePath();
        if (mediaId == null || filePath == null) {
            return;
        }
        // put returns the previous path, so a non-null result means the id was already cached; its
        // old list entries must go or the list would hold the id twice.
        if (this.sharedImageMapForConversation.put(mediaId, filePath) != null) {
            removeImageEntryFromList(mediaId);
        }
        addImageEntryInList(sharedImage);
    }

    @Nullable
    public final String getImageLocalPath(@NotNull String imageId) {
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        return this.sharedImageMapForConversation.get(imageId);
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and any edit they make
     * alters the cache itself.
     */
    @NotNull
    public final ArrayList<SharedImage> getSharedImageList() {
        return this.sharedImageList;
    }

    public final void removeImageEntryCache(@NotNull ArrayList<SharedImage> removedImageList) {
        Intrinsics.checkNotNullParameter(removedImageList, "removedImageList");
        Iterator<SharedImage> it = removedImageList.iterator();
        while (it.hasNext()) {
            SharedImage removedImage = it.next();
            // Only the first entry equal to the given object leaves the list, and the map entry is
            // dropped by media id even when no list entry matched.
            if (this.sharedImageList.contains(removedImage)) {
                this.sharedImageList.remove(removedImage);
            }
            Map map = TypeIntrinsics.asMutableMap(this.sharedImageMapForConversation);
            map.remove(removedImage.getMediaId());
        }
    }

    public final void removeImageEntryFromList(@NotNull String imageId) {
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        int i = 0;
        // The index advances only when nothing was removed, since a removal shifts the next entry
        // into position i; this way every entry with a matching id goes.
        while (i < this.sharedImageList.size()) {
            String mediaId = this.sharedImageList.get(i).getMediaId();
            if (Intrinsics.areEqual(mediaId, imageId)) {
                this.sharedImageList.remove(i);
            } else {
                i++;
            }
        }
    }

    public final void setImageEntryCache(@NotNull List<SharedImage> imageList) {
        Intrinsics.checkNotNullParameter(imageList, "imageList");
        // Replaces the whole cache. Input images lacking an id or a path are skipped, and for a
        // repeated id the map keeps the last path while the list keeps every copy.
        this.sharedImageMapForConversation.clear();
        this.sharedImageList.clear();
        for (SharedImage sharedImage : imageList) {
            String mediaId = sharedImage.getMediaId();
            String filePath = sharedImage.getFilePath();
            if (mediaId != null && filePath != null) {
                addImageEntryInList(sharedImage);
                this.sharedImageMapForConversation.put(mediaId, filePath);
            }
        }
    }
}
