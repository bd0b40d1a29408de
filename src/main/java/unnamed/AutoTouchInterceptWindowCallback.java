/*
 * Wraps a window's callback so that touch events also reach a UserzoomTouchListener. Every
 * callback except dispatchTouchEvent forwards straight to delegate and returns its result. For
 * touches the delegate runs first and then the interceptor. The listener therefore sees each touch
 * after the window has handled it, even if the delegate threw.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class AutoTouchInterceptWindowCallback implements Window.Callback {
    /**
     * Receives the error text when the delegate throws while dispatching a touch.
     */
    public final UserzoomLogger logger;
    /**
     * Public and mutable. When it is null, touches still reach the delegate but nothing is
     * intercepted.
     */
    public UserzoomTouchListener touchInterceptor;
    /**
     * Public and mutable. Its return values become this wrapper's return values for every callback
     * except touches.
     */
    public Window.Callback delegate;

    public AutoTouchInterceptWindowCallback(final UserzoomTouchListener touchInterceptor, final Window.Callback delegate, final UserzoomLogger logger) {
        this.touchInterceptor = touchInterceptor;
        this.delegate = delegate;
        this.logger = logger;
    }

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        // Generic motion, keys and shortcuts go straight to the delegate with no interception.
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(final KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Forwards the event to the wrapped callback, then hands it to the touch interceptor.
     * Always reports the event as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Any exception from the delegate is caught here, so the interceptor below still runs and
        // the window's touch dispatch does not fail.
        try {
            if (this.delegate != null) {
                this.delegate.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            // Only e.toString() is logged, so the stack trace is dropped. The tag and code mark
            // the entry as coming from this wrapper.
            this.logger.log("UZAutomaticTouchInterceptWindowCallback", "L04E005", "Error dispatching touch event: " + e.toString());
        }
        if (this.touchInterceptor != null) {
            // Runs after the delegate, whether the delegate consumed the event, ignored it or
            // threw.
            this.touchInterceptor.handleTouchEvent(event);
        }
        // The delegate's return value is discarded, so callers cannot tell whether any view
        // actually handled the touch.
        return true;
    }

    @Override
    public boolean dispatchTrackballEvent(final MotionEvent event) {
        // Trackball events also bypass the interceptor.
        return this.delegate.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(final ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(final ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(final int n, final Menu menu) {
        return this.delegate.onCreatePanelMenu(n, menu);
    }

    @Override
    public View onCreatePanelView(final int n) {
        return this.delegate.onCreatePanelView(n);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(final int n, final MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(n, menuItem);
    }

    @Override
    public boolean onMenuOpened(final int n, final Menu menu) {
        return this.delegate.onMenuOpened(n, menu);
    }

    @Override
    public void onPanelClosed(final int n, final Menu menu) {
        this.delegate.onPanelClosed(n, menu);
    }

    @Override
    public boolean onPreparePanel(final int n, final View view, final Menu menu) {
        return this.delegate.onPreparePanel(n, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    @TargetApi(23)
    public boolean onSearchRequested(final SearchEvent searchEvent) {
        // Annotated for API 23, the level at which this SearchEvent overload was added to
        // Window.Callback.
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(final WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(final boolean b) {
        this.delegate.onWindowFocusChanged(b);
    }

    @Override
    @TargetApi(23)
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback, final int n) {
        // Also an API 23 overload; the action mode type is passed through unchanged.
        return this.delegate.onWindowStartingActionMode(callback, n);
    }

    @Override
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }
}
