/*
 * Receives drag lifecycle events from DragController: drag start, entering and leaving targets
 * that allow drops, the drop itself with target id -1 when nothing was hit, and cancel. Each event
 * carries the dragged ImageData.
 */
package nl.brisabex.android.features.placing.syi.dragdrop;

import com.evtetec.android.core.datamodel.ImageData;

public interface DragDropListener {

    void onDragStart(
            int dragSourceId,
            ImageData metaData
    );

    void onDrop(
            int targetId,
            ImageData metaData
    );

    void onDragCancel(
            int sourceId,
            ImageData metaData
    );

    void onDropTargetEnter(
            int sourceId,
            int targetId,
            ImageData metaData
    );

    void onDropTargetExit(
            int sourceId,
            int previousTargetId,
            ImageData metaData
    );
}
