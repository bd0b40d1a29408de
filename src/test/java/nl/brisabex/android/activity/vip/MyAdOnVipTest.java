/*
 * Checks what the ad screen offers when the signed-in user opens one of their own ads, and that
 * another seller's ad offers none of it. All six tests log in, open an ad through VipScreens.open,
 * tap a control, then poll the view tree or the backend store until the result appears. Services
 * and follow-up activities are only recorded by Robolectric, so the tests fetch the recorded
 * intent and build the service or activity from it. Dialogs are located by fragment tag through
 * shownDialog. The buy-now sheet, which has its own window, is found through anyWindowShows.
 */
package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import com.evtetec.android.core.labs.AbGroup;
import com.evtetec.android.feature.compare.feature.compare.presentation.CompareTest;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;
import nl.brisabex.android.intentservice.ExtendMyAdIntentService;
import nl.brisabex.android.payment.PaymentActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The seller's own ad on the ad screen: extend it, delete it (J25), buy a paid feature for it (J27), what buy now is. */
@RunWith(RobolectricTestRunner.class)
public class MyAdOnVipTest {

    /**
     * Shared by the whole class, so ads deleted or ordered in one test stay that way for the tests
     * after it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Group B of this A/B switch is set once, before any test runs, and stays set for the
        // class.
        server.store().setAbSwitch("AUR12977-android", "B");
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Stops the global Koin context after every test, so the next test's application can start
        // it again instead of finding one already running.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theExtendButtonExtendsMyEndedAdOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m3");
        // The end date before extending is kept, so the last check proves the date moved forward
        // and not merely that it lies in the future.
        long endBefore = server.store().endDate(ad.urn());
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View extend = controller.get().findViewById(R.id.vipExtendAd);
            assertTrue("my ended ad offers to extend it", VipScreens.waitUntil(() -> extend.isShown()));
            extend.performClick();
            // Tapping extend only records a started service. The intent is checked to be the
            // extend service and then run by hand.
            Intent extending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ExtendMyAdIntentService.class.getName(), extending.getComponent().getClassName());
            Robolectric.buildIntentService(ExtendMyAdIntentService.class, extending).create().startCommand(0, 1);
            // Comparing with half the ad runtime after now leaves slack for the time between the
            // server's update and this check. An ad that stayed ended, with its end date in the
            // past, still fails.
            assertTrue("the server extends the ad by four weeks from now", VipScreens.waitUntil(
                () -> server.store().endDate(ad.urn()) > System.currentTimeMillis() + Store.AD_RUNTIME_MILLIS / 2));
            assertTrue(server.store().endDate(ad.urn()) > endBefore);
        }
    }

    @Test
    public void inTheDac7ExperimentMyAdShowsTheDac7Banner() throws Exception {
        server.store().setAbSwitch("BNL26482", "B"); // the DAC7 awareness experiment
        VipScreens.logIn("anna@example.com", "welkom01");
        // Fetching the labs config makes the client read the switch just set. The wait only paces
        // the test; its result is not asserted.
        ApiProvider.getInstance().getMergedApi().getLabsConfig();
        VipScreens.waitUntil(() -> MpApplication.getAbbaTestController().isInAbTest("BNL26482", false, AbGroup.B));
        Store.Ad ad = server.store().ad("m1");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View banner = controller.get().findViewById(R.id.vipCommunicationBanner);
            assertTrue("my ad shows the DAC7 banner", VipScreens.waitUntil(() -> banner.isShown()));
            String title = controller.get().getString(R.string.vipDac7CommsTitle);
            // CompareTest.texts gathers the texts inside the banner, so the title is matched
            // wherever the banner places it.
            assertTrue("with its title", VipScreens.waitUntil(() -> CompareTest.texts(banner).contains(title)));
        }
    }

    @Test
    public void theBuyItNowLabelOfMyAdExplainsBuyNow() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m3");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View label = controller.get().findViewById(R.id.vipBuyItNowLabel);
            assertTrue("my ad that can be bought at once says so", VipScreens.waitUntil(() -> label.isShown()));
            label.performClick();
            // The sheet does not live in the activity's view tree, so every window of the app is
            // searched for its heading.
            assertTrue("the sheet explains buy now", VipScreens.waitUntil(() ->
                anyWindowShows("Direct kopen: sneller verkocht, veilig betaald")));
        }
    }

    /** Whether a window of the app (the sheet has its own) shows the text in its Compose content. */
    private static boolean anyWindowShows(String text) {
        try {
            // WindowManagerGlobal is a hidden platform class. Reflection reaches its singleton and
            // then the private mViews list holding every window's root view.
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied before the loop, so windows opening or closing during the search
            // cannot disturb the iteration.
            for (Object view : new java.util.ArrayList<>((java.util.List<?>) views.get(windows))) {
                // Returns true at the first root view whose tree holds the text. No match in any
                // window gives false.
                if (ChatScreens.findNode((View) view, text) != null) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // Reflection failures turn into an AssertionError, so callers need no checked
            // exception and the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDeleteButtonAsksWhyAndTakesMyAdOffTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m5");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View delete = controller.get().findViewById(R.id.vipDeleteAd);
            assertTrue("my ad offers to delete it", VipScreens.waitUntil(() -> delete.isShown()));
            delete.performClick();
            // shownDialog stays null until the dialog exists and is showing, which makes it usable
            // as a poll condition.
            assertTrue("the delete dialog opens", VipScreens.waitUntil(() -> shownDialog(controller, DeleteMyAdsDialogFragment.DIALOG_TAG) != null));
            AlertDialog dialog = (AlertDialog) shownDialog(controller, DeleteMyAdsDialogFragment.DIALOG_TAG).getDialog();
            assertNotNull("the dialog asks for the reason", VipScreens.find(dialog.getWindow().getDecorView(),
                controller.get().getString(R.string.deleteReasonSoldOtherwise)));
            ((RadioButton) dialog.findViewById(R.id.soldOtherwise)).setChecked(true);
            // Deleting stays disabled until a reason is picked, so the enabled state is awaited
            // before the positive button is clicked.
            assertTrue("a reason enables deleting", VipScreens.waitUntil(
                () -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // store.ad returns null once the ad is gone, so the poll ends when the delete reaches
            // the server.
            assertTrue("the server no longer holds the ad", VipScreens.waitUntil(() -> server.store().ad(ad.urn()) == null));
            // Exactly two ads of user 1001 remain, showing that the delete removed only the chosen
            // ad.
            assertEquals("anna's other ads stay", 2, server.store().adsOf("1001").size());
        }
    }

    @Test
    public void buyingAFeatureOrdersItOnTheServerAndItsPaymentFailsWithoutAProvider() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m1");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View buy = controller.get().findViewById(R.id.vipBuyFeatures);
            assertTrue("my ad offers paid features", VipScreens.waitUntil(() -> buy.isShown()));
            buy.performClick();
            // The offer dialog's fragment is found by this literal tag.
            assertTrue("the offer dialog opens", VipScreens.waitUntil(() -> shownDialog(controller, "PaymentOfferDialogFragment") != null));
            ((AlertDialog) shownDialog(controller, "PaymentOfferDialogFragment").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A lambda cannot assign a local variable, so this one-element array holds the intent
            // the poll below fetches.
            Intent[] started = new Intent[1];
            assertTrue("accepting the offer opens the fee screen", VipScreens.waitUntil(
                () -> (started[0] = shadowOf(controller.get()).getNextStartedActivity()) != null));
            Intent fees = started[0];
            assertEquals(FeatureFeesActivity.class.getName(), fees.getComponent().getClassName());

            try (ActivityController<FeatureFeesActivity> feesScreen = Robolectric.buildActivity(FeatureFeesActivity.class, fees)) {
                feesScreen.setup();
                View screen = VipScreens.screen(feesScreen.get());
                // The server's price of 195 cents is expected with a decimal comma, as 1,95.
                assertTrue("the fee screen shows the server's price", VipScreens.waitUntil(() -> VipScreens.find(screen, "1,95") != null));
                // The bump-up option is picked and the order submitted. Both views are found by
                // their visible strings.
                VipScreens.find(screen, feesScreen.get().getString(R.string.bumpUp)).performClick();
                VipScreens.find(screen, feesScreen.get().getString(R.string.featureOfferingSubmitText)).performClick();
                assertTrue("the server holds the order", VipScreens.waitUntil(() -> !server.store().orders("1001").isEmpty()));
                Store.Order order = server.store().orders("1001").get(0);
                assertEquals(ad.urn(), order.adUrn());
                // The order total is the same 195 cents the fee screen showed.
                assertEquals(195, order.totalCents());
                assertTrue("without a payment provider the order stays unpaid", !order.paid());
                assertTrue("the payment of the order opens", VipScreens.waitUntil(
                    () -> (started[0] = shadowOf(feesScreen.get()).getNextStartedActivity()) != null));
                assertEquals(PaymentActivity.class.getName(), started[0].getComponent().getClassName());

                try (ActivityController<PaymentActivity> paying = Robolectric.buildActivity(PaymentActivity.class, started[0])) {
                    paying.setup();
                    View payment = VipScreens.screen(paying.get());
                    assertTrue("the payment screen shows the order's total", VipScreens.waitUntil(
                        () -> VipScreens.find(payment, "1,95") != null));
                    // The name view carries no tag itself. The loop climbs its parents to the
                    // first ancestor with a tag and clicks that row to choose the payment method.
                    View method = payment.findViewById(R.id.paymentOrderItemName);
                    while (method.getTag() == null) method = (View) method.getParent();
                    method.performClick();
                    payment.findViewById(R.id.payButtonView).performClick();
                    String failed = paying.get().getString(R.string.paymentFailureRetryLater);
                    // The failure shows in one of the payment screen's dialog fragments. Every
                    // fragment with a created dialog is searched for the retry-later text.
                    assertTrue("without a payment provider the payment fails as the screen says", VipScreens.waitUntil(
                        () -> paying.get().getSupportFragmentManager().getFragments().stream()
                            .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                            .anyMatch(f -> VipScreens.find(((DialogFragment) f).getDialog().getWindow().getDecorView(), failed) != null)));
                    // After the failed payment the server still lists the order as unpaid.
                    assertTrue("the order stays unpaid", !server.store().orders("1001").get(0).paid());
                }
            }
        }
    }

    @Test
    public void someoneElsesAdOffersNoExtendDeleteOrFeatures() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // m4 belongs to another seller. isShown is false both for views that are gone and for
        // views inside a hidden parent.
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            assertTrue(!controller.get().findViewById(R.id.vipExtendAd).isShown());
            assertTrue(!controller.get().findViewById(R.id.vipDeleteAd).isShown());
            assertTrue(!controller.get().findViewById(R.id.vipBuyFeatures).isShown());
        }
    }

    /**
     * Returns the tagged fragment only while its dialog exists and is showing. A missing fragment,
     * a dialog not yet created or a dismissed dialog all give null.
     */
    private static DialogFragment shownDialog(ActivityController<SingleVipFragmentActivity> controller, String tag) {
        DialogFragment fragment = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        return dialog != null && dialog.isShowing() ? fragment : null;
    }
}
