/*
 * Single-method callback that is handed a non-null Exception.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface FailureListener {

    void onFailure(@NonNull Exception exception);

}
