/*
 * Describes one banner targeting entry for a BannerTargetingPosition, with an ad unit id, an
 * optional template id and optional extra parameters; a static helper turns a list of entries into
 * a position-keyed map.
 */
package nl.brisabex.android.capi.json;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.utils.BannerTargetingPosition;

public class TargetingConfiguration implements Serializable {

    public String adUnitId;

    public BannerTargetingPosition position;

    public @Nullable String templateId;

    public @Nullable HashMap<String, List<String>> additionalParameters;

    public static Map<BannerTargetingPosition, TargetingConfiguration> processTargetingConfigurations(List<TargetingConfiguration> targetingConfigurations) {
        // A null or empty list skips the loop and yields an empty, mutable HashMap.
        int size = targetingConfigurations == null ? 0 : targetingConfigurations.size();
        Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurationMap = new HashMap<>(size);
        if(size > 0 ) {
            for (TargetingConfiguration targetingConfiguration : targetingConfigurations) {
                // Entries sharing a position overwrite each other, so the last one in the list
                // wins; a null position is stored under the null key.
                targetingConfigurationMap.put(targetingConfiguration.position, targetingConfiguration);
            }
        }
        return targetingConfigurationMap;
    }
}
