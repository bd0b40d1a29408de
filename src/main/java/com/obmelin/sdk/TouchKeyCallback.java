/*
 * Sits in front of an activity window's original Window.Callback, counting touch and key actions
 * and passing every call on unchanged with its result. All counts go into one static EventCounters
 * shared by every instance. Reads, custom increments and the swap in takeStats lock
 * TouchKeyCallback.class, the same lock the dispatch methods take around their counter updates, so
 * the upload thread and the UI thread never interleave on it. Click, gesture and key-press state
 * is kept per instance and guarded by the instance lock.
 */
package com.obmelin.sdk;

import android.annotation.SuppressLint;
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

import androidx.annotation.RequiresApi;

class TouchKeyCallback implements Window.Callback {
    /**
     * Replaced, never cleared, by takeStats; each report therefore covers events since the
     * previous swap.
     */
    private static EventCounters stats = new EventCounters();

    /**
     * Per-window gesture state: touchStarted and touchMoved classify an up as a click or a
     * gesture, and keyDown pairs a down with the next up.
     */
    private boolean touchStarted = false, touchMoved = false, upInProgress = false, keyDown = false;
    private Window.Callback callback;

    /**
     * Returns the filled counters and installs an empty set, so each event is reported in exactly
     * one upload.
     */
    static synchronized EventCounters takeStats() {
        EventCounters latest = stats;
        stats = new EventCounters();

        return latest;
    }

    static synchronized int getTotalCount() {
        return stats.getTotal();
    }

    /**
     * Counts one custom event under label; the first call for a label stores 1 and each later call
     * adds 1.
     */
    public static synchronized void countEvent(String label) {
        Integer curCount = stats.customCounts.get(label);
        if (curCount == null) {
            curCount = 1;
        } else {
            ++curCount;
        }
        stats.customCounts.put(label, curCount);
    }

    /**
     * Every Window.Callback call below is forwarded to this wrapped callback, so it has to be the
     * window's previous callback.
     */
    public TouchKeyCallback(Window.Callback callback) {
        this.callback = callback;
    }

    /**
     * Only DOWN, MOVE and UP are matched; getAction keeps the pointer index, so pointer-down,
     * pointer-up and cancel actions are not counted.
     */
    @Override
    public synchronized boolean dispatchTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        synchronized (TouchKeyCallback.class) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                stats.touchDowns++;
                touchStarted = true;
                touchMoved = false;
                break;

            case MotionEvent.ACTION_MOVE :
                stats.touchMoves++;
                touchMoved = true;
                break;

            case MotionEvent.ACTION_UP :
                stats.touchUps++;
                upInProgress = true;
                // DOWN then UP with no MOVE counts as a click, DOWN–MOVE–UP counts as a gesture,
                // and an UP without a prior DOWN counts only as a touchUp.
                if (touchStarted && !touchMoved) {
                    stats.clicks++;
                } else if (touchStarted && touchMoved) {
                    stats.gestures++;
                }
                upInProgress = false;
                touchMoved = false;
                touchStarted = false;
                break;
            }
        }
        // The wrapped callback's result is returned, so whether the event is consumed does not
        // change.
        return callback.dispatchTouchEvent(event);
    }

    /**
     * Only DOWN and UP are counted; other key actions are only forwarded.
     */
    @Override
    public synchronized boolean dispatchKeyEvent(KeyEvent event) {
        synchronized (TouchKeyCallback.class) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP :
                stats.keyUps++;
                // One flag serves all keys. Example: down A, down B, up A, up B gives keyDowns 2,
                // keyUps 2 and only one keyPress.
                if (keyDown) {
                    stats.keyPresses++;
                    keyDown = false;
                }
                break;

            case KeyEvent.ACTION_DOWN :
                stats.keyDowns++;
                keyDown = true;
                break;
        }
        }

        return callback.dispatchKeyEvent(event);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return callback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return callback.onPreparePanel(featureId, v, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        callback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        callback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        callback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        callback.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return callback.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    /**
     * The parameter shadows the field, hence this.callback when forwarding.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        callback.onPanelClosed(featureId, menu);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    @Override
    public boolean onSearchRequested() {
        return callback.onSearchRequested();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return callback.dispatchKeyShortcutEvent(keyEvent);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return callback.dispatchGenericMotionEvent(ev);
    }

    @RequiresApi(api = 23)
    @Override
    public ActionMode onWindowStartingActionMode(
            ActionMode.Callback callback, int type) {
        return this.callback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        callback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        callback.onActionModeFinished(mode);
    }
}
