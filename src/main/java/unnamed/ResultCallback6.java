/*
 * Two-outcome callback for API 21 and up: onSuccess receives a possibly null V, onFailure a
 * non-null Throwable.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface ResultCallback6<V> {
    void onFailure(@NonNull Throwable th);

    void onSuccess(@Nullable V v);
}
