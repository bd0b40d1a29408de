/*
 * Exercises ReserveAdService in two steps against the shared backend, after logging in. reserveAd
 * is called first and is only checked for scheduling a job that ReserveAdService serves. The work
 * is then handed to onHandleWork directly, in the form reserveAd builds, and the server's store is
 * polled until m1 is reserved.
 */
package nl.brisabex.android.features.placing.ryi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.io.IOException;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reserving my ad (J25): the reserve job tells the server, which then holds the ad as reserved. */
@RunWith(RobolectricTestRunner.class)
public class ReserveAdServiceTest {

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
    public void reservingMyAdMarksItReservedOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // Reserves m1 in category 101, with MYMP as the analytics category that also travels in
        // the work intent.
        ReserveAdService.Companion.reserveAd(app, "m1", 101, GAEventCategory.MYMP);
        // The job is looked up by id 1004, the id the test expects reserveAd to schedule under;
        // getPendingJob returns null when no such job is pending, so the next line would fail.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1004);
        assertEquals(ReserveAdService.class.getName(), job.getService().getClassName());

        // The scheduler keeps no work items, so the job's work is handed over as reserveAd packs it.
        UpdateAdData reserved = new UpdateAdData();
        reserved.categoryId = 101;
        // forReserved is the price update after which the server is expected to report price type
        // RESERVED.
        reserved.priceUpdate = UpdateAdData.PriceUpdate.forReserved();
        Intent work = new Intent(app, ReserveAdService.class).putExtra(ReserveAdService.AD_URN, "m1")
            .putExtra(ReserveAdService.AD_DATA, reserved).putExtra("GAEventCategory", GAEventCategory.MYMP);
        // create() runs the service's onCreate before onHandleWork is called on the test thread.
        ReserveAdService service = Robolectric.buildService(ReserveAdService.class).create().get();
        service.onHandleWork(work);

        // Polled, since the update may reach the server after onHandleWork returns.
        assertTrue("the server holds my ad as reserved",
            VipScreens.waitUntil(() -> "RESERVED".equals(server.store().ad("m1").priceType())));
        // The stored price is also expected to be 12500 cents after reserving.
        assertEquals(12500, server.store().ad("m1").priceCents());
    }
}
