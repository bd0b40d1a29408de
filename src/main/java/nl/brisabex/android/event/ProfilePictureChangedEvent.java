package nl.brisabex.android.event;

/**
 * Marker event with no data beyond the error state inherited from MpEvent.
 */
public class ProfilePictureChangedEvent extends MpEvent {

}
