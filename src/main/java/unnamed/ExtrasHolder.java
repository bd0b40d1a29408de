package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An item that has a name and optional extras.
 */
public interface ExtrasHolder
{
    @NonNull String getName();


    /**
     * Null when the item carries no extras, so callers must check first.
     */
    @Nullable
    byte[] getExtras();
}
