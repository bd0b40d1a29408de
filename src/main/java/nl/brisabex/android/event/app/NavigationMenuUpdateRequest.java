package nl.brisabex.android.event.app;

/**
 * Carries no data and, unlike the other events here, does not extend MpEvent.
 */
public class NavigationMenuUpdateRequest {

}
