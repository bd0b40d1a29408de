/*
 * Event that indexes targeting configurations by banner position and carries an ad URN.
 * setTargetingResult copies a result's configuration list into the map, and
 * getConfigurationForPosition returns the entry for a position or null.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;
import java.util.HashMap;

import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.capi.json.TargetingResult;
import nl.brisabex.android.utils.BannerTargetingPosition;

public class TargetingResultEvent extends MpEvent {

    public HashMap<BannerTargetingPosition, TargetingConfiguration> configurations = new HashMap<>();
    public String adUrn;

    public TargetingConfiguration getConfigurationForPosition(BannerTargetingPosition position){
        if (configurations != null) {
            return configurations.get(position);
        }

        return null;
    }

    public TargetingResultEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    /**
     * targetingResult itself must be non-null, since its list is read without a check; entries are
     * added to the existing map, so a second call merges both results.
     */
    public TargetingResultEvent setTargetingResult(TargetingResult targetingResult) {
        ArrayList<TargetingConfiguration> targetingConfigurations = targetingResult.targetingConfigurations;
        if (targetingConfigurations != null) {
            for (TargetingConfiguration targetingConfiguration : targetingConfigurations) {
                // If two configurations share a position, the later one in the list replaces the
                // earlier, because put overwrites the key.
                configurations.put(targetingConfiguration.position, targetingConfiguration);
            }
        }

        return this;
    }
}
