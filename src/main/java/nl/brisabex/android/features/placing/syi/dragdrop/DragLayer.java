package nl.brisabex.android.features.placing.syi.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

import nl.brisabex.android.R;

/**
 * Hosts the photo grid and the delete zone, and hands key, touch and unhandled-move events to its
 * DragController, so setDragController must be called before any event arrives. It turns the
 * integer ids used during a drag back into views: grid ids are adapter positions and 1001 is the
 * delete zone. Both child views are found lazily by resource id and cached.
 */
public class DragLayer extends FrameLayout {

    private DragController dragController;
    private DeleteZone deleteZone;
    private GridView photoGrid;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DeleteZone getDeleteZone() {
        if(deleteZone == null) {
            deleteZone = (DeleteZone) findViewById(R.id.deleteArea);
        }

        return deleteZone;
    }

    private GridView getPhotoGrid() {
        if(photoGrid == null) {
            photoGrid = (GridView) findViewById(R.id.photoGrid);
        }

        return photoGrid;
    }

    /**
     * Consumes key events while a drag is in progress
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the controller reports a drag in progress, the key event is consumed and super is
        // never reached; otherwise normal dispatch runs.
        return dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchUnhandledMove(final View focused, final int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    /**
     * @return null, or the DragSource corresponding to the given ID
     */
    public DragSource getDragSourceById(int dragSourceId) {
        // Negative ids, such as the -1 used for no target, resolve to null.
        if(dragSourceId < 0) {
            return null;
        }

        final GridView photoGrid = this.photoGrid;

        // Ids are adapter positions, while the grid only holds children for visible rows. For
        // example, with first visible position 6, id 8 maps to child index 2.
        final int positionInGrid = dragSourceId - photoGrid.getFirstVisiblePosition();

        // A position scrolled off screen has no child view, so null is returned instead of a wrong
        // cell.
        if(positionInGrid < 0 || positionInGrid >= photoGrid.getChildCount()) {
            return null;
        }

        return (DragSource) photoGrid.getChildAt(positionInGrid);
    }

    /**
     * @return null, or the DropTarget corresponding to the given ID
     */
    public DropTarget getDropTargetById(int dropTargetId) {
        if(dropTargetId < 0) {
            return null;
        }

        // 1001 is the unique id of the delete zone
        if(dropTargetId == 1001) {
            return deleteZone;
        }

        final GridView photoGrid = this.photoGrid;

        final int positionInGrid = dropTargetId - photoGrid.getFirstVisiblePosition();

        if(positionInGrid < 0 || positionInGrid >= photoGrid.getChildCount()) {
            return null;
        }

        return (DropTarget) photoGrid.getChildAt(positionInGrid);
    }

    public ArrayList<DropTarget> getDropTargets() {
        ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();

        // The delete zone is added first, so during hit testing it is checked before the grid
        // cells, and the first rectangle containing the point wins.
        if(getDeleteZone() != null) {
            dropTargets.add(getDeleteZone());
        }

        final GridView photoGrid = getPhotoGrid();

        if(photoGrid != null) {
            for(int i = 0; i < photoGrid.getChildCount(); i++) {
                // Grid children that are not DropTargets are left out, so they can never receive a
                // drop.
                if(photoGrid.getChildAt(i) instanceof DropTarget) {
                    dropTargets.add((DropTarget) getPhotoGrid().getChildAt(i));
                }
            }
        }

        return dropTargets;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.onTouchEvent(ev);
    }

    /**
     * Specify the drag controller
     */
    public void setDragController(DragController controller) {
        this.dragController = controller;
    }

    /**
     * Show or hide the delete zone
     *
     * @param visible true to show it, false to hide it
     */
    public void setDeleteZoneVisibility(boolean visible) {
        final DeleteZone deleteZone = getDeleteZone();
        if(deleteZone != null) {
            // INVISIBLE rather than GONE keeps the zone's layout space, so showing it during a
            // drag does not shift the grid.
            deleteZone.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
