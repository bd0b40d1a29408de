/*
 * Tile source that returns a tile per x, y and zoom, with NO_TILE as a shared marker.
 */
package unnamed;

import com.google.android.gms.maps.model.Tile;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface khf {
    @NonNull
    public static final Tile NO_TILE = new Tile(-1, -1, null);

    @Nullable
    Tile getTile(int x, int y, int zoom);
}
