package unnamed;

import androidx.annotation.Nullable;

/**
 * The access token of the signed-in user, or null when nobody is signed in.
 */
public interface CurrentTokenProvider {
    @Nullable
    String getCurrentToken();
}
