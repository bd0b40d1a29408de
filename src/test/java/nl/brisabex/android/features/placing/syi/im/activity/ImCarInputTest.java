/*
 * Takes Instant Match from a picked photo to the car input screen and back, against a backend
 * seeded with a car category and one car ad. The class adds category 91, its child 9101 and ad c1
 * in 9101, whose picture is the same generated image the test later picks. The test logs in,
 * grants the media permissions, runs the startup jobs and waits until 9101 is cached. It then
 * opens ImActivity through its navigation intent and answers each started request by hand: first
 * the album picker, then ImCarInputActivity, whose own result is forwarded back. Finally it polls
 * ImActivity for the car and the valuation the server returns for the plate.
 */
package nl.brisabex.android.features.placing.syi.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * J20 with a car: the photo looks like a car ad's picture, so Instant Match asks for the licence plate and mileage
 * (ImCarInputActivity); the server finds the plate in its register and the screen shows the car and its valuation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImCarInputTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        // The third argument is null for 91 and 91 for 9101, which places Volkswagen under the car
        // category.
        server.store().addCategory(new Store.Category(91, "Personenauto's", null));
        server.store().addCategory(new Store.Category(9101, "Volkswagen", 91));
        server.store().addAd(new Store.Ad("c1", "Volkswagen Polo", "Weinig gereden.", 900_000, "FIXED", 9101, "1002",
            "/images/c1.jpg", "3511CD", 52.09, 5.12, 1_760_000_000_000L, 3));
        // The stored picture is built from the same colours as the file picked below, so the
        // picked photo matches a picture of an ad in a car category.
        server.store().addAdPicture("c1", InstantMatchPlaceAdTest.photo(Color.WHITE, Color.BLACK));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void thePlateGivesTheCar() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so opening Instant Match does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        InstantMatchPlaceAdTest.runStartupJobs();
        // Waiting for 9101 makes sure the startup jobs have filled the category cache before the
        // screen opens.
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(9101) != null));
        File picked = new File(app.getCacheDir(), "auto.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(InstantMatchPlaceAdTest.photo(Color.WHITE, Color.BLACK));
        }

        Intent open = NavigationActionsSyi.openIm();
        // Setting the resolved class name makes the intent explicit for Robolectric while still
        // checking that the manifest maps the navigation action to a screen.
        open.setClassName(app, app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        try (ActivityController<ImActivity> controller = Robolectric.buildActivity(ImActivity.class, open)) {
            controller.setup();
            ImActivity activity = controller.get();
            // The first request ImActivity starts is the album picker; the reply carries the
            // picked file under selected_urls.
            ShadowActivity.IntentForResult albums = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(albums.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_urls", new ArrayList<>(List.of(Uri.fromFile(picked).toString()))));

            // A one-element array lets the lambda keep the request it polled, which a plain local
            // could not, since lambdas capture only effectively final variables.
            ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
            // getNextStartedActivityForResult removes what it returns, so the request has to be
            // kept on the first non-null poll.
            assertTrue("the car's details are asked for", VipScreens.waitUntil(
                () -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
            assertEquals(ImCarInputActivity.class.getName(), asked[0].intent.getComponent().getClassName());
            try (ActivityController<ImCarInputActivity> input = Robolectric.buildActivity(ImCarInputActivity.class, asked[0].intent)) {
                input.setup();
                ImCarInputActivity screen = input.get();
                ((EditText) screen.findViewById(R.id.editTextLicensePlate)).setText("ab12cd");
                ((EditText) screen.findViewById(R.id.editTextMileage)).setText("84000");
                // The plate was typed in lower case without dashes and the mileage as plain
                // digits; calculate is still expected to accept them.
                screen.findViewById(R.id.calculateValueButton).performClick();
                assertTrue(screen.isFinishing());
                // Accepted input finishes the screen with RESULT_OK and a result intent.
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
                // The input screen's result intent is forwarded to ImActivity under the same
                // request, as the system would deliver it.
                shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            }

            View car = activity.findViewById(R.id.carDetailsWidget);
            // The shown model comes from the plate lookup, not from the seeded ad titled
            // Volkswagen Polo.
            assertTrue("the server's car shows", VipScreens.waitUntil(
                () -> car.isShown() && VipScreens.find(car, "Volkswagen Golf 1.4 TSI") != null));
            View price = activity.findViewById(R.id.priceWidget);
            // The valuation is matched as displayed text inside the price widget.
            assertTrue("with its valuation", VipScreens.waitUntil(() -> VipScreens.find(price, "12.450") != null));
        }
    }
}
