/*
 * Calls the my-ads Retrofit interface from Java against the shared BackendServer, while logged in
 * as user 1001. The expected active list is worked out from the Store's end dates and compared
 * with what getMyAds returns. The test then deletes one ad and tries to hide ads, checking each
 * outcome directly in the Store.
 */
package com.evtetec.android.feature.mympvertical.myads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Repo.MyAdsResult;
import unnamed.MyAdsUpdateResponse;

/** The my-ads API of the My MP hub (J26), through the app's own Retrofit, on the server's data for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsApiTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void myActiveAdsComeFromTheServerAndDeletingOneTakesItOff() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // The interface is built on the Retrofit instance that Koin provides to the app, not on a
        // separate client.
        MyAdsApi api = ((Retrofit) KoinJavaComponent.get(Retrofit.class)).create(MyAdsApi.class);
        long now = System.currentTimeMillis();
        server.store().extendAd("m1", now);
        server.store().extendAd("m5", now);
        // Active means an end date after now, so only m1 and m5, which were just extended,
        // qualify. The other ads of user 1001 do not.
        List<String> active = server.store().adsOf("1001").stream()
            .filter(ad -> server.store().endDate(ad.urn()) > now).map(Store.Ad::urn).collect(Collectors.toList());
        assertEquals(List.of("m1", "m5"), active);

        // getMyAds is a suspend function, so runBlocking drives it from Java, and the continuation
        // is passed as the last argument.
        Response<MyAdsResult> page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> api.getMyAds("active", 0, 30, true, c));
        assertTrue(page.isSuccessful());
        assertEquals(active, page.body().getMyAds().stream().map(ad -> ad.urn).collect(Collectors.toList()));
        // The total count must equal the number of active ads, which is 2, not the number of all
        // the user's ads.
        assertEquals(Integer.valueOf(active.size()), page.body().getMyAdsTotalCount());

        String gone = active.get(0);
        Response<MyAdsUpdateResponse> deleted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> api.deleteMyAds(new MyAdsApi.DeleteMyAdsBody(List.of(gone), 2), c));
        assertTrue(deleted.isSuccessful());
        // The store returns null for the deleted urn, which shows the delete reached the server.
        assertEquals(null, server.store().ad(gone));

        Response<MyAdsUpdateResponse> hideActive = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> api.deleteMyInactiveAds(new MyAdsApi.DeleteMyInactiveAdsBody(java.util.Set.of(active.get(1))), c));
        // active.get(1) is still running, so hiding it as inactive must fail and leave the ad in
        // the store.
        assertFalse("an active ad is not hidden", hideActive.isSuccessful());
        assertEquals(active.get(1), server.store().ad(active.get(1)).urn());
        Response<MyAdsUpdateResponse> hideEnded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> api.deleteMyInactiveAds(new MyAdsApi.DeleteMyInactiveAdsBody(java.util.Set.of("m3")), c));
        assertTrue("my ended ad is taken off my list", hideEnded.isSuccessful());
        assertEquals(null, server.store().ad("m3"));
    }
}
