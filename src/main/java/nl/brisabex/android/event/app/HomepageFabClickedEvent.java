package nl.brisabex.android.event.app;

import nl.brisabex.android.event.MpEvent;

/**
 * Marker event with no fields of its own; subscribers act on its type alone.
 */
public class HomepageFabClickedEvent extends MpEvent {}
