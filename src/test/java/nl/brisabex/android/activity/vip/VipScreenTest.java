/*
 * Tests the ad screen against an in-process backend: what an ordinary ad and a car ad show, the
 * map, the buyer-protection sheet, seller reviews, saving, following, pictures, bids and messages
 * to the seller. Most tests log in, open an ad through VipScreens.open and then poll the view tree
 * or the backend store with VipScreens.waitUntil, because answers from the server arrive
 * asynchronously. Robolectric only records started services and activities, so the tests fetch the
 * recorded intent and build the service or activity themselves; within one test, successive bid
 * services get start ids 1 and 2. The store lives for the whole class, so tests that add ads or
 * reviews use their own ids, and Koin is stopped after every test.
 */
package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.evtetec.android.base.CategoriesConstants;
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource;
import com.evtetec.android.feature.admoderation.tipping.ReportAdFromVipTest;
import com.evtetec.android.feature.carinspection.CarInspectionActivity;
import com.evtetec.android.feature.compare.feature.compare.presentation.CompareTest;
import com.evtetec.android.feature.shipping.servicepoints.ServicePointsTest;
import com.evtetec.android.feature.vip.feature.shippingmodal.presentation.VipShippingInfoModalActivity;
import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.LocationActivity;
import nl.brisabex.android.activity.NapDescriptionActivity;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.intentservice.CategoriesJobIntentService;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.asq.AsqCannedMessagesDialogFragment;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipMessageBodyWidget;
import nl.brisabex.android.features.vip.BuyersProtectionSimpleInfoBottomSheet;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.intentservice.BidDeletingIntentService;
import nl.brisabex.android.intentservice.BidPlacingIntentService;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;
import unnamed.OpenCarInspection;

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
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The ad screen (J7) and what the user does on it: save the ad (J10), follow the seller (J11), bid (J13), ask or write to the seller (J8). */
@RunWith(RobolectricTestRunner.class)
public class VipScreenTest {

    /**
     * One server per class; its store keeps what earlier tests added.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Set before any test opens a screen, because app code finds the server through this
        // property.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Stopping the global Koin context lets the next test's application start it afresh.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void opensTheAdAndShowsItsTitleAndDescription() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m1");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            assertNotNull("the ad screen shows the description",
                VipScreens.find(VipScreens.screen(controller.get()), ad.description()));
            // The price of m1 is expected with a decimal comma, as 125,00.
            assertNotNull("the ad screen shows the price", VipScreens.find(VipScreens.screen(controller.get()), "125,00"));
        }
    }

    @Test
    public void aCarAdShowsItsAttributesPlaceCallButtonAndCarBlock() throws Exception {
        // The car test seeds its own data: the cars category, a child category the ad belongs to,
        // and a mileage attribute with its display name.
        Store store = server.store();
        store.addCategory(new Store.Category(CategoriesConstants.CARS_CATEGORY, "Auto's en motoren", null));
        store.addCategory(new Store.Category(9101, "Volkswagen", CategoriesConstants.CARS_CATEGORY));
        store.addAttribute(new Store.Attribute("mileage", "Kilometerstand", Map.of()));
        // The price is in cents. The attributes give a mileage, a condition code and a licence
        // plate, which the attribute list and the car block read.
        store.addAd(new Store.Ad("c1", "Volkswagen Golf 1.4 TSI", "Eerste eigenaar, dealeronderhouden.", 1_245_000, "FIXED",
            9101, "1002", "/images/c1.jpg", "3511CD", 52.09, 5.12, 1_760_000_000_000L, 3,
            Map.of("mileage", "150000", "condition", "31", "licensePlate", "AB12CD")));
        // The seller's phone number is what the call button must dial.
        store.accounts().setPhone("1002", "0612345678");
        store.setFeatureSwitch("BNL17474", true); // the car-inspection service
        VipScreens.logIn("anna@example.com", "welkom01");
        Application application = RuntimeEnvironment.getApplication();
        // The categories job loads the seeded categories into the app before the ad opens.
        VipScreens.runWork(CategoriesJobIntentService.class);
        ApiProvider.getInstance().getMergedApi().getLabsConfig();
        // Waits for the client to report the car-inspection switch on. The result is not asserted,
        // because the banner check below covers it.
        VipScreens.waitUntil(() -> MpApplication.getAbbaTestController().isFeatureSwitchEnabled("BNL17474"));
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open("c1", "Volkswagen Golf 1.4 TSI")) {
            View screen = VipScreens.screen(controller.get());
            assertTrue("the attributes show", VipScreens.waitUntil(() -> VipScreens.find(screen, "150000") != null));
            // The condition is expected as a display name rather than its raw code.
            assertNotNull("with the names of their values", VipScreens.find(screen, "Gebruikt"));
            assertEquals("the car block shows", View.VISIBLE, screen.findViewById(R.id.vipCarBlock).getVisibility());
            assertTrue("with the switch on the car-inspection preview shows", VipScreens.waitUntil(
                () -> screen.findViewById(R.id.vipCommunicationBanner).getVisibility() == View.VISIBLE));
            screen.findViewById(R.id.vipCarMileageVerified).performClick();
            Intent nap = shadowOf(controller.get()).getNextStartedActivity();
            // The mileage control starts an implicit intent. It is resolved through the package
            // manager and given the resolved component before the activity is built from it.
            nap.setComponent(new ComponentName(application, application.getPackageManager().resolveActivity(nap, 0).activityInfo.name));
            try (ActivityController<NapDescriptionActivity> page = Robolectric.buildActivity(NapDescriptionActivity.class, nap).setup()) {
                // The expected plate text comes from the app's own formatter, so the check follows
                // whatever format the app uses for plates.
                assertNotNull("the verified mileage opens its explanation for the car's plate", VipScreens.find(VipScreens.screen(page.get()),
                    LicensePlateInputController.createInstance(true).formatLicensePlate("AB12CD")));
            }

            assertNotNull("the place shows", VipScreens.find(screen, "Utrecht"));
            screen.findViewById(R.id.sellerLocation).performClick();
            Intent map = shadowOf(controller.get()).getNextStartedActivity();
            // The map intent is compared by the activity it resolves to, so an implicit intent
            // passes as well as an explicit one.
            assertEquals("the place opens the map", LocationActivity.class.getName(),
                application.getPackageManager().resolveActivity(map, 0).activityInfo.name);

            View call = screen.findViewById(R.id.vipButtonBarCall);
            assertEquals("the call button shows", View.VISIBLE, call.getVisibility());
            call.performClick();
            Intent dial = shadowOf(controller.get()).getNextStartedActivity();
            // The call button opens the dialer with the seller's number rather than placing the
            // call.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0612345678", dial.getDataString());
        }
    }

    @Test
    public void theMapStopsFollowingTheUserWhenLeft() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Fine location is granted, and both location and the network provider are enabled, so the
        // map can register for network updates.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf(application.getSystemService(LocationManager.class));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent map = new Intent(application, LocationActivity.class)
            .putExtra("location_extra_lat", 52.09).putExtra("location_extra_lon", 5.12);
        try (ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class, map).setup()) {
            // A registered network listener shows that the map follows the user once it is set up.
            assertFalse("the open map follows the user", locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
            // Pausing and stopping must unregister the listener. An empty listener list proves
            // that.
            controller.pause().stop();
            assertTrue("the map left behind stops", locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        }
    }

    @Test
    public void theBuyerProtectionLineOpensItsSheet() throws Exception {
        server.store().setAbSwitch("BNL11125", "B"); // buyer protection
        VipScreens.logIn("anna@example.com", "welkom01");
        ApiProvider.getInstance().getMergedApi().getLabsConfig();
        // The wait only paces the test until the client applies the switch; its result is not
        // asserted.
        VipScreens.waitUntil(() -> MpApplication.getAbbaTestController().isBuyerProtectionEnabled());
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View line = VipScreens.screen(controller.get()).findViewById(R.id.vipBpText);
            assertTrue("a shipped ad shows the buyer-protection line", VipScreens.waitUntil(() -> line.getVisibility() == View.VISIBLE));
            line.performClick();
            String title = controller.get().getString(R.string.buyerProtectionInfoSheetTitleExtraSecurity);
            // The sheet counts only once its fragment is found by tag, its dialog exists and the
            // dialog's window shows the title.
            assertTrue("the line opens the buyer-protection sheet", VipScreens.waitUntil(() -> {
                DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(BuyersProtectionSimpleInfoBottomSheet.TAG);
                return sheet != null && sheet.getDialog() != null
                    && CompareTest.texts(sheet.getDialog().getWindow().getDecorView()).contains(title);
            }));
        }
    }

    @Test
    public void theSellersReviewScoreOpensTheScoredReviews() throws Exception {
        // The review scores communication 4 and delivery 5, and the page is expected to show 9.0
        // on a ten-point scale. The review id differs from the next test's because both go into
        // the shared store.
        server.store().accounts().addReview("c9", "m4", "1001", "1002", "BUYER",
            Map.of("communication", 4, "delivery", 5), List.of(1), System.currentTimeMillis());
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View score = VipScreens.screen(controller.get()).findViewById(R.id.vipReviewsBlock);
            assertTrue("the ad shows its seller's review score", VipScreens.waitUntil(() -> score.getVisibility() == View.VISIBLE));
            score.performClick();
            Intent open = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ScoredReviewsActivity.class.getName(), open.getComponent().getClassName());
            try (ActivityController<ScoredReviewsActivity> reviews = Robolectric.buildActivity(ScoredReviewsActivity.class, open).setup()) {
                View page = VipScreens.screen(reviews.get());
                assertTrue("the page shows the seller's score out of 10", VipScreens.waitUntil(() -> VipScreens.find(page, "9.0") != null));
                // Communicatie is the display name of the communication category.
                assertNotNull("with its categories by name", VipScreens.find(page, "Communicatie"));
                ((RecyclerView) page.findViewById(R.id.reviewRecyclerView)).scrollToPosition(1);
                // Scrolling to position 1 makes the recycler lay out the review row, which sits
                // below the first item.
                assertTrue("and lists the review with its reviewer and what he liked", VipScreens.waitUntil(() ->
                    VipScreens.find(page, "Anna") != null && VipScreens.find(page, "Snelle reactie") != null));
            }
        }
    }

    @Test
    public void theScoredReviewsShowNoRowForACategoryThatIsNotScored() throws Exception {
        server.store().accounts().addReview("c8", "m4", "1001", "1002", "BUYER",
            Map.of("communication", 4, "delivery", 5), List.of(1), System.currentTimeMillis());
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View score = VipScreens.screen(controller.get()).findViewById(R.id.vipReviewsBlock);
            assertTrue("the ad shows its seller's review score", VipScreens.waitUntil(() -> score.getVisibility() == View.VISIBLE));
            score.performClick();
            Intent open = shadowOf(controller.get()).getNextStartedActivity();
            try (ActivityController<ScoredReviewsActivity> reviews = Robolectric.buildActivity(ScoredReviewsActivity.class, open).setup()) {
                View page = VipScreens.screen(reviews.get());
                assertTrue("the page shows the scored categories", VipScreens.waitUntil(() -> VipScreens.find(page, "Levering") != null));
                // Only scored categories fill a sub-score row. With two categories, row six is
                // GONE, not just invisible.
                assertEquals("the two categories take two of the six rows; the sixth stays hidden",
                    View.GONE, page.findViewById(R.id.reviewSubScore6).getVisibility());
            }
        }
    }

    @Test
    public void theCarInspectionPreviewsActionOpensTheCarInspectionScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent open = OpenCarInspection.openCarInspection(CarInspectionSource.VIP);
        // The car-inspection intent is implicit, so its resolved activity is pinned as the
        // component before the activity is built.
        open.setComponent(new ComponentName(application, application.getPackageManager().resolveActivity(open, 0).activityInfo.name));
        try (ActivityController<CarInspectionActivity> screen = Robolectric.buildActivity(CarInspectionActivity.class, open).setup()) {
            String book = screen.get().getString(R.string.carInspectionCtaButtonText);
            // ReportAdFromVipTest.clickable looks for a clickable node holding the booking text,
            // so the button must be both present and tappable.
            assertTrue("the screen offers to book an inspection",
                VipScreens.waitUntil(() -> ReportAdFromVipTest.clickable(VipScreens.screen(screen.get()), book) != null));
        }
    }

    @Test
    public void loggedOutTheHeartAndTheFollowButtonAskToLogIn() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        MpSettings.discardUserSettings(); // no one is logged in
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            assertTrue("the heart asks to log in", VipScreens.waitUntil(() -> loginPrompt(controller.get()) != null));
            // The first prompt is dismissed and its removal awaited, so the follow check cannot
            // pass on the prompt left over from the heart.
            loginPrompt(controller.get()).dismiss();
            VipScreens.waitUntil(() -> loginPrompt(controller.get()) == null);
            VipScreens.screen(controller.get()).findViewById(R.id.vipSaveSeller).performClick();
            assertTrue("following asks to log in", VipScreens.waitUntil(() -> loginPrompt(controller.get()) != null));
        }
    }

    @Test
    public void aSavedAdAndAFollowedSellerShowSoWhenTheAdOpens() throws Exception {
        // The saved ad and the followed seller are put straight into the store before login, so
        // the screen can only show them from what it loads when it opens. computeIfAbsent creates
        // the user's set or map on first use.
        server.store().savedAds().computeIfAbsent("1001", k -> new java.util.LinkedHashSet<>()).add("m2");
        server.store().followedSellers().computeIfAbsent("1001", k -> new java.util.LinkedHashMap<>())
            .put("1002", Map.of("id", "1002", "name", "Bram"));
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            MenuItem favourite = VipScreens.toolbarMenu(controller.get()).findItem(R.id.favorite);
            // The favourite item's title names the action it offers, so a saved ad shows the
            // remove title.
            assertEquals("the ad shows as saved", controller.get().getString(R.string.favoriteRemove), favourite.getTitle().toString());
            TextView follow = VipScreens.screen(controller.get()).findViewById(R.id.vipSaveSeller);
            assertEquals("the seller shows as followed", controller.get().getString(R.string.vipUnfollowSeller), follow.getText().toString());
        }
    }

    @Test
    public void theFavouriteButtonSavesTheAdOnTheServerAndRemovesItAgain() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            // The menu item is fetched once and read after each click, while its title switches
            // between the remove and add strings.
            MenuItem favourite = VipScreens.toolbarMenu(controller.get()).findItem(R.id.favorite);
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            assertTrue("the ad shows as saved", VipScreens.waitUntil(
                () -> favourite.getTitle().toString().equals(controller.get().getString(R.string.favoriteRemove))));
            // The title changes only after the save went through, so this server check does not
            // poll.
            assertTrue("the server keeps the saved ad",
                VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title()));
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            assertTrue("the ad shows as not saved", VipScreens.waitUntil(
                () -> favourite.getTitle().toString().equals(controller.get().getString(R.string.favoriteAdd))));
            // Likewise, the add title returns only after the removal, so the server is read once.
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
            // The picture pager creates its page views asynchronously, so a child is awaited
            // before the first one is tapped.
            assertTrue("the ad shows its picture", VipScreens.waitUntil(() -> pictures.getChildCount() > 0));
            pictures.getChildAt(0).performClick();
            Intent viewer = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
            try (ActivityController<ImageViewerActivity> photos =
                     Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup()) {
                ViewPager pager = photos.get().findViewById(R.id.vipImagePager);
                // One picture gives one page, and the counter reads 1/1.
                assertEquals("one page per picture", 1, pager.getAdapter().getCount());
                assertNotNull("the counter shows the page", VipScreens.find(VipScreens.screen(photos.get()), "1/1"));
                // The page's content description must end with the ad's picture path, which ties
                // the shown image to this ad.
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
            // The seller id is matched with its quotes, so a longer id that contains the same
            // digits cannot match.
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
            // The bid button only records the placing service, which is fetched and run with start
            // id 1.
            Intent placing = shadowOf(application).getNextStartedService();
            Robolectric.buildIntentService(BidPlacingIntentService.class, placing).create().startCommand(0, 1);
            // The favourites endpoint also lists ads the user bid on, so the title appears there
            // once the bid is placed.
            assertTrue("the server lists the ad among the user's bids", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));

            // The ad screen's VipFragment is taken from the activity's fragments. get throws if
            // none is present.
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the ad screen holds the placed bid", VipScreens.waitUntil(
                () -> vip.currentItem().getBids() != null && !vip.currentItem().getBids().isEmpty()));
            // The first bid the screen holds supplies the id needed to withdraw it.
            String bidId = vip.currentItem().getBids().get(0).getBidId();
            Intent deleting = new Intent(application, BidDeletingIntentService.class)
                .putExtras(BidDeletingIntentService.getIntentParameters(bidId, true));
            // The withdrawal runs with start id 2, after the placing service's 1.
            Robolectric.buildIntentService(BidDeletingIntentService.class, deleting).create().startCommand(0, 2);
            assertTrue("the server forgets the bid", VipScreens.waitUntil(
                () -> !VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));
        }
    }

    @Test
    public void theAdScreenListsTheServersBidsAndANewBidBeatsTheHighest() throws Exception {
        // Store amounts are in cents. The ad starts at 9_000, and another user's bid of 12_000
        // must show as 120,00.
        server.store().addAd(new Store.Ad("b2", "Grenen bank", "Drie zitplaatsen.", 9_000, "FAST_BID",
            302, "1002", "/images/b1.jpg", "3511CD", 52.09, 5.12, 1_760_000_000_000L, 5, Map.of()));
        server.store().bids().put("x2", new Store.Bid("x2", "b2", "1003", 12_000, 1_760_000_000_000L));
        VipScreens.logIn("anna@example.com", "welkom01");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open("b2", "Grenen bank")) {
            TextView summary = VipScreens.screen(controller.get()).findViewById(R.id.vipBidsSummaryText);
            assertTrue("the screen shows the other user's bid", VipScreens.waitUntil(() -> summary.getText().toString().contains("120,00")));
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Robolectric.buildIntentService(BidPlacingIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
            // A tap bids one step above the highest bid: 12_000 plus 100 gives 12100 on the
            // server.
            assertTrue("the user's bid beats it on the server", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains("\"my_bid\":12100")));
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            // The screen's minimum is in whole units: after the user's 121 it becomes 122.
            assertTrue("the screen takes the new minimum from the answer", VipScreens.waitUntil(() -> vip.currentItem().getCurrentMinimumBid() == 122));
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Robolectric.buildIntentService(BidPlacingIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 2);
            // The second tap bids that minimum, 122 times 100, so 12200 reaches the server.
            assertTrue("a second bid from the same screen is placed above it", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains("\"my_bid\":12200")));
        }
    }

    @Test
    public void aBidOnOneAdLeavesAnotherOpenAdsBidsAlone() throws Exception {
        server.store().addAd(new Store.Ad("b3", "Grenen tafel", "Vier poten.", 9_000, "FAST_BID",
            302, "1002", "/images/b1.jpg", "3511CD", 52.09, 5.12, 1_760_000_000_000L, 5, Map.of()));
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad other = server.store().ad("m4");
        // Two ad screens are open at once, so a bid on one can be checked for leaking into the
        // other.
        try (ActivityController<SingleVipFragmentActivity> otherController = VipScreens.open(other.urn(), other.title());
             ActivityController<SingleVipFragmentActivity> controller = VipScreens.open("b3", "Grenen tafel")) {
            VipFragment otherVip = (VipFragment) otherController.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            // The other screen's minimum before the bid is the reference for the last check.
            long otherMinimum = otherVip.currentItem().getCurrentMinimumBid();
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Robolectric.buildIntentService(BidPlacingIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the bid ad's screen holds the placed bid", VipScreens.waitUntil(
                () -> vip.currentItem().getBids() != null && !vip.currentItem().getBids().isEmpty()));
            // Checked once the bid ad's screen holds its bid, by which time any leaked bid would
            // already be in place.
            assertTrue("the other ad's screen takes none of its bids",
                otherVip.currentItem().getBids() == null || otherVip.currentItem().getBids().isEmpty());
            assertEquals("the other ad keeps its own minimum bid", otherMinimum, otherVip.currentItem().getCurrentMinimumBid());
        }
    }

    @Test
    public void aBidBelowAnothersShowsTheServersMessage() throws Exception {
        server.store().addAd(new Store.Ad("b1", "Grenen kast", "Twee deuren, drie planken.", 9_000, "FAST_BID",
            302, "1002", "/images/b1.jpg", "3511CD", 52.09, 5.12, 1_760_000_000_000L, 5, Map.of()));
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("b1");
        Application application = RuntimeEnvironment.getApplication();
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            // A third user is added, so the competing bid comes from neither the seller nor the
            // signed-in user.
            server.store().addUser(new Store.User("1003", "Cor", "cor@example.com"));
            // The competing bid goes straight to the bid endpoint, with the X-User-Id header
            // naming the bidder.
            java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/api/bids.json").openConnection();
            other.setRequestMethod("POST");
            other.setRequestProperty("X-User-Id", "1003");
            other.setDoOutput(true);
            // It bids the price plus 5_000 cents, so 9_000 + 5_000 = 14_000, above what the open
            // screen still shows.
            other.getOutputStream().write(("{\"adUrn\":\"b1\",\"value\":" + (ad.priceCents() + 5_000) + "}").getBytes());
            // A 200 answer confirms the competing bid was accepted before the screen bids at its
            // stale minimum.
            assertEquals("another user outbids the price the screen shows", 200, other.getResponseCode());
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Robolectric.buildIntentService(BidPlacingIntentService.class, shadowOf(application).getNextStartedService())
                .create().startCommand(0, 1);
            // The server rejects the user's bid as too low, and its message must appear in the
            // dialog tagged infoDialog.
            assertTrue("the screen shows the server's message", VipScreens.waitUntil(() -> {
                DialogFragment info = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("infoDialog");
                return info != null && info.getDialog() != null
                    && VipScreens.find(info.getDialog().getWindow().getDecorView(), "Je bod is te laag.") != null;
            }));
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            TextView summary = VipScreens.screen(controller.get()).findViewById(R.id.vipBidsSummaryText);
            // The screen then refreshes: 14_000 cents shows as 140,00, and the minimum moves to
            // 141.
            assertTrue("the page then shows the other user's bid and the new minimum", VipScreens.waitUntil(
                () -> summary.getText().toString().contains("140,00") && vip.currentItem().getCurrentMinimumBid() == 141));
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            Robolectric.buildIntentService(BidPlacingIntentService.class, shadowOf(application).getNextStartedService())
                .create().startCommand(0, 2);
            // The next tap bids the new minimum, 141 times 100, so 14100 reaches the server.
            assertTrue("the next tap bids above it on the server", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains("\"my_bid\":14100")));
        }
    }

    @Test
    public void afterLoggingInFromTheBidPromptTheBidIsPlaced() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        MpSettings.discardUserSettings(); // no one is logged in
        Store.Ad ad = server.store().ad("m2");
        Application application = RuntimeEnvironment.getApplication();
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarBid).performClick();
            assertTrue("the bid asks to log in", VipScreens.waitUntil(() -> loginPrompt(controller.get()) != null));
            // Logging in while the prompt is open must lead the screen to go on with the pending
            // bid.
            VipScreens.logIn("anna@example.com", "welkom01");
            assertTrue("the bid is placed once logged in", VipScreens.waitUntil(() -> {
                // peekNextStartedService leaves the intent queued, so the poll can look at it
                // repeatedly without consuming it.
                Intent started = shadowOf(application).peekNextStartedService();
                return started != null && BidPlacingIntentService.class.getName().equals(started.getComponent().getClassName());
            }));
        }
    }

    @Test
    public void aCannedQuestionFromTheAdReachesTheSeller() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            // The message button first opens the canned-questions dialog, held in the
            // VipFragment's child fragment manager.
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarMessage).performClick();
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the canned questions open", VipScreens.waitUntil(
                () -> vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG) != null));
            vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG).requireView()
                .findViewById(R.id.isItStillForSaleCannedMessage).performClick();
            String question = controller.get().getString(R.string.isItStillForSale);
            // Only the server's conversations about this ad and their messages are searched, so
            // the check passes once the question has arrived there.
            assertTrue("the seller's conversation about the ad holds the question", VipScreens.waitUntil(
                () -> server.store().accounts().conversations().stream()
                    .filter(c -> c.adUrn().equals(ad.urn()))
                    .flatMap(c -> server.store().messaging().messages(c.id()).stream())
                    .anyMatch(m -> m.text.contains(question))));
        }
    }

    @Test
    public void aMessageTypedOnTheAdReachesTheSeller() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(controller.get()).findViewById(R.id.vipButtonBarMessage).performClick();
            VipFragment vip = (VipFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(VipFragment.class::isInstance).findFirst().get();
            assertTrue("the canned questions open", VipScreens.waitUntil(
                () -> vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG) != null));
            vip.getChildFragmentManager().findFragmentByTag(AsqCannedMessagesDialogFragment.TAG).requireView()
                .findViewById(R.id.typeNewMessage).performClick();
            assertTrue("the message form opens", VipScreens.waitUntil(
                () -> controller.get().getSupportFragmentManager().findFragmentByTag("SendAsqDialogFragment") != null));
            // The form is found by its literal tag. requireDialog throws if the dialog has not
            // been created.
            AlertDialog form = (AlertDialog) ((DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("SendAsqDialogFragment")).requireDialog();
            VipMessageBodyWidget body = findBody(form.getWindow().getDecorView());
            // The typed text is appended to whatever the body already holds, keeping any text the
            // form put there.
            body.setText(body.getText() + "Kan ik de tafel zaterdag ophalen?");
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the seller's conversation about the ad holds the typed message", VipScreens.waitUntil(
                () -> server.store().accounts().conversations().stream()
                    .filter(c -> c.adUrn().equals(ad.urn()))
                    .flatMap(c -> server.store().messaging().messages(c.id()).stream())
                    .anyMatch(m -> m.text.contains("Kan ik de tafel zaterdag ophalen?"))));
        }
    }

    /**
     * Depth-first pre-order search. It returns the node itself if it has a click action, otherwise
     * the first clickable descendant, or null when there is none.
     */
    static SemanticsNode clickable(SemanticsNode node) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child);
            if (found != null) return found;
        }
        return null;
    }

    private static DialogFragment loginPrompt(SingleVipFragmentActivity activity) {
        // The activity must hold a VipFragment; get throws on an empty stream.
        VipFragment vip = (VipFragment) activity.getSupportFragmentManager().getFragments().stream()
            .filter(VipFragment.class::isInstance).findFirst().get();
        // The prompt is looked up in the fragment manager that holds the VipFragment. The result
        // is null while no prompt is added.
        return (DialogFragment) vip.getParentFragmentManager().findFragmentByTag(LoginOptionsDialogFragment.TAG);
    }

    /**
     * Depth-first search of the view tree that returns the first message-body widget found, or
     * null if the tree has none.
     */
    private static VipMessageBodyWidget findBody(android.view.View view) {
        if (view instanceof VipMessageBodyWidget) return (VipMessageBodyWidget) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VipMessageBodyWidget found = findBody(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
