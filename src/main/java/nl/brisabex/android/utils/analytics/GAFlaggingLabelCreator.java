/*
 * Builds a lowercase label for a flag type from its cached configuration name, prefixed by the
 * parent configuration's name and a slash when a parent exists.
 */
package nl.brisabex.android.utils.analytics;

import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.utils.FlaggingConfigurationsCache;

public class GAFlaggingLabelCreator {
    private FlaggingConfigurationsCache cache;

    public GAFlaggingLabelCreator(FlaggingConfigurationsCache flaggingConfigurationsCache) {
        cache = flaggingConfigurationsCache;
    }

    public String labelForConfig(int flagTypeId) {
        String labelFlaggingPostfix = "";
        FlagAdConfiguration config = cache.getFlagAdConfiguration(flagTypeId);
        FlagAdConfiguration parentConfig = cache.getParentConfiguration(flagTypeId);
        labelFlaggingPostfix += (parentConfig != null) ? parentConfig.name + "/" : "";
        labelFlaggingPostfix += config.name;
        // For example, parent "Spam Ad" and child "Fake Price" give "spam_ad/fake_price", with
        // each space turned into an underscore.
        labelFlaggingPostfix = labelFlaggingPostfix.replace(" ", "_").toLowerCase();
        return labelFlaggingPostfix;
    }
}
