package unnamed;

import android.media.MediaFormat;

/**
 * Needs API level 21 or higher. Implementations may return null.
 */
@RequiresApiLevel(21)
public interface MediaFormatProvider {

    /** Returns the media format. */
    @MaybeNull
    MediaFormat getMediaFormat();
}
