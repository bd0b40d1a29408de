package nl.brisabex.android.features.searchrefine.domain.eventbus;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Event that is fired when the user has done a location search on the refine panel.
 */
public class UserRefinedSearchLocationEvent extends MpEvent {

}
