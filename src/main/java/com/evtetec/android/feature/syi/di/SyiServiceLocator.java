/*
 * Builds the SYI feature's shared services once, in a static initializer, and exposes them through
 * the ServiceAccessor held in Companion. The initializer gets its collaborators from Koin. From
 * them it builds one HTTP call factory out of a tracking chain interceptor, an analytics
 * interceptor and a header interceptor. It then uses that factory to create the ad, lp and barcode
 * API services, and stores the category cache, the settings and an IO coroutine context alongside
 * them. Every field is static, so all callers share one set of instances, and the setters replace
 * them for the whole process. Koin must already be started when this class is first touched,
 * because class initialization performs every lookup.
 */
package com.evtetec.android.feature.syi.di;

import android.content.Context;

import com.evtetec.android.core.base.settings.DebugSettings;
import com.evtetec.android.core.base.settings.HzSettings;
import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.core.networking.useragent.UserAgentProvider;
import com.evtetec.android.core.utils.category.CategoryCache;
import com.evtetec.android.feature.syi.barcode.BarcodeApi;
import com.evtetec.android.feature.syi.lp.LpApi;

import kotlin.coroutines.CoroutineContext;

import org.koin.core.Koin;

import unnamed.AdRequests;
import unnamed.AnalyticsInterceptor;
import unnamed.AnalyticsTracker;
import unnamed.ApiHostProvider;
import unnamed.ApiServiceFactory;
import unnamed.AppVersionProvider;
import unnamed.CapiHeaderInterceptor;
import unnamed.ChainInterceptor;
import unnamed.CoroutineDispatchers;
import unnamed.DefaultConstructorMarker;
import unnamed.HttpCall;
import unnamed.KeyValueStateStore;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NetworkClientBuilder;
import unnamed.NetworkingIdentifierProvider;
import unnamed.NotNull;
import unnamed.Qualifier;
import unnamed.Qualifiers;
import unnamed.Reflection;
import unnamed.RefreshTokenProvider;
import unnamed.SourceDebugExtension;
import androidx.compose.runtime.internal.StabilityInferred;
import unnamed.SyiSettings;
import unnamed.TenantInfoProvider;

/**
 * Service locator for SYI.
 */
@StabilityInferred(parameters = 1)
@SourceDebugExtension("SMAP\nSyi2Di.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Syi2Di.kt\ncom/horizon/android/feature/syi/di/PublicDependencies\n+ 2 KoinComponent.kt\norg/koin/core/component/KoinComponentKt\n+ 3 Scope.kt\norg/koin/core/scope/Scope\n+ 4 Koin.kt\norg/koin/core/Koin\n*L\n1#1,318:1\n41#2,6:319\n48#2:326\n41#2,6:328\n48#2:335\n41#2,6:337\n48#2:344\n41#2,6:346\n48#2:353\n41#2,6:355\n48#2:362\n41#2,6:364\n48#2:371\n41#2,6:373\n48#2:380\n41#2,6:382\n48#2:389\n41#2,6:391\n48#2:398\n41#2,6:400\n48#2:407\n41#2,6:409\n48#2:416\n41#2,6:418\n48#2:425\n41#2,6:427\n48#2:434\n41#2,6:436\n48#2:443\n41#2,6:445\n48#2:452\n41#2,6:454\n48#2:461\n41#2,6:463\n48#2:470\n136#3:325\n136#3:334\n136#3:343\n136#3:352\n136#3:361\n136#3:370\n136#3:379\n136#3:388\n136#3:397\n136#3:406\n136#3:415\n136#3:424\n136#3:433\n136#3:442\n136#3:451\n136#3:460\n136#3:469\n108#4:327\n108#4:336\n108#4:345\n108#4:354\n108#4:363\n108#4:372\n108#4:381\n108#4:390\n108#4:399\n108#4:408\n108#4:417\n108#4:426\n108#4:435\n108#4:444\n108#4:453\n108#4:462\n108#4:471\n*S KotlinDebug\n*F\n+ 1 Syi2Di.kt\ncom/horizon/android/feature/syi/di/PublicDependencies\n*L\n269#1:319,6\n269#1:326\n271#1:328,6\n271#1:335\n276#1:337,6\n276#1:344\n277#1:346,6\n277#1:353\n278#1:355,6\n278#1:362\n279#1:364,6\n279#1:371\n280#1:373,6\n280#1:380\n281#1:382,6\n281#1:389\n282#1:391,6\n282#1:398\n283#1:400,6\n283#1:407\n284#1:409,6\n284#1:416\n285#1:418,6\n285#1:425\n288#1:427,6\n288#1:434\n289#1:436,6\n289#1:443\n290#1:445,6\n290#1:452\n291#1:454,6\n291#1:461\n293#1:463,6\n293#1:470\n269#1:325\n271#1:334\n276#1:343\n277#1:352\n278#1:361\n279#1:370\n280#1:379\n281#1:388\n282#1:397\n283#1:406\n284#1:415\n285#1:424\n288#1:433\n289#1:442\n290#1:451\n291#1:460\n293#1:469\n269#1:327\n271#1:336\n276#1:345\n277#1:354\n278#1:363\n279#1:372\n280#1:381\n281#1:390\n282#1:399\n283#1:408\n284#1:417\n285#1:426\n288#1:435\n289#1:444\n290#1:453\n291#1:462\n293#1:471\n*E\n")
public final class SyiServiceLocator {
    public static final int $stable = 0;

    // Created first in the static block, because every Koin lookup there goes through its
    // getKoin().
    @NotNull
    public static final SyiServiceLocator.ServiceAccessor Companion;
    // The same tracker object is wrapped by the AnalyticsInterceptor built below, so the stored
    // tracker and the one used for request analytics are identical.
    @NotNull
    private static AnalyticsTracker analyticsTracker;
    // All three ApiServiceFactory instances in the static block share this factory. No accessor
    // reads or replaces it, so setApi and the other setters leave it as built.
    @NotNull
    private static HttpCall.Factory apiCallFactory;
    @NotNull
    private static AdRequests api;
    @NotNull
    private static LpApi lpApi;
    @NotNull
    private static BarcodeApi barcodeApi;
    @NotNull
    private static CategoryCache categoryCache;
    @NotNull
    private static CoroutineContext ioContext;
    // This field is final and has no setter, unlike the other services. It therefore stays the
    // instance resolved during class initialization.
    @NotNull
    private static final SyiSettings settings;

    static {
        Companion = new SyiServiceLocator.ServiceAccessor((DefaultConstructorMarker) null);
        // Every lookup in this block has the same form. ServiceAccessor does not implement
        // KoinScopeComponent, so the instanceof test is false and the type is resolved from the
        // root scope of the Koin instance, with no qualifier and no parameters. If a type has no
        // definition there, class initialization fails and the class cannot be used.
        analyticsTracker = (AnalyticsTracker) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);

        // This is the only lookup in the block that uses a name. A ChainInterceptor registered
        // without the trackingInterceptor qualifier will not match it.
        Qualifier qualifier = Qualifiers.named("trackingInterceptor");
        ChainInterceptor chainInterceptor = (ChainInterceptor) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ChainInterceptor.class), qualifier, null);
        // Wraps the tracker stored just above, so this line must run after the analyticsTracker
        // assignment.
        AnalyticsInterceptor analyticsInterceptor = new AnalyticsInterceptor(analyticsTracker);

        // CapiHeaderInterceptor start:
        Context applicationContext = (Context) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // This and the next lookups gather the ten collaborators that the header interceptor
        // needs. Each one is resolved separately from the root scope.
        HzSettings hzSettings = (HzSettings) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(HzSettings.class), null, null);
        DebugSettings debugSettings = (DebugSettings) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(DebugSettings.class), null, null);
        HzUserSettings hzUserSettings = (HzUserSettings) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(HzUserSettings.class), null, null);
        AppVersionProvider appVersionProvider = (AppVersionProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AppVersionProvider.class), null, null);
        TenantInfoProvider tenantInfoProvider = (TenantInfoProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(TenantInfoProvider.class), null, null);
        RefreshTokenProvider refreshTokenProvider = (RefreshTokenProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(RefreshTokenProvider.class), null, null);
        NetworkingIdentifierProvider networkingIdentifierProvider = (NetworkingIdentifierProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(NetworkingIdentifierProvider.class), null, null);
        UserAgentProvider userAgentProvider = (UserAgentProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(UserAgentProvider.class), null, null);
        KeyValueStateStore keyValueStateStore = (KeyValueStateStore) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(KeyValueStateStore.class), null, null);

        // The arguments are passed by position and must follow the constructor's parameter order.
        // Note that debugSettings goes before hzSettings even though it was resolved after it.
        CapiHeaderInterceptor capiHeaderInterceptor = new CapiHeaderInterceptor(
                applicationContext,
                debugSettings,
                hzSettings,
                hzUserSettings,
                appVersionProvider,
                tenantInfoProvider,
                refreshTokenProvider,
                networkingIdentifierProvider,
                userAgentProvider,
                keyValueStateStore);
        // capiHeaderInterceptor stop.

        apiCallFactory = new NetworkClientBuilder(chainInterceptor, analyticsInterceptor, capiHeaderInterceptor, null, 8, null).buildCallFactory();
        // Each API service gets its own ApiServiceFactory with a freshly resolved ApiHostProvider.
        // All of them reuse apiCallFactory, so they share the same call factory and its
        // interceptors.
        ApiServiceFactory serviceFactory = new ApiServiceFactory(apiCallFactory, (ApiHostProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ApiHostProvider.class), null, null));
        // Stored in the field that getApi returns, so readers get this instance until setApi
        // replaces it.
        api = serviceFactory.newSyi2ApiService();

        // serviceFactory is reassigned here for the lp service. The same pattern repeats for the
        // barcode service below.
        serviceFactory = new ApiServiceFactory(apiCallFactory, (ApiHostProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ApiHostProvider.class), null, null));
        lpApi = serviceFactory.newLpApiService();
        serviceFactory = new ApiServiceFactory(apiCallFactory, (ApiHostProvider) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ApiHostProvider.class), null, null));
        barcodeApi = serviceFactory.newBarcodeApiService();
        // Resolved from Koin rather than built here. setCategoryCache can later replace it for
        // every caller.
        categoryCache = (CategoryCache) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(CategoryCache.class), null, null);
        // Not taken from Koin: it comes straight from CoroutineDispatchers, and setIoContext can
        // swap it.
        ioContext = CoroutineDispatchers.getIO();
        // Resolved last. As a final static field, it must be assigned exactly once, in this block.
        settings = (SyiSettings) ((Object) Companion instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) Companion).getScope()
                : Companion.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SyiSettings.class), null, null);
    }

    // Holds no state of its own: every getter and setter reads or writes a static field of the
    // outer class, so all callers see the same values. Implementing KoinComponent gives it the
    // getKoin() that the static initializer relies on.
    public static final class ServiceAccessor implements KoinComponent {

        private ServiceAccessor() {
        }

        @NotNull
        public final AdRequests getApi() {
            return SyiServiceLocator.api;
        }

        /**
         * Replaces the shared service for all later readers. The call factory and the other
         * services are not rebuilt. The null check reports the setter's generic parameter name.
         */
        public final void setApi(@NotNull AdRequests api) {
            Intrinsics.checkNotNullParameter(api, "<set-?>");
            SyiServiceLocator.api = api;
        }

        @NotNull
        public final LpApi getLpApi() {
            return SyiServiceLocator.lpApi;
        }

        /**
         * Like setApi, this swaps only the lp service. Any object a caller fetched earlier is
         * still held by that caller.
         */
        public final void setLpApi(@NotNull LpApi lpApi) {
            Intrinsics.checkNotNullParameter(lpApi, "<set-?>");
            SyiServiceLocator.lpApi = lpApi;
        }

        @NotNull
        public final BarcodeApi getBarcodeApi() {
            return SyiServiceLocator.barcodeApi;
        }

        public final void setBarcodeApi(@NotNull BarcodeApi barcodeApi) {
            Intrinsics.checkNotNullParameter(barcodeApi, "<set-?>");
            SyiServiceLocator.barcodeApi = barcodeApi;
        }

        @NotNull
        public final CategoryCache getCategoryCache() {
            return SyiServiceLocator.categoryCache;
        }

        /**
         * Replaces the cache that every later getCategoryCache call returns. A null argument is
         * rejected before the field changes.
         */
        public final void setCategoryCache(@NotNull CategoryCache cache) {
            Intrinsics.checkNotNullParameter(cache, "<set-?>");
            SyiServiceLocator.categoryCache = cache;
        }

        @NotNull
        public final CoroutineContext getIoContext() {
            return SyiServiceLocator.ioContext;
        }

        /**
         * Changes the context that later readers of getIoContext receive. Work already started
         * with the old context is not affected by this assignment.
         */
        public final void setIoContext(@NotNull CoroutineContext context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            SyiServiceLocator.ioContext = context;
        }

        @NotNull
        public final SyiSettings getSettings() {
            return SyiServiceLocator.settings;
        }

        @Override // unnamed.KoinComponent
        @NotNull
        public Koin getKoin() {
            // Delegates to KoinComponent's default helper, which returns the global Koin context.
            // It runs during the outer class's initialization, so it must not depend on any of
            // that class's fields.
            return KoinComponent.KoinComponentHelper.getKoin(this);
        }

        /**
         * Ignores its marker argument and forwards to the private constructor, which lets the
         * outer class's static block create the instance.
         */
        public /* synthetic */ ServiceAccessor(DefaultConstructorMarker marker) {
            this();
        }
    }
}
