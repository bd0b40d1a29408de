/*
 * Checks the seller payments overview and the invoice preferences form against a local backend
 * started once for the class. The server holds two payments for account 1002 in the third month
 * and one for account 1001 in the second; after logging in as the 1002 user the test opens the
 * overview from its navigation intent, resolved through the manifest, and opens the month's list.
 * It then opens the preferences form from the overview's request, checks that an incomplete
 * address is refused and a complete one stored, and hands the form's result back with
 * receiveResult so the overview can show the opted-in state.
 */
package nl.brisabex.android.features.sellerpayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;

import com.evtetec.android.core.navigation.feature.sellerpayments.NavigationActionsSellersPayments;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiPreferencesActivity;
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

/** J35: a seller opens his payments overview from the app's intent and sets his invoice preferences. */
@RunWith(RobolectricTestRunner.class)
public class SellerPaymentsOverviewTest {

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
    public void theSellerSeesHisPaymentsAndSavesHisInvoicePreferences() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().addSellerPayment(new Store.SellerPayment("1002", "2026-03-14", "Bovenaan", "Racefiets carbon", 695));
        server.store().addSellerPayment(new Store.SellerPayment("1002", "2026-03-02", "Dagtopper", "Eikenhouten eettafel", 295));
        server.store().addSellerPayment(new Store.SellerPayment("1001", "2026-02-10", "Dagtopper", "Laptop 14 inch", 295));
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));

        Intent intent = NavigationActionsSellersPayments.openSellerPayments();
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest maps " + intent.getAction(), target);
        Class<? extends Activity> screenClass = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, intent)) {
            controller.setup();
            Activity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            assertTrue("the year of his payments is listed", ChatScreens.waitUntil(() -> ChatScreens.find(root, "2026") != null));
            // Month names come from the default locale's DateFormatSymbols with the first letter
            // upper-cased, the form the overview is expected to show; index 2 is the third month
            // and index 1 the second.
            String[] months = new DateFormatSymbols().getMonths();
            String march = months[2].substring(0, 1).toUpperCase(Locale.ROOT) + months[2].substring(1);
            String february = months[1].substring(0, 1).toUpperCase(Locale.ROOT) + months[1].substring(1);
            assertNotNull("with the month", ChatScreens.find(root, march));
            // The second month belongs only to account 1001's payment, so its absence shows that
            // just the logged-in seller's payments are listed.
            assertNull("not Anna's month", ChatScreens.find(root, february));

            ChatScreens.click(ChatScreens.find(root, march));
            assertTrue("the month's payments open", ChatScreens.waitUntil(() -> ChatScreens.find(root, "Racefiets carbon") != null));
            assertNotNull(ChatScreens.find(root, "Eikenhouten eettafel"));
            // The two payments fall on different days, so a day's total counts a single payment.
            assertNotNull("the day's total", ChatScreens.find(root, "1 betaling"));
            // Back leaves the month's list before the firstTime entry is looked for.
            screen.onBackPressed();

            View entry = screen.findViewById(R.id.firstTime);
            assertTrue("not opted in yet: the invoice form can be opened", ChatScreens.waitUntil(entry::isShown));
            ChatScreens.click(entry);
            // The form is opened for a result; its intent is taken from the shadow and must name
            // OdiPreferencesActivity.
            Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(OdiPreferencesActivity.class.getName(), form.getComponent().getClassName());

            try (ActivityController<OdiPreferencesActivity> formController = Robolectric.buildActivity(OdiPreferencesActivity.class, form)) {
                formController.setup();
                OdiPreferencesActivity formScreen = formController.get();
                View save = formScreen.findViewById(R.id.primary);
                assertTrue("the form loads", ChatScreens.waitUntil(save::isShown));
                ((Checkable) formScreen.findViewById(R.id.emailOptIn)).setChecked(true);
                // Only the email opt-in and street are filled, so saving must be refused with a
                // message about the house number and nothing stored.
                type(formScreen, R.id.street, "Oudegracht");
                ChatScreens.click(save);
                assertTrue("an invoice address needs a house number", ChatScreens.waitUntil(
                    () -> ChatScreens.find(formScreen.getWindow().getDecorView(), "huisnummer") != null));
                assertNull("nothing is stored", server.store().odiPreferences("1002"));

                type(formScreen, R.id.houseNumber, "12");
                type(formScreen, R.id.postcode, "3511CD");
                type(formScreen, R.id.city, "Utrecht");
                ChatScreens.click(save);
                assertTrue("the preferences reach the server", ChatScreens.waitUntil(formScreen::isFinishing));
                Map<String, Object> stored = server.store().odiPreferences("1002");
                assertEquals(Boolean.TRUE, stored.get("optInForDigitalInvoice"));
                // companyName is never typed here; it is expected to come prefilled from the
                // seller's account.
                assertEquals("Bram", stored.get("companyName"));
                assertEquals("Oudegracht", stored.get("street"));
                assertEquals("3511CD", stored.get("postcode"));

                // The form's result is passed to the overview by hand; it must then show the email
                // confirmation and hide the firstTime entry.
                shadowOf(screen).receiveResult(form, shadowOf(formScreen).getResultCode(), shadowOf(formScreen).getResultIntent());
            }
            assertTrue("the overview confirms it", ChatScreens.waitUntil(
                () -> ChatScreens.find(root, "Je ontvangt je facturen per e-mail") != null));
            assertFalse("and offers to edit it", entry.isShown());
        }
    }

    /**
     * The ids name container views, so the text is set on the first EditText found inside.
     */
    private static void type(Activity screen, int fieldId, String text) {
        firstEditText(screen.findViewById(fieldId)).setText(text);
    }

    /**
     * Depth-first in child order: returns the view itself if it is an EditText, otherwise the
     * first match among descendants, or null when there is none, in which case type throws a
     * NullPointerException.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
