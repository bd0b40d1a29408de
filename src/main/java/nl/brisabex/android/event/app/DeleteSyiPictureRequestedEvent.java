/*
 * Event carrying the partial Syi ad picture to delete, fixed at construction in a final field.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.PartialSyiAdPicture;

public class DeleteSyiPictureRequestedEvent extends MpEvent {

    public DeleteSyiPictureRequestedEvent(PartialSyiAdPicture partialSyiAdPicture) {
        this.partialSyiAdPicture = partialSyiAdPicture;
    }

    public final PartialSyiAdPicture partialSyiAdPicture;
}
