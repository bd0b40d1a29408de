/*
 * Returns the context attached to a content provider, or throws IllegalStateException when
 * getContext() gives null, as it does before the provider is attached.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import androidx.annotation.NonNull;

public final class ProviderContextHelper {

    private ProviderContextHelper() {
    }

    @NonNull
    public static Context requireContext(@NonNull ContentProvider contentProvider) {
        Context context = contentProvider.getContext();
        if (context == null) {
            throw new IllegalStateException("Cannot find context from the provider.");
        }
        return context;
    }
}
