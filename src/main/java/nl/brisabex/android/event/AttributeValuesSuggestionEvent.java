/*
 * Event carrying either an attribute-value suggestion response or, through the second constructor,
 * a network error set on the base event. On the error path, response stays null.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.networking.MpNetworkError;

import nl.brisabex.android.capi.json.AttributeValuesSuggestionResponse;

/**
 * SuggestionAttributeValues event
 */
public class AttributeValuesSuggestionEvent extends MpEvent {

    public AttributeValuesSuggestionResponse response;

    public AttributeValuesSuggestionEvent(AttributeValuesSuggestionResponse response) {
        this.response = response;
    }

    public AttributeValuesSuggestionEvent(MpNetworkError error) {
        setError(error);
    }
}
