/*
 * Puts a message from user 1002 in conversation c2 into the server's messaging store, then asks
 * the Koin-provided use case for the delete action on ad m1. The use case's buyer list feeds the
 * intent that opens the picker activity. Picking the buyer and tapping the review button must
 * start the review screen with the conversation, ad, name and direction as extras, and close the
 * picker.
 */
package com.evtetec.android.feature.mympvertical.reviewpicker;

import static nl.brisabex.android.activity.vip.VipScreens.waitUntil;
import static nl.brisabex.android.chat.ChatScreens.clickNode;
import static nl.brisabex.android.chat.ChatScreens.findNode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails;

import java.io.IOException;
import java.util.List;

import ecg.horizon.android.feature.reviews.submit.SubmitReviewActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SVipDeleteAction;

/**
 * J25, an ad deleted as sold through the app: the buyer review picker, opened with the intent the my-ads page sends,
 * lists the buyer who wrote to the seller about the ad on the server; picking him opens the review of that buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerReviewPickerTest {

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
    @SuppressWarnings("unchecked")
    public void thePickerListsTheBuyerFromTheServerAndPickingHimOpensHisReview() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The message exists before login, so the use case finds user 1002 as a buyer who wrote
        // about the ad.
        server.store().messaging().addMessage("c2", "1002", "Is de fiets nog te koop?", null, System.currentTimeMillis());
        VipScreens.logIn("anna@example.com", "welkom01");
        BuyerReviewPickerActionUseCase useCase = KoinJavaComponent.get(BuyerReviewPickerActionUseCase.class);
        SVipDeleteAction action = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> useCase.getReviewAction("m1", continuation));
        // The list is cast through List<?> because its declared element type differs from
        // BuyerDetails, and that is also why the method suppresses unchecked warnings.
        List<BuyerDetails> buyers = (List<BuyerDetails>) (List<?>) ((SVipDeleteAction.WithBuyerReviews) action).getBuyerDetails();

        Intent open = BuyerReviewPickerActivity.Companion.getBuyerReviewPickerScreen(buyers);
        // The intent is made explicit with the activity the package manager resolves, so
        // Robolectric can build exactly that activity from it.
        open.setClassName(application, application.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        try (ActivityController<BuyerReviewPickerActivity> controller =
                 Robolectric.buildActivity(BuyerReviewPickerActivity.class, open).setup()) {
            View screen = controller.get().getWindow().getDecorView();
            // findNode searches Compose nodes, not classic views; the test waits because the list
            // fills in asynchronously.
            assertTrue(waitUntil(() -> findNode(screen, "Bram") != null));
            assertNotNull(findNode(screen, "Is de fiets nog te koop?"));

            clickNode(screen, "Bram");
            assertTrue(waitUntil(() -> findNode(screen, "Schrijf een beoordeling") != null));
            clickNode(screen, "Schrijf een beoordeling");

            Intent review = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SubmitReviewActivity.class.getName(),
                application.getPackageManager().resolveActivity(review, 0).activityInfo.name);
            assertEquals("c2", review.getStringExtra("horizon.conversation.id"));
            assertEquals("m1", review.getStringExtra("horizon.ad.urn"));
            assertEquals("Bram", review.getStringExtra("horizon.other.user.name"));
            // The default passed here is true, so the check only passes if the picker set the
            // direction to false explicitly.
            assertFalse(review.getBooleanExtra("horizon.review.direction", true));
            // The picker finishes itself once it has handed over to the review screen.
            assertTrue(controller.get().isFinishing());
        }
    }
}
