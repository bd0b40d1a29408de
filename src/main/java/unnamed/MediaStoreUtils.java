package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import nl.brisabex.android.MpApplication;

/**
 * Tells picture addresses of the media store apart from file paths, and whether the picture is
 * still there.
 */
public final class MediaStoreUtils {

    private MediaStoreUtils() {
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isImageUriInMediaStore(Uri uri) {
        try (Cursor cursor = MpApplication.getAppContext().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
