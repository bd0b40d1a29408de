package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.List;

/**
 * The ads to add to the user's favorites.
 */
public class FavoritesListJson implements Serializable {
    public List<String> adUrns;
}
