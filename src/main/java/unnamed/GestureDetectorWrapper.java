/*
 * Holds one platform GestureDetector built at construction and forwards touch events and the
 * double-tap and long-press settings straight to it, so the listener passed in receives callbacks
 * from that detector.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public final class GestureDetectorWrapper {
    private final GestureDetector mDetector;

    public GestureDetectorWrapper(@NonNull Context context, @NonNull GestureDetector.OnGestureListener onGestureListener) {
        // Passing a null handler leaves the platform detector to create its own handler on the
        // calling thread's looper, so that thread needs a Looper.
        this(context, onGestureListener, null);
    }

    public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Returns true when the detector consumed the event.
        return this.mDetector.onTouchEvent(motionEvent);
    }

    public final void setOnDoubleTapListener(@Nullable GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.mDetector.setOnDoubleTapListener(onDoubleTapListener);
    }

    @SuppressLint({"KotlinPropertyAccess"})
    public final void setIsLongpressEnabled(boolean enabled) {
        this.mDetector.setIsLongpressEnabled(enabled);
    }

    public final boolean isLongpressEnabled() {
        return this.mDetector.isLongpressEnabled();
    }

    public GestureDetectorWrapper(@NonNull Context context, @NonNull GestureDetector.OnGestureListener onGestureListener, @Nullable Handler handler) {
        // The detector is created once and never replaced; all calls on this wrapper go to this
        // instance.
        this.mDetector = new GestureDetector(context, onGestureListener, handler);
    }
}
