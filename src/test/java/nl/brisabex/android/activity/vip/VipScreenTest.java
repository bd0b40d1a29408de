package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.asq.AsqCannedMessagesDialogFragment;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.intentservice.BidDeletingIntentService;
import nl.brisabex.android.intentservice.BidPlacingIntentService;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.koin.core.context.GlobalContext;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The ad screen (J7) and what the user does on it: save the ad (J10), follow the seller (J11), bid (J13), ask the seller (J8). */
@RunWith(RobolectricTestRunner.class)
public class VipScreenTest {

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

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void opensTheAdAndShowsItsTitleAndDescription() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m1");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            assertNotNull("the ad screen shows the description",
                VipScreens.find(VipScreens.screen(controller.get()), ad.description()));
            assertNotNull("the ad screen shows the price", VipScreens.find(VipScreens.screen(controller.get()), "125,00"));
        }
    }

    @Test
    public void theFavouriteButtonSavesTheAdOnTheServerAndRemovesItAgain() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            MenuItem favourite = VipScreens.toolbarMenu(controller.get()).findItem(R.id.favorite);
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            assertTrue("the ad shows as saved", VipScreens.waitUntil(
                () -> favourite.getTitle().toString().equals(controller.get().getString(R.string.favoriteRemove))));
            assertTrue("the server keeps the saved ad",
                VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title()));
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            assertTrue("the ad shows as not saved", VipScreens.waitUntil(
                () -> favourite.getTitle().toString().equals(controller.get().getString(R.string.favoriteAdd))));
            assertFalse("the server forgets the removed ad",
                VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title()));
        }
    }

    @Test
    public void tappingThePictureOpensTheAdsPhotosFullScreen() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m1");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            ViewPager pictures = VipScreens.screen(controller.get()).findViewById(R.id.imagePager);
            assertTrue("the ad shows its picture", VipScreens.waitUntil(() -> pictures.getChildCount() > 0));
            pictures.getChildAt(0).performClick();
            Intent viewer = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
            try (ActivityController<ImageViewerActivity> photos =
                     Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup()) {
                ViewPager pager = photos.get().findViewById(R.id.vipImagePager);
                assertEquals("one page per picture", 1, pager.getAdapter().getCount());
                assertNotNull("the counter shows the page", VipScreens.find(VipScreens.screen(photos.get()), "1/1"));
                assertTrue("the page shows the ad's picture", VipScreens.waitUntil(() -> pager.getChildCount() > 0
                    && String.valueOf(pager.getChildAt(0).getContentDescription()).endsWith(ad.pictureUrl())));
            }
        }
    }

    @Test
    public void theFollowButtonSavesTheSellerOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(controller.get()).findViewById(R.id.vipSaveSeller).performClick();
            assertTrue("the server keeps the followed seller", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/bff/favorites/v2/sellers", "1001").contains("\"1002\"")));
        }
    }

    @Test
    public void theBidButtonPlacesABidOnTheServerAndTheBidderCanTakeItBack() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        Application application = RuntimeEnvironment.getApplication();
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Intent placing = shadowOf(application).getNextStartedService();
            Robolectric.buildIntentService(BidPlacingIntentService.class, placing).create().startCommand(0, 1);
            assertTrue("the server lists the ad among the user's bids", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));

            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the ad screen holds the placed bid", VipScreens.waitUntil(
                () -> vip.currentItem().getBids() != null && !vip.currentItem().getBids().isEmpty()));
            String bidId = vip.currentItem().getBids().get(0).getBidId();
            Intent deleting = new Intent(application, BidDeletingIntentService.class)
                .putExtras(BidDeletingIntentService.getIntentParameters(bidId, true));
            Robolectric.buildIntentService(BidDeletingIntentService.class, deleting).create().startCommand(0, 2);
            assertTrue("the server forgets the bid", VipScreens.waitUntil(
                () -> !VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));
        }
    }

    @Test
    public void aCannedQuestionFromTheAdReachesTheSeller() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarMessage).performClick();
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the canned questions open", VipScreens.waitUntil(
                () -> vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG) != null));
            vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG).requireView()
                .findViewById(R.id.isItStillForSaleCannedMessage).performClick();
            String question = controller.get().getString(R.string.isItStillForSale);
            assertTrue("the seller's conversation about the ad holds the question", VipScreens.waitUntil(
                () -> server.store().accounts().conversations().stream()
                    .filter(c -> c.adUrn().equals(ad.urn()))
                    .flatMap(c -> server.store().messaging().messages(c.id()).stream())
                    .anyMatch(m -> m.text.contains(question))));
        }
    }
}
