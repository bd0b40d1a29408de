/*
 * Creates VipFeedsPagerViewModel instances for a category and an optional location, backed by one
 * FeedRepo that is built when the factory is constructed. The repo gets the shared merged API from
 * ApiHolder together with the given settings, store and page location. Every create call reuses
 * that same repo.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.Coordinates;

import nl.brisabex.android.features.feeds.FeedRepo;
import nl.brisabex.android.features.vip.FeedItemsCacheStore;
import nl.brisabex.android.features.vip.feeds.VipFeedsPagerViewModel;
import nl.brisabex.android.persistence.PersistenceStore;

@InferredStability(parameters = 0)
public final class VipFeedsViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;

    /**
     * May be null; it is passed unchanged to each view model.
     */
    @KotlinNullable
    private final Coordinates feedLocation;

    @KotlinNotNull
    private final FeedRepo homeFeedRepo;

    @KotlinNotNull
    private final MergedApi mergedApi;

    @KotlinNotNull
    private final String categoryId;

    public VipFeedsViewModelFactory(@KotlinNullable Coordinates coordinates, @KotlinNotNull String categoryId, @KotlinNotNull String pageLocation, @KotlinNotNull HzUserSettings hzUserSettings, @KotlinNotNull PersistenceStore persistenceStore) {
        NullChecks.checkNotNullParameter(categoryId, "categoryId");
        NullChecks.checkNotNullParameter(pageLocation, "pageLocation");
        NullChecks.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        // The null-check message for the persistence store uses the name dbAdapter, not
        // persistenceStore.
        NullChecks.checkNotNullParameter(persistenceStore, "dbAdapter");
        this.feedLocation = coordinates;
        this.categoryId = categoryId;
        // The API is read from the ApiHolder singleton once, at construction, and kept for the
        // repo below.
        this.mergedApi = ApiHolder.Companion.getInstance().getMergedApi();
        this.homeFeedRepo = new FeedRepo(this.mergedApi, hzUserSettings, persistenceStore, FeedRepoDefaults.INSTANCE, FeedItemsCacheStore.INSTANCE, pageLocation);
    }

    @Override
    @KotlinNotNull
    public <T extends ViewModel> T create(@KotlinNotNull Class<T> modelClass) {
        NullChecks.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked: the pager view model is returned whatever class is
        // requested, so a request for another type fails with ClassCastException at the caller.
        return (T) new VipFeedsPagerViewModel(this.feedLocation, this.homeFeedRepo, this.categoryId);
    }
}
