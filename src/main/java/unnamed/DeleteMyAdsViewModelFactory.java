/*
 * Builds a DeleteMyAdsViewModel for the lifecycle ViewModelProvider by combining objects it
 * constructs itself with objects it resolves from Koin. The constructor assembles a feed
 * repository, a favorites repository and a favorites use case, all backed by the ApiHolder's
 * merged API and the given PersistenceStore. The use case is handed the same two repository
 * instances stored on this factory. The static block reads a fallback ad title from string
 * resources through a Koin-provided Context, so Koin must be started with a Context before this
 * class loads. create() then resolves MyAdsApi, MyAdsState and AnalyticsTracker from Koin on every
 * call.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.feature.mympvertical.deletedialog.DeleteMyAdsViewModel;
import com.evtetec.android.feature.mympvertical.myads4.MyAdsApi;

import nl.brisabex.android.core.repository.AdsFavoriteRepo;
import nl.brisabex.android.core.usecase.AdsFavoriteUseCase;
import nl.brisabex.android.features.feeds.FeedRepo;
import nl.brisabex.android.features.vip.FeedItemsCacheStore;
import nl.brisabex.android.persistence.PersistenceStore;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nDeleteMyAdsViewModelFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DeleteMyAdsViewModelFactory.kt\ncom/horizon/android/feature/mympvertical/deletedialog/DeleteMyAdsViewModelFactory\n+ 2 KoinComponent.kt\norg/koin/core/component/KoinComponentKt\n+ 3 Scope.kt\norg/koin/core/scope/Scope\n+ 4 Koin.kt\norg/koin/core/Koin\n*L\n1#1,68:1\n41#2,6:69\n48#2:76\n41#2,6:78\n48#2:85\n41#2,6:87\n48#2:94\n41#2,6:96\n48#2:103\n136#3:75\n136#3:84\n136#3:93\n136#3:102\n108#4:77\n108#4:86\n108#4:95\n108#4:104\n*S KotlinDebug\n*F\n+ 1 DeleteMyAdsViewModelFactory.kt\ncom/horizon/android/feature/mympvertical/deletedialog/DeleteMyAdsViewModelFactory\n*L\n54#1:69,6\n54#1:76\n56#1:78,6\n56#1:85\n57#1:87,6\n57#1:94\n65#1:96,6\n65#1:103\n54#1:75\n56#1:84\n57#1:93\n65#1:102\n54#1:77\n56#1:86\n57#1:95\n65#1:104\n*E\n")
public final class DeleteMyAdsViewModelFactory implements ViewModelProvider.Factory, KoinComponent {
    public static final int $stable = 8;

    /**
     * Passed to both repositories and also handed directly to every view model created here.
     */
    @NotNull
    private final PersistenceStore dbAdapter;

    @NotNull
    private final FeedRepo feedRepo;

    @NotNull
    private final AdsFavoriteRepo adsFavoriteRepo;

    @NotNull
    private final AdsFavoriteUseCase adsFavoriteUseCase;

    /**
     * Implements KoinComponent so the static initializer can reach Koin through it before any
     * factory instance exists.
     */
    @NotNull
    public static final TitleConstants Companion = new TitleConstants(null);

    /**
     * Assigned once, in the static block, from a string resource, so every view model from every
     * factory instance gets the same text.
     */
    @NotNull
    private static final String AD_TITLE_IF_UNSPECIFIED;

    public static final class TitleConstants implements KoinComponent {
        private TitleConstants() {
        }

        public TitleConstants(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getAD_TITLE_IF_UNSPECIFIED() {
            return DeleteMyAdsViewModelFactory.AD_TITLE_IF_UNSPECIFIED;
        }

        @Override // unnamed.KoinComponent
        @NotNull
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }
    }

    static {
        TitleConstants companion = Companion;
        Scope scope;
        // Uses the companion's own scope if it is a scope component, otherwise Koin's root scope;
        // the same rule is applied for each lookup in create().
        boolean isScopeComponent = (Object) companion instanceof KoinScopeComponent;
        if (isScopeComponent) {
            scope = ((KoinScopeComponent) (Object) companion).getScope();
        } else {
            scope = companion.getKoin().getScopeRegistry().getRootScope();
        }
        // Koin's get fails when no Context definition is registered, which would make class
        // initialization fail; the resources are read in the Context's configuration at that
        // moment and never refreshed.
        String msg = ((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getResources().getString(ResourceIds.StringIds.eraseProductTitle);
        // Throws if getString returned null, so the field is never null.
        Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        AD_TITLE_IF_UNSPECIFIED = msg;
    }

    public DeleteMyAdsViewModelFactory(@NotNull HzUserSettings hzUserSettings, @NotNull PersistenceStore dbAdapter, @NotNull TrackersHolder fbEventsTracker) {
        Intrinsics.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        Intrinsics.checkNotNullParameter(dbAdapter, "dbAdapter");
        Intrinsics.checkNotNullParameter(fbEventsTracker, "fbEventsTracker");
        this.dbAdapter = dbAdapter;
        ApiHolder.Companion apiHolder = ApiHolder.Companion;
        FeedRepo feedRepo = new FeedRepo(apiHolder.getInstance().getMergedApi(), hzUserSettings, dbAdapter, RepoSupport.INSTANCE, FeedItemsCacheStore.INSTANCE, "HOMEPAGE_DISCOVERY");
        this.feedRepo = feedRepo;
        CapiService capiV3Service = apiHolder.getInstance().getMergedApi().getCapiService();
        MergedApi mergedApi = apiHolder.getInstance().getMergedApi();
        // Fails the constructor before the favorites repository is built if the merged API has no
        // CAPI service.
        Intrinsics.checkNotNull(capiV3Service);
        // 192 and 16 are Kotlin default-argument masks for the trailing parameters
        AdsFavoriteRepo adsFavoriteRepo = new AdsFavoriteRepo(dbAdapter, hzUserSettings, mergedApi, capiV3Service, RepoSupport.INSTANCE, FeedItemsCacheStore.INSTANCE, null, null, 192, null);
        this.adsFavoriteRepo = adsFavoriteRepo;
        // Built last because it needs both repositories; sharing them keeps the use case and the
        // factory's getters pointing at the same repository objects.
        this.adsFavoriteUseCase = new AdsFavoriteUseCase(hzUserSettings, adsFavoriteRepo, feedRepo, fbEventsTracker, null, 16, null);
    }

    @Override  // androidx.lifecycle.ViewModelProvider.Factory
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked, and the result is always a DeleteMyAdsViewModel, so
        // this factory suits only that class; the three Koin lookups run on every call and fail
        // the same way as the Context lookup if a definition is missing.
        DeleteMyAdsViewModel model = new DeleteMyAdsViewModel(DeleteMyAdsViewModelFactory.AD_TITLE_IF_UNSPECIFIED, (MyAdsApi) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : this.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(MyAdsApi.class), null, null), this.adsFavoriteUseCase, (MyAdsState) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : this.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(MyAdsState.class), null, null), (AnalyticsTracker) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : this.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), this.dbAdapter);
        return (T) model;
    }

    @NotNull
    public final PersistenceStore getDbAdapter() {
        return this.dbAdapter;
    }

    @NotNull
    public final FeedRepo getFeedRepo() {
        return this.feedRepo;
    }

    @Override  // unnamed.KoinComponent
    @NotNull
    public Koin getKoin() {
        // Every Koin lookup in the static block and in create() goes through this, via the
        // interface's default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
