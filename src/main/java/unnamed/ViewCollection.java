/*
 * Package-private view container that supports adding and removing single views.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

interface ViewCollection extends vmg {
    public void add(@NonNull View view);
    public void remove(@NonNull View view);
}
