/*
 * Checks MyAds4Repo against the shared local backend and an in-memory SQLite database holding one
 * draft. The test logs in, makes m1 and m5 the active ads on the server, builds the repository
 * from the app's Koin Retrofit and calls its suspend method getAds through runBlocking. The first
 * call asks for active ads and also checks the tab list, where the drafts tab comes first and
 * counts the rows in the database. The second call asks for drafts and expects them to be read
 * back from that database.
 */
package nl.brisabex.android.features.placing.mymp.myads4;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.core.datamodel.resource.Resource;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.feature.mympvertical.myads4.MyAdsApi;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Repo.MyAdsResult;
import nl.brisabex.android.persistence.Syi2Dao;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/** The my-ads page's repository (J26): the server's ads of one status, with the local drafts as the first tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAds4RepoTest {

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
    public void myActiveAdsComeWithTheDraftsTabFirstAndDraftsComeFromTheDatabase() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        long now = System.currentTimeMillis();
        // extendAd is run at the current time for m1 and m5, the two ads the active list is then
        // expected to hold, in that order.
        server.store().extendAd("m1", now);
        server.store().extendAd("m5", now);
        // A null path gives an in-memory database, so the draft exists only for this test and
        // nothing else counts towards the drafts tab.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The draft is stored as JSON with a title and a price; insertOrUpdateDraft returns the id
        // that the draft's urn is later compared with.
        long draftId = new Syi2Dao(db).insertOrUpdateDraft(
            new Syi2Dao.Record(null, "{\"map\":{\"form_title#nl_NL\":\"Fietsbel\",\"form_price\":250}}"));
        MyAdsApi api = ((Retrofit) KoinJavaComponent.get(Retrofit.class)).create(MyAdsApi.class);
        MyAds4Repo repo = new MyAds4Repo(api, db, BaseApplication.getStringProvider(), Dispatchers.getIO());

        // runBlocking bridges from Java into the suspend function: the lambda receives the
        // coroutine's continuation c and passes it as getAds's last argument.
        Resource<? extends MyAdsResult> active = BuildersKt.<Resource<? extends MyAdsResult>>runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> repo.getAds("active", 0, 30, true, c));
        assertEquals(ResourceStatus.SUCCESS, active.getStatus());
        assertEquals(List.of("m1", "m5"), active.getData().getMyAds().stream().map(ad -> ad.urn).collect(Collectors.toList()));
        assertEquals("active", active.getData().getMyAds().get(0).getStatus());
        List<MyAds4Repo.Tab> tabs = active.getData().getTabs();
        assertEquals("draft", tabs.get(0).getStatus());
        assertEquals("Concept", tabs.get(0).getTitle());
        // Count 1 matches the single draft inserted above.
        assertEquals(Integer.valueOf(1), tabs.get(0).getCount());
        assertEquals("active", tabs.get(1).getStatus());
        assertEquals(Integer.valueOf(2), tabs.get(1).getCount());

        Resource<? extends MyAdsResult> drafts = BuildersKt.<Resource<? extends MyAdsResult>>runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, c) -> repo.getAds("draft", 0, 30, false, c));
        MyAds4Repo.Ad draft = drafts.getData().getMyAds().get(0);
        // A local draft has no server urn, so its urn is the database id as text.
        assertEquals(String.valueOf(draftId), draft.urn);
        assertEquals("Fietsbel", draft.title);
        // form_price 250 in the stored JSON comes back as the price amount.
        assertEquals(Long.valueOf(250), draft.getPriceAmount());
    }
}
