/*
 * Empty type with no fields or methods; only its type carries meaning.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class NavigationMenuUpdateRequest {

}
