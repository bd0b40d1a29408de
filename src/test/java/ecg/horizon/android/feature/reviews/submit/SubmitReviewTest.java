/*
 * Follows a review from the conversation screen to the server and on to the seller's profile.
 * Messages are seeded and a user logs in, and then the conversation activity is built and its
 * toolbar review item clicked. The intent this starts is resolved through the manifest and used to
 * build the review screen. The score and question pages are driven through the shared next button,
 * with waitFor polling, until the store holds the review and the thanks screen has been started.
 * Last, the seller profile is built and its review-count text is compared with the plural resource
 * for one review.
 */
package ecg.horizon.android.feature.reviews.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;
import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J38: a logged-in buyer taps "review" in the conversation's toolbar, gives four stars on the review screen (the
 * stars animate and stop) and goes through the questions; the server stores the review, the thanks screen follows and
 * the seller's profile shows the review.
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
    public void aReviewStartedFromTheConversationShowsOnTheSellersProfile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // One message from each user in conversation c1 gives the conversation a reply to show;
        // the test waits for that reply before it uses the toolbar.
        server.store().messaging().addMessage("c1", "1001", "Is de tafel nog te koop?", null, System.currentTimeMillis());
        server.store().messaging().addMessage("c1", "1002", "Ja, kom maar kijken", null, System.currentTimeMillis());
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        // Login finishes in the background; the test waits until a current user id is stored.
        waitFor(() -> MpSettings.getCurrentUserId() != null);

        Intent open;
        try (ActivityController<SingleConversationActivity> chat = Robolectric.buildActivity(SingleConversationActivity.class,
                NavigationActionsChat.INSTANCE.openConversation("c1", null, false)).setup().visible()) {
            // The wait covers both the loaded message text and the review item's visibility.
            waitFor(() -> ChatScreens.find(VipScreens.screen(chat.get()), "Ja, kom maar kijken") != null
                && VipScreens.toolbarMenu(chat.get()).findItem(R.id.reviews).isVisible());
            // waitFor returns whether or not its condition held, so visibility is asserted
            // explicitly.
            assertTrue("the conversation offers a review", VipScreens.toolbarMenu(chat.get()).findItem(R.id.reviews).isVisible());
            // The shadow records the started intent instead of launching a screen; the intent is
            // taken before the controller closes.
            shadowOf(chat.get()).clickMenuItem(R.id.reviews);
            open = shadowOf(chat.get()).getNextStartedActivity();
        }
        // The action is resolved through the manifest and set as the explicit class, so the built
        // activity receives the same extras the conversation sent.
        open.setClassName(application, application.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        try (ActivityController<SubmitReviewActivity> screen = Robolectric.buildActivity(SubmitReviewActivity.class, open)
                .setup().visible()) {
            SubmitReviewActivity activity = screen.get();
            // The score page is a fragment; page returns it only once its view exists, which the
            // star click needs.
            waitFor(() -> page(activity, ReviewScoreFragment.class) != null);
            // Taps the fourth star, for a score of 4.
            page(activity, ReviewScoreFragment.class).requireView().findViewById(R.id.submitRatingView4).performClick();
            TextView next = activity.findViewById(R.id.moveNext);
            // Each press of next waits for the button to report enabled; two presses carry the
            // wizard past the score and the questions to submission.
            waitFor(next::isEnabled);
            next.performClick();
            waitFor(next::isEnabled);
            next.performClick();
            // The submission reaches the store asynchronously, so the store is polled before the
            // score is read.
            waitFor(() -> !server.store().accounts().reviewsOf("1002").isEmpty());
            assertEquals(4.0, server.store().accounts().reviewsOf("1002").get(0).score(), 0.0);
            // Once the review screen is finishing, its started-activity queue is read to find the
            // thanks screen.
            waitFor(activity::isFinishing);
            assertEquals(ThanksForReviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        try (ActivityController<SellerProfileActivity> profile = Robolectric.buildActivity(SellerProfileActivity.class,
                SellerProfileActivity.Companion.showForUser(application, "1002")).setup()) {
            TextView reviews = profile.get().findViewById(R.id.sellerProfileUserReviewsNumberText);
            // The expected text comes from the plural resource for a count of 1, so it matches
            // whatever locale the resources resolve to.
            String expected = application.getResources()
                .getQuantityString(R.plurals.sellerProfileNumberOfUserReviews, 1, 1);
            // The profile fills its count after loading; waitFor polls until the text matches, and
            // the assertion below reports the actual text if it never does.
            waitFor(() -> expected.contentEquals(reviews.getText()));
            assertEquals(expected, reviews.getText().toString());
        }
    }

    /**
     * Returns the first fragment of the given type whose view has been created, or null while none
     * has, so callers can poll for a page.
     */
    private static <T extends Fragment> T page(SubmitReviewActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 50 ms between checks, and
     * idles once more at the end so that work posted during the last check runs. It returns
     * nothing, so callers assert the condition themselves.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
