package ecg.horizon.android.feature.reviews.submit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J38: a logged-in buyer answers the review questions of a conversation (the submit screen's view model, from
 * the reviews Koin module); the server stores the review and the seller's profile shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitReviewTest {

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
    public void aSubmittedReviewShowsOnTheSellersProfile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        waitFor(() -> MpSettings.getCurrentUserId() != null);

        SubmitReviewViewModel review = KoinJavaComponent.get(SubmitReviewViewModel.class, null,
            () -> ParametersHolderKt.parametersOf("c1"));
        review.getReviewRequest().observeForever(answer -> { });
        waitFor(() -> review.getReviewQuestionState() != null);
        review.setNewQuestion(0);
        review.setOverallRating(4);
        review.getPostReviewResponse().observeForever(answer -> { });
        review.postReview();
        waitFor(() -> !server.store().accounts().reviewsOf("1002").isEmpty());
        assertEquals(4.0, server.store().accounts().reviewsOf("1002").get(0).score(), 0.0);

        try (ActivityController<SellerProfileActivity> profile = Robolectric.buildActivity(SellerProfileActivity.class,
                SellerProfileActivity.Companion.showForUser(application, "1002")).setup()) {
            TextView reviews = profile.get().findViewById(R.id.sellerProfileUserReviewsNumberText);
            String expected = application.getResources()
                .getQuantityString(R.plurals.sellerProfileNumberOfUserReviews, 1, 1);
            waitFor(() -> expected.contentEquals(reviews.getText()));
            assertEquals(expected, reviews.getText().toString());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
