/*
 * Keeps ad-flagging reasons in memory, keyed by id, and fills them from the local database or from
 * the API. If reasons are stored, loadConfigurationInBackground uses them at once and asks the API
 * for a refresh with the stored ETag. If nothing is stored, it only asks the API and stays in the
 * loading state until finishedLoading is called. Reasons form a tree through subreasonIds, which
 * the lookup methods walk in both directions.
 */
package nl.brisabex.android.utils;

import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.apis.ApiProvider;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.FlaggingConfigurationsReceivedEvent;

public class FlaggingConfigurationsCache {
    private boolean loading = false;

    private SparseArray<FlagAdConfiguration> configurations = new SparseArray<>();

    /**
     * Returns true when the database had nothing and the API call without an ETag is the only
     * source. Returns false when the stored set was applied and the sticky event was posted before
     * the refresh request, so further loads are not blocked.
     */
    private boolean loadConfigurations() {
        SparseArray<FlagAdConfiguration> flagAdConfigurationList = MpDataModel.getInstance().getDbAdapter().getAllFlaggingConfigurations();
        if (flagAdConfigurationList == null || flagAdConfigurationList.size() == 0) {
            ApiProvider.getInstance().getMergedApi().getFlagAdConfigurations(null);
            return true;
        }
        setConfigurations(flagAdConfigurationList);
        EventBus.getDefault().postSticky(new FlaggingConfigurationsReceivedEvent());
        ApiProvider.getInstance().getMergedApi().getFlagAdConfigurations(MpSettings.getFlaggingConfigurationsCacheEtag());
        return false;
    }

    public void finishedLoading() {
        this.loading = false;
    }

    public SparseArray<FlagAdConfiguration> getConfigurations() {
        return this.configurations;
    }

    public FlagAdConfiguration getFlagAdConfiguration(Integer id) {
        return this.configurations.get(id);
    }

    /**
     * Scans linearly in ascending key order and returns the first configuration whose subreasonIds
     * contains id, or null when no configuration lists it.
     */
    public FlagAdConfiguration getParentConfiguration(int id) {
        for (int i = 0; i < configurations.size(); i++) {
            FlagAdConfiguration configuration = configurations.get(configurations.keyAt(i));
            if (configuration.subreasonIds != null && configuration.subreasonIds.contains(id)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * Keeps the order of the parent's subreasonIds and skips ids that have no loaded
     * configuration. An unknown parent, or one without subreasons, gives an empty list.
     */
    public List<FlagAdConfiguration> getSubreasonConfigurationsFor(Integer parentId) {
        FlagAdConfiguration parentConfiguration = this.getFlagAdConfiguration(parentId);
        List<FlagAdConfiguration> configs = new ArrayList<>();
        if (parentConfiguration != null && parentConfiguration.subreasonIds != null) {
            for (Integer subreasonId : parentConfiguration.subreasonIds) {
                FlagAdConfiguration subreasonFlagAdConfiguration = this.getFlagAdConfiguration(subreasonId);
                if (subreasonFlagAdConfiguration != null) {
                    configs.add(subreasonFlagAdConfiguration);
                }
            }
        }
        return configs;
    }

    public boolean isLoaded() {
        return this.configurations.size() > 0;
    }

    public void loadConfigurationInBackground() {
        if (this.loading) {
            return;
        }
        this.loading = loadConfigurations();
    }

    /**
     * Stores the caller's array itself, so any later change the caller makes to it shows here.
     */
    public void setConfigurations(SparseArray<FlagAdConfiguration> configurations) {
        this.configurations = configurations;
    }

    /**
     * Clears the current array first, then stores each item under its id; when ids repeat, the
     * later item wins.
     */
    public void setConfigurations(List<FlagAdConfiguration> configurations) {
        this.configurations.clear();
        for (FlagAdConfiguration flagAdConfiguration : configurations) {
            this.configurations.put(flagAdConfiguration.id, flagAdConfiguration);
        }
    }

}
