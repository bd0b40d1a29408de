/*
 * Event carrying a list of delete-ad configurations, stored by a setter that keeps the given list
 * reference and returns the event for chaining.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

import nl.brisabex.android.capi.json.DeleteAdConfiguration;

public class DeleteAdConfigurationResultEvent extends MpEvent {
    public List<DeleteAdConfiguration> configuration;

    public DeleteAdConfigurationResultEvent setConfiguration(List<DeleteAdConfiguration> configuration) {
        this.configuration = configuration;
        return this;
    }
}
