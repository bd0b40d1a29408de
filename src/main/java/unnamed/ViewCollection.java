package unnamed;

import android.view.View;

/**
 * Holds views that callers add and remove one at a time.
 */
interface ViewCollection extends vmg {
    public void add(@n2a View view);
    public void remove(@n2a View view);
}
