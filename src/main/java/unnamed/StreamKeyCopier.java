/*
 * Builds a value of type T from a list of StreamKey entries.
 */
package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public interface StreamKeyCopier<T> {
    T copy(List<StreamKey> list);
}
