/*
 * GestureDetector whose listener is a GestureListenerAdapter wrapping the given callback.
 * createListener is static because the listener must be built before the super constructor runs.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class TouchGestureDetector extends GestureDetector {

    public interface Listener {
    }

    public TouchGestureDetector(Context context, GestureCallback callback) {
        super(context, createListener(callback));
    }

    public static GestureListenerAdapter createListener(GestureCallback callback) {
        return new GestureListenerAdapter(callback);
    }
}
