/*
 * Checks the seller's reviews screen against an in-process backend. One review is put straight
 * into the server's store, and the screen is opened from the reviews navigation intent.
 * ChatScreens helpers then poll the view tree until the review's text appears. The server lives
 * for the whole class, and its base URL is published through the backend's system property.
 */
package ecg.horizon.android.feature.reviews.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J38: the reviews a seller received open from the app's reviews intent and list each review with its reviewer and ad. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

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
    public void listsTheReviewsOfTheSeller() throws Exception {
        // Seeds one review in conversation c1 about ad m2 between users 1001 and 1002, with a
        // single score of 4, so the screen has exactly one entry to fetch.
        server.store().accounts().addReview("c1", "m2", "1001", "1002", "BUYER",
            Map.of("communication", 4), List.of(), System.currentTimeMillis());
        // The ad's title is read from the store rather than written out, so the assertion follows
        // the seeded data.
        String adTitle = server.store().ad("m2").title();

        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent intent = NavigationActionsReviews.openReviews("1002", "Bram");
        // Confirms the manifest maps the reviews intent to this activity before the test builds
        // that class directly.
        assertEquals(ReviewsActivity.class.getName(),
            application.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<ReviewsActivity> controller = Robolectric.buildActivity(ReviewsActivity.class, intent).setup()) {
            Activity activity = controller.get();
            View content = activity.findViewById(android.R.id.content);
            // The list loads asynchronously; the wait holds until both the reviewer's name and the
            // ad title are found under the content view.
            assertTrue("the review shows", ChatScreens.waitUntil(
                () -> ChatScreens.find(content, "Anna") != null && ChatScreens.find(content, adTitle) != null));
            // The seller name passed in the intent must show in the header; it is checked once the
            // list has loaded.
            assertTrue("the header names the seller", ChatScreens.find(content, "Bram") != null);
        }
    }
}
