/*
 * Robolectric tests open the small-business bundles screen through the app's navigation intent,
 * against a local backend and with a user logged in. One test checks that a bundle the seller
 * already holds is marked as held and cannot be chosen, while the other bundle still can. The
 * other test resolves the intent through the manifest, checks prices and discount text, and
 * chooses a bundle. It then follows the resulting order into the payment screen, where paying
 * fails and the order stays unpaid. The backend address is passed through a system property for
 * the whole class, and Koin is stopped after each test.
 */
package nl.brisabex.android.features.smbbundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles;

import java.io.IOException;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.features.smbbundles.view.SmbBundlesActivity;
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
import org.robolectric.shadows.ShadowActivity;

/** J29: a seller opens the small-business bundles from the app's intent and buys one; without a payment provider it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SmbBundlesTest {

    /**
     * Shared by both tests; its store is read to check orders and payment state.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The null check covers a start that failed before assignment.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Each test installs providers and logs in again, so the global Koin context must not
        // carry over.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aBundleTheSellerHoldsCannotBeChosenAgain() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // The app is marked online before login so the login request can go out.
        ChatScreens.goOnline(application);
        ChatScreens.logIn("bram@example.com", "welkom02");
        // Login completes asynchronously; the current user id turning to 1002 marks it done.
        assertTrue("Bram logged in", ChatScreens.waitUntil(() -> "1002".equals(MpSettings.getCurrentUserId())));
        // The controller sits in try-with-resources so the activity is torn down even when an
        // assertion fails.
        try (ActivityController<SmbBundlesActivity> controller =
                 Robolectric.buildActivity(SmbBundlesActivity.class, NavigationActionsSmbBundles.openSmbBundles())) {
            controller.setup();
            View root = controller.get().getWindow().getDecorView();
            // This label appears only after the bundles arrive from the server, so it serves as
            // the readiness marker.
            assertTrue("the bundles load", ChatScreens.waitUntil(() -> ChatScreens.find(root, "Kies Plus") != null));
            TextView held = ChatScreens.find(root, "Je hebt dit pakket al");
            assertNotNull("the basic bundle he holds says so", held);
            // The held bundle's button shows the held text, is disabled, and the basic bundle's
            // choose label is absent.
            assertFalse("and cannot be chosen", held.isEnabled());
            assertNull("it offers no choice", ChatScreens.find(root, "Kies Basis"));
            assertTrue("the plus bundle can be chosen", ChatScreens.find(root, "Kies Plus").isEnabled());
        }
    }

    @Test
    public void theServersBundlesAreListedAndBuyingOneOrdersItForPayment() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        ChatScreens.logIn("anna@example.com", "welkom01");
        assertTrue("Anna logged in", ChatScreens.waitUntil(() -> "1001".equals(MpSettings.getCurrentUserId())));

        Intent intent = NavigationActionsSmbBundles.openSmbBundles();
        // Resolving the implicit intent checks the manifest entry, not only that the activity
        // class can be built.
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest maps " + intent.getAction(), target);
        assertEquals(SmbBundlesActivity.class.getName(), target.activityInfo.name);
        try (ActivityController<SmbBundlesActivity> controller = Robolectric.buildActivity(SmbBundlesActivity.class, intent)) {
            controller.setup();
            SmbBundlesActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            assertTrue("the bundles load", ChatScreens.waitUntil(() -> ChatScreens.find(root, "Kies Plus") != null));
            // Prices are shown with a decimal comma, matching the stored amounts in cents divided
            // by 100.
            assertNotNull("the basic bundle at its price", ChatScreens.find(root, "29,95"));
            assertNotNull("the plus bundle at its discounted price", ChatScreens.find(root, "39,95"));
            assertNotNull("with its discount", ChatScreens.find(root, "33% korting"));
            assertNotNull(ChatScreens.find(root, "Kies Basis"));

            ChatScreens.click(ChatScreens.find(root, "Kies Plus"));
            // Choosing creates an order on the server asynchronously, so the test polls until
            // account 1001 has one.
            assertTrue("the server holds the order", ChatScreens.waitUntil(() -> !server.store().orders("1001").isEmpty()));
            Store.Order order = server.store().orders("1001").get(0);
            // The order maps product code to price in cents: 3995 cents is the 39,95 shown on
            // screen.
            assertEquals(Map.of("BUSINESS_BUNDLE_PLUS", 3995), order.products());
            assertFalse("unpaid", order.paid());
            // A one-element array lets the lambda keep the captured intent; polling is needed
            // because payment starts only after the order exists.
            ShadowActivity.IntentForResult[] payment = new ShadowActivity.IntentForResult[1];
            assertTrue("the order's payment opens", ChatScreens.waitUntil(
                () -> (payment[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
            assertEquals(PaymentActivity.class.getName(), payment[0].intent.getComponent().getClassName());
            // The request code is what routes the payment result back to the bundles screen.
            assertEquals(SmbBundlesActivity.PAYMENT_REQUEST_CODE, payment[0].requestCode);

            // The payment activity is built from the captured intent, as the system would launch
            // it.
            try (ActivityController<PaymentActivity> paying = Robolectric.buildActivity(PaymentActivity.class, payment[0].intent)) {
                paying.setup();
                View paymentScreen = paying.get().getWindow().getDecorView();
                assertTrue("the payment screen shows the order's total", ChatScreens.waitUntil(
                    () -> ChatScreens.find(paymentScreen, "39,95") != null));
                assertNotNull("the product by its name", ChatScreens.find(paymentScreen, paying.get().getString(R.string.productTypeSmbPlus)));
                assertNotNull(ChatScreens.find(paymentScreen, paying.get().getString(R.string.paymentsOptionIDEAL)));
                assertNotNull(ChatScreens.find(paymentScreen, paying.get().getString(R.string.paymentsOptionPaypal)));
                // Walks up from the item name to the first ancestor that carries a tag, and that
                // row is clicked to pick a method.
                View method = paymentScreen.findViewById(R.id.paymentOrderItemName);
                while (method.getTag() == null) method = (View) method.getParent();
                method.performClick();
                // Paying with no payment provider available leads to the failure path.
                paymentScreen.findViewById(R.id.payButtonView).performClick();
                String failed = paying.get().getString(R.string.paymentFailureRetryLater);
                // The failure is shown in a dialog, so the check scans the fragment manager for a
                // DialogFragment whose showing dialog contains the failure text.
                assertTrue("without a payment provider the payment fails as the screen says", ChatScreens.waitUntil(
                    () -> paying.get().getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                        .anyMatch(f -> ChatScreens.find(((DialogFragment) f).getDialog().getWindow().getDecorView(), failed) != null)));
                assertFalse("the order stays unpaid", server.store().orders("1001").get(0).paid());
                // A result code of 0 is RESULT_CANCELED, the default when the screen sets no
                // result.
                assertEquals("no payment result: the bundles screen shows no purchase", 0, shadowOf(paying.get()).getResultCode());
            }
        }
    }
}
