/*
 * A Window.Callback that reacts to nothing. Each dispatch and menu hook returns false, the
 * panel-view and action-mode factories return null, and the notification methods have empty
 * bodies. The only work it does is the Kotlin non-null check on the Menu and MenuItem parameters,
 * which throws if one of them is null.
 */
package unnamed;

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

public final class WindowCallbackStub implements Window.Callback {
    @Override // android.view.Window.Callback
    public boolean dispatchGenericMotionEvent(@Nullable MotionEvent event) {
        // Returning false reports the event as not consumed, so it is left for other handling.
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean dispatchKeyEvent(@Nullable KeyEvent event) {
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean dispatchKeyShortcutEvent(@Nullable KeyEvent event) {
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean dispatchPopulateAccessibilityEvent(@Nullable AccessibilityEvent event) {
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean dispatchTouchEvent(@Nullable MotionEvent event) {
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean dispatchTrackballEvent(@Nullable MotionEvent event) {
        return false;
    }

    @Override // android.view.Window.Callback
    @Nullable
    public View onCreatePanelView(int featureId) {
        // Null asks the window to build the panel view in its default way.
        return null;
    }

    /**
     * Notifications about action modes, attachment, content, window attributes and focus: nothing
     * is tracked, so these bodies stay empty.
     */
    @Override // android.view.Window.Callback
    public void onActionModeFinished(@Nullable ActionMode mode) {
    }

    @Override // android.view.Window.Callback
    public void onActionModeStarted(@Nullable ActionMode mode) {
    }

    @Override // android.view.Window.Callback
    public void onAttachedToWindow() {
    }

    @Override // android.view.Window.Callback
    public void onContentChanged() {
    }

    @Override // android.view.Window.Callback
    public void onDetachedFromWindow() {
    }

    @Override // android.view.Window.Callback
    public void onPanelClosed(int featureId, @NotNull Menu menu) {
        // The menu is checked for null and then ignored.
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
    }

    @Override // android.view.Window.Callback
    public void onWindowAttributesChanged(@Nullable WindowManager.LayoutParams attrs) {
    }

    @Override // android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override // android.view.Window.Callback
    public boolean onCreatePanelMenu(int featureId, @NotNull Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // False means the panel is not created, so it is not shown.
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean onMenuItemSelected(int featureId, @NotNull MenuItem item) {
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        // False reports the item selection as not handled.
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean onMenuOpened(int featureId, @NotNull Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // False keeps the menu from opening.
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean onPreparePanel(int featureId, @Nullable View view, @NotNull Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // False means the panel is not shown even after it has been created.
        return false;
    }

    @Override // android.view.Window.Callback
    public boolean onSearchRequested() {
        // False reports that no search was started.
        return false;
    }

    @Override // android.view.Window.Callback
    @Nullable
    public ActionMode onWindowStartingActionMode(@Nullable ActionMode.Callback callback) {
        // Null lets the system create the action mode in its default way.
        return null;
    }

    @Override // android.view.Window.Callback
    public boolean onSearchRequested(@Nullable SearchEvent searchEvent) {
        // This overload takes the SearchEvent and gives the same false result.
        return false;
    }

    @Override // android.view.Window.Callback
    @Nullable
    public ActionMode onWindowStartingActionMode(@Nullable ActionMode.Callback callback, int type) {
        // This overload takes the action mode type and also returns null.
        return null;
    }
}
