/*
 * Event whose only content is a public WeatherResult field, null until assigned.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.datamodel.WeatherResult;
import com.evtetec.android.core.eventbus.MpEvent;

public class WeatherResultReceivedEvent extends MpEvent {

    public WeatherResult weatherResult;

}
