/*
 * Event carrying a list of ad feature types. The list is stored as given, not copied; the final
 * field cannot be reassigned, but the list's contents can still change.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.datamodel.AdFeatureType;
import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

public class FeaturesSelectedEvent extends MpEvent {

    public final List<AdFeatureType> selectedFeatures;

    public FeaturesSelectedEvent(final List<AdFeatureType> selectedFeatures) {
        super();
        this.selectedFeatures = selectedFeatures;
    }

}
