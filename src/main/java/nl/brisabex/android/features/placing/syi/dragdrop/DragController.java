package nl.brisabex.android.features.placing.syi.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evtetec.android.core.datamodel.ImageData;

/**
 * Drives a single drag at a time across the drop targets of a DragLayer. Sources and targets are
 * found by unique id, and -1 means "no target".
 */
public class DragController {
	
	private static final boolean PROFILE_DRAWING_DURING_DRAG = false;
	
	private Rect tempRect = new Rect();
    private final int[] tempCoordinates = new int[2];
	
	private Context context;
	private DragLayer controlledLayer;
	
	/**
	 * Indicates whether we are in a drag state
	 */
	private boolean dragging;
	
	private int lastDropTargetUniqueId;
	private DragView dragView;
	private ImageData dragMetaData;
	private int dragSourceUniqueId;
	
	private float motionDownX;
	private float motionDownY;

	/**
	 * X and Y offset within the dragged view at which the user grabbed it
	 */
	private float touchOffsetX;
	private float touchOffsetY;

	private DisplayMetrics displayMetrics = new DisplayMetrics();

    private IBinder windowToken;

    private DragDropListener dragDropListener;

    /**
     * The view to which unhandled focus moves are dispatched
     */
    private View moveTarget;

    public DragController(final Context context, final DragLayer controlledLayer) {
        this.context = context;
        this.controlledLayer = controlledLayer;
    }

    /**
     * Starts a drag and drop action for an existing object located in the UI
     *
     * @param dragFrom the object being dragged
     * @param source an object representing where the drag originated
     */
    public boolean startDrag(final View dragFrom, final DragSource source, final ImageData dragMetaData) {
        if(!source.allowDrag()) {
            return false;
        }

        final Bitmap bm = getViewBitmap(dragFrom);
        if (bm == null) {
            return false;
        }

        dragFrom.getLocationOnScreen(tempCoordinates);
        startDrag(bm, tempCoordinates[0], tempCoordinates[1], 0, 0, bm.getWidth(), bm.getHeight(), source, dragMetaData);
        bm.recycle();

        // Starting from the source's own id means a target that reports that id gets onDragOver on
        // the first move, not onDragEnter.
        lastDropTargetUniqueId = dragSourceUniqueId = source.getUniqueId();
        controlledLayer.setDeleteZoneVisibility(true);

        source.onDragStarted();

        if(dragDropListener != null) {
            dragDropListener.onDragStart(dragSourceUniqueId, dragMetaData);
        }

        return true;
    }
	
	/**
	 * Starts a drag and drop for a newly created item that starts off at the specified image.
	 *
	 * @param bitmap The image to be dragged.
     * @param screenX The position of the drag start in relation to the screen view
     * @param screenY The position of the drag start in relation to the screen view
	 * @param source An object representing where the drag originated
	 */
	public void startDrag(final Bitmap bitmap, final int screenX, final int screenY, final int textureLeft, final int textureTop, final int textureWidth,
			final int textureHeight, final DragSource source, final ImageData dragMetaData) {

		// Grab offset is the down point minus the view's screen origin. For example, a down at
		// (300, 500) on a view at (250, 420) gives (50, 80). This needs motionDownX/Y from an
		// earlier ACTION_DOWN.
		touchOffsetX = motionDownX - screenX;
		touchOffsetY = motionDownY - screenY;
		
		dragging = true;
		
		this.dragMetaData = dragMetaData;
		
		dragView = new DragView(context, bitmap, ((int) motionDownX - screenX), ((int) motionDownY - screenY), textureLeft, textureTop, textureWidth, textureHeight);
		dragView.show(windowToken, (int) motionDownX, (int) motionDownY);
	}
	
	/**
	 * Dismisses the drag and drop
	 */
	public void cancelDrag() {

	    if(dragDropListener != null) {
            dragDropListener.onDragCancel(dragSourceUniqueId, dragMetaData);
        }

		// endDrag tolerates repeated calls, because the UP path calls it again after a failed
		// drop.
		endDrag();
	}
	
	/**
	 * Consumes key events while a drag is in progress.
	 * 
	 * @return true if the event was consumed.
	 */
	public boolean dispatchKeyEvent(final KeyEvent event) {

		// Every key event is consumed while dragging, whatever the key.
		return dragging;
	}
	
	
	/**
	 * Call this from a drag source view.
	 */
	public boolean dispatchUnhandledMove(final View focused, final int direction) {
		return moveTarget != null && moveTarget.dispatchUnhandledMove(focused, direction);
	}
	
	/**
	 * Call this from a drag source view. Call this first in your
	 * onInterceptTouchEvent, to track down back events when in dragging mode.
	 */
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final int action = ev.getAction();
		
		if (action == MotionEvent.ACTION_DOWN) {
			// Screen size is only refreshed here. Until the first DOWN the metrics are 0, and
			// clamp then returns -1 for any non-negative value.
			recordScreenSize();
		}
		
		final int screenX = clamp((int) ev.getRawX(), 0, displayMetrics.widthPixels);
		final int screenY = clamp((int) ev.getRawY(), 0, displayMetrics.heightPixels);
		
		switch (action) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = screenX;
                motionDownY = screenY;
                break;

            case MotionEvent.ACTION_UP:
            // Here CANCEL is handled like UP: a drop is attempted first, and the drag is cancelled
            // only if no target took it.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (!drop(screenX, screenY)) {
                        cancelDrag();
                    }
                }
                endDrag();
                break;
		}
		
		// Returning true once a drag is active makes the framework route the rest of the gesture
		// to onTouchEvent.
		return dragging;
	}
	
	/**
	 * Call this from a drag source view.
	 */
	public boolean onTouchEvent(final MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		
		final int action = ev.getAction();
		final int screenX = clamp((int) ev.getRawX(), 0, displayMetrics.widthPixels);
		final int screenY = clamp((int) ev.getRawY(), 0, displayMetrics.heightPixels);
		
		switch (action) {
            case MotionEvent.ACTION_DOWN:

			/*
             * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
                motionDownX = screenX;
                motionDownY = screenY;
                break;

            case MotionEvent.ACTION_MOVE:
                // The drag image follows the raw touch point, while hit testing below uses the
                // clamped point.
                dragView.move((int) ev.getRawX(), (int) ev.getRawY());

                // Drop on someone?
                final DropTarget target = findDropTarget(screenX, screenY, tempCoordinates);
                final DragSource source = controlledLayer.getDragSourceById(dragSourceUniqueId);

                if (target != null) {
                    if (lastDropTargetUniqueId == target.getUniqueId()) {
                        target.onDragOver(source, tempCoordinates[0], tempCoordinates[1], (int) touchOffsetX, (int) touchOffsetY, dragView, dragMetaData);
                    } else {

					/*
					 * Exit the old, enter the new.
					 */
                        if (lastDropTargetUniqueId != -1) {
                            final DropTarget previousTarget = controlledLayer.getDropTargetById(lastDropTargetUniqueId);
                            previousTarget.onDragExit(source, tempCoordinates[0], tempCoordinates[1], (int) touchOffsetX, (int) touchOffsetY,
                                    dragView, dragMetaData);

                            if(dragDropListener != null && previousTarget.allowDrop()) {
                                dragDropListener.onDropTargetExit(dragSourceUniqueId, previousTarget.getUniqueId(), dragMetaData);
                            }
                        }

                        target.onDragEnter(source, tempCoordinates[0], tempCoordinates[1], (int) touchOffsetX, (int) touchOffsetY, dragView, dragMetaData);

                        if(dragDropListener != null && target.allowDrop()) {
                            dragDropListener.onDropTargetEnter(dragSourceUniqueId, target.getUniqueId(), dragMetaData);
                        }
                    }
                } else {
                    if (lastDropTargetUniqueId != -1) {
                        final DropTarget previousTarget = controlledLayer.getDropTargetById(lastDropTargetUniqueId);
                        previousTarget.onDragExit(source, tempCoordinates[0], tempCoordinates[1], (int) touchOffsetX, (int) touchOffsetY, dragView, dragMetaData);

                        if(dragDropListener != null && previousTarget.allowDrop()) {
                            dragDropListener.onDropTargetExit(dragSourceUniqueId, previousTarget.getUniqueId(), dragMetaData);
                        }
                    }
                }

                // Remembered so the next move can tell "over the same target" from "entered a new
                // one".
                lastDropTargetUniqueId = target == null ? -1 : target.getUniqueId();

                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (!drop(screenX, screenY)) {
                        cancelDrag();
                    }
                }

                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike the intercept path, a CANCEL here never attempts a drop.
                cancelDrag();
                break;
		}
		
		// While dragging, every event is consumed so the gesture stays with this layer.
		return true;
	}
	
	/**
	 * Keeps the value within [min, max - 1]. For example, clamp(1080, 0, 1080) gives 1079, and
	 * clamp(-5, 0, 1080) gives 0.
	 */
	private static int clamp(final int val, final int min, final int max) {
		if (val < min) {
			return min;
		} else if (val >= max) {
			return max - 1;
		} else {
			return val;
		}
	}
	
	private Bitmap getViewBitmap(final View v) {
		
		// Cleared so the snapshot shows neither a focus nor a pressed state.
		v.clearFocus();
		v.setPressed(false);
		
		final boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		
		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		final int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		// An existing cache was drawn with a non-transparent background, so it is dropped to force
		// a rebuild with the transparent one.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		final Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		
		// Taken before the drawing cache is destroyed below.
		final Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		
		// Restore the view
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		
		return bitmap;
	}
	
	private DropTarget findDropTarget(final int screenX, final int screenY, final int[] dropCoordinates) {
		
		final Rect r = tempRect;
		
		// The first target containing the point wins. getDropTargets lists the delete zone first,
		// so it takes precedence over grid cells.
		for (final DropTarget target : controlledLayer.getDropTargets()) {
            target.getHitRect(r);
            target.getLocationOnScreen(dropCoordinates);

            // The hit rect is in parent coordinates, and this shifts it to screen coordinates. For
            // example, left 100 in the parent with screen x 160 gives an offset of 60.
            r.offset(dropCoordinates[0] - target.getLeft(), dropCoordinates[1] - target.getTop());
            if (r.contains(screenX, screenY)) {
                dropCoordinates[0] = screenX - dropCoordinates[0];
                dropCoordinates[1] = screenY - dropCoordinates[1];
				
				return target;
			}
		}
		
		return null;
	}
	
	/**
	 * Ends the current drag, removes the drag view and hides the delete zone
	 */
	private void endDrag() {
		if (dragging) {
			dragging = false;
		}
		
		if (dragView != null) {
			dragView.remove();
			dragView = null;
		}

        controlledLayer.setDeleteZoneVisibility(false);
	}
	
	/**
	 * Returns true whenever any target lies under the point, even one that refuses the drop. A
	 * refused drop is reported to the source with false.
	 */
	private boolean drop(final float screenX, final float screenY) {
		
		boolean dropHandled = false;
		
		final int[] coordinates = tempCoordinates;
		
		final DropTarget dropTarget = findDropTarget((int) screenX, (int) screenY, coordinates);

		if (dropTarget != null) {
            final DragSource dragSource = controlledLayer.getDragSourceById(dragSourceUniqueId);

			if (dropTarget.allowDrop()) {
                dropTarget.onDrop(
                        dragSource,
                        coordinates[0],
                        coordinates[1],
                        (int) touchOffsetX,
                        (int) touchOffsetY,
						dragView,
                        dragMetaData
                );

                dragSource.onDropCompleted((View) dropTarget, true);
			} else {
                dragSource.onDropCompleted((View) dropTarget, false);
			}
			
			dropHandled = true;
		}

        if(dragDropListener != null) {
            // -1 is reported when the drop landed on no target.
            dragDropListener.onDrop(dropTarget == null ? -1 : dropTarget.getUniqueId(), dragMetaData);
        }
		
		return dropHandled;
	}
	
	private void recordScreenSize() {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

    public void setDragDropListener(DragDropListener dragDropListener) {
        this.dragDropListener = dragDropListener;
    }

    /**
     * Sets the view to which unhandled focus moves are dispatched.
     *
     * @param moveTarget The view.
     */
    void setMoveTarget(final View moveTarget) {
        this.moveTarget = moveTarget;
    }

    /**
     * Set the window token used when showing a DragView.
     */
    public void setWindowToken(final IBinder token) {
        windowToken = token;
    }
}
