/*
 * Reads stored downloads, either as a cursor filtered by states or one by ID, which may be null.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

@Loadable
public interface DownloadStore {
    DownloadCursor getDownloads(int... states) throws IOException;

    @Nullable
    Download getDownload(String id) throws IOException;
}
