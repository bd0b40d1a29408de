/*
 * Drives the address list and address input screens against a running backend server. The tests
 * cover three cases: the list shows only the logged-in user's addresses, an address added through
 * the input form is listed and stored, and a save the server refuses shows exactly one toast.
 * Every test installs ManifestProviders, logs in through LoginController and polls with waitUntil.
 * Koin's global context is stopped after each test, while the server lives for the whole class.
 * The package-level helpers are also used by DeleteAddressTest: storeAddress seeds the server over
 * HTTP, waitUntil idles and lays out a view tree while polling for up to 15 seconds, and find
 * searches visible views for an exact text.
 */
package nl.brisabex.android.address.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.android.core.address.AddressSelectionFlow;
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.address.input.AddressInputActivity;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;
import nl.brisabex.backend.handlers.AddressHandler;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J37: the logged-in user's addresses, as the server holds them, in the address list the app opens; adding one. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressesTest {

    /**
     * Shared by all tests of the class: started before the first and closed after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Published under BackendServer.BASE_URL_PROPERTY; the actual URL comes from baseUrl()
        // rather than a fixed value.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Clears the property first; the null check covers a start that threw before assignment.
        if (server != null) server.close();
    }

    @Test
    public void theAddressListShowsTheServersAddressesOfTheUser() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Two users are seeded so the list can be checked for both inclusion and exclusion: user
        // 1001's address must show and user 1002's must not.
        storeAddress(server, "1001", "Damrak", "1", "1012LG", "Amsterdam");
        storeAddress(server, "1002", "Coolsingel", "40", "3011AD", "Rotterdam");

        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        assertTrue("the app logged in", waitUntil(MpDataModel::isUserLoggedIn, null));

        Intent intent = NavigationActionsAddress.INSTANCE.openAddressList(AddressSelectionFlow.SHARE);
        // Resolving through the package manager checks that the manifest maps the navigation
        // intent to a screen. The activity class is then taken from that mapping instead of being
        // named here.
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest maps " + intent.getAction(), target);
        // asSubclass throws ClassCastException if the mapped class is not an Activity.
        Class<? extends Activity> screen = Class.forName(target.activityInfo.name).asSubclass(Activity.class);

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)) {
            controller.setup();
            View root = controller.get().getWindow().getDecorView();
            assertTrue("Anna's address is listed", waitUntil(() -> find(root, "Damrak 1") != null, root));
            // Postcode and place are shown as one text; find compares whole texts, not parts.
            assertTrue("its postcode and place too", find(root, "1012LG Amsterdam") != null);
            // Absence is checked only after the expected row was found, so the list has already
            // loaded when this runs.
            assertTrue("Bram's address is not", find(root, "Coolsingel 40") == null);
        }
    }

    @Test
    public void anAddressAddedThroughTheInputScreenIsStoredAndListed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("bram@example.com", "welkom02", null, "email", null);
        assertTrue("the app logged in", waitUntil(MpDataModel::isUserLoggedIn, null));

        Intent intent = NavigationActionsAddress.INSTANCE.openAddressList(AddressSelectionFlow.SHARE);
        try (ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, intent)) {
            list.setup();
            View listRoot = list.get().getWindow().getDecorView();
            list.get().findViewById(nl.brisabex.android.R.id.addAddress).performClick();
            // A one-element array lets the lambda store the intent it peeks, since a lambda cannot
            // assign a local variable.
            Intent[] input = new Intent[1];
            assertTrue("the add button opens the input screen",
                waitUntil(() -> (input[0] = shadowOf(list.get()).peekNextStartedActivity()) != null, listRoot));
            assertEquals(AddressInputActivity.class.getName(), input[0].getComponent().getClassName());

            // Robolectric does not launch started activities itself, so the input screen is built
            // from the captured intent.
            try (ActivityController<AddressInputActivity> form = Robolectric.buildActivity(AddressInputActivity.class, input[0])) {
                form.setup();
                AddressInputActivity screen = form.get();
                View root = screen.getWindow().getDecorView();
                type(screen, nl.brisabex.android.R.id.firstNameView, "Bram");
                type(screen, nl.brisabex.android.R.id.lastNameView, "de Vries");
                type(screen, nl.brisabex.android.R.id.postCodeView, "3511CD");
                type(screen, nl.brisabex.android.R.id.houseNoView, "12");
                // Advances the main looper clock by 600 ms so work the form delays after typing
                // can run, such as the postcode lookup the next assertion waits for.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                EditText street = screen.findViewById(nl.brisabex.android.R.id.streetNameView);
                assertTrue("the server's street of the postcode is filled in",
                    waitUntil(() -> "Oudegracht".equals(street.getText().toString()), root));
                View confirm = screen.findViewById(nl.brisabex.android.R.id.confirmAction);
                // The confirm action is polled until enabled, since the form may enable it only
                // after the lookup fills the remaining fields.
                assertTrue("the address can be saved", waitUntil(confirm::isEnabled, root));
                confirm.performClick();
                assertTrue("the screen closes", waitUntil(screen::isFinishing, root));

                // Hands the input screen's result code and intent to the list as the answer to the
                // intent that started it, since Robolectric does not pass results between
                // activities.
                shadowOf(list.get()).receiveResult(input[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            assertTrue("the new address is listed", waitUntil(() -> find(listRoot, "Oudegracht 12") != null, listRoot));
            // The server's v1 list for user 1002 is searched for the place name as a raw JSON
            // fragment.
            assertTrue("the server stored it", waitUntil(() -> addresses("1002").contains("\"placeName\":\"Utrecht\""), null));
        }
    }

    @Test
    public void anAddressTheServerRefusesShowsOneErrorToast() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // A fresh user with a password is made so the login below works and the seeded addresses
        // fill only that user's allowance.
        server.store().addUser(new Store.User("1003", "Cor", "cor@example.com"));
        server.store().accounts().setPassword("1003", "welkom03");
        // Stores exactly AddressHandler.LIMIT addresses, with house numbers 1 to LIMIT keeping
        // them distinct.
        for (int i = 1; i <= AddressHandler.LIMIT; i++) {
            storeAddress(server, "1003", "Spui", String.valueOf(i), "2511EF", "Den Haag");
        }
        LoginController.login("cor@example.com", "welkom03", null, "email", null);
        assertTrue("the app logged in", waitUntil(MpDataModel::isUserLoggedIn, null));

        // Opens the input screen directly with an explicit intent and the flow extra, without
        // going through the list.
        Intent intent = new Intent(application, AddressInputActivity.class)
            .putExtra("horizon.address.selection.flow", AddressSelectionFlow.SHARE);
        try (ActivityController<AddressInputActivity> form = Robolectric.buildActivity(AddressInputActivity.class, intent)) {
            form.setup();
            AddressInputActivity screen = form.get();
            View root = screen.getWindow().getDecorView();
            type(screen, nl.brisabex.android.R.id.firstNameView, "Cor");
            type(screen, nl.brisabex.android.R.id.lastNameView, "Jansen");
            type(screen, nl.brisabex.android.R.id.postCodeView, "3511CD");
            type(screen, nl.brisabex.android.R.id.houseNoView, "12");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            EditText street = screen.findViewById(nl.brisabex.android.R.id.streetNameView);
            assertTrue("the street is filled in", waitUntil(() -> "Oudegracht".equals(street.getText().toString()), root));
            View confirm = screen.findViewById(nl.brisabex.android.R.id.confirmAction);
            assertTrue("the address can be saved", waitUntil(confirm::isEnabled, root));
            // The count before the click is the baseline, so only toasts caused by this save are
            // counted.
            int toasts = ShadowToast.shownToastCount();
            confirm.performClick();
            assertTrue("the refusal is shown", waitUntil(() -> ShadowToast.shownToastCount() > toasts, root));
            // An extra idle after the first new toast lets any further queued toast show before
            // asserting exactly one.
            ShadowLooper.idleMainLooper();
            assertEquals("one toast", toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @After
    public void stopKoin() {
        // Runs after every test, since each test sets the app up again with
        // ManifestProviders.install.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Focuses the field before setting its text, as typing into it would.
     */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Returns the raw body of the user's address list, or an empty string on I/O failure so that a
     * contains check on it fails and polling goes on.
     */
    private static String addresses(String userId) {
        try {
            HttpURLConnection connection =
                (HttpURLConnection) new URL(server.baseUrl() + "/bff/address/v1/user/addresses").openConnection();
            connection.setRequestProperty("X-User-Id", userId);
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            return body;
        } catch (IOException e) {
            return "";
        }
    }

    /** Stores an address of the user on the server through its address API. */
    static void storeAddress(BackendServer server, String userId, String street, String number, String postcode, String place)
        throws IOException {
        // Seeds through the v2 endpoint, while the reads in these tests use v1.
        HttpURLConnection connection =
            (HttpURLConnection) new URL(server.baseUrl() + "/bff/address/v2/user/addresses").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-User-Id", userId);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"streetName\":\"" + street + "\",\"houseNumber\":\"" + number + "\",\"postCode\":\""
                + postcode + "\",\"placeName\":\"" + place + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; anything but 200 fails the
        // calling test at the seeding step.
        assertTrue("the server stored the address", connection.getResponseCode() == 200);
        connection.disconnect();
    }

    /**
     * Each round runs pending main-looper work, then measures and lays out the root at exactly
     * 1080 by 1920 so views added since the last round are laid out before the condition checks
     * them. It sleeps 50 ms between rounds to give background threads time, and gives up after 15
     * seconds by returning false. A null root skips the layout.
     */
    static boolean waitUntil(BooleanSupplier condition, View root) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (root != null) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Searches depth first and returns the first text view whose whole text equals the text. A
     * view that is not VISIBLE is skipped together with all its children.
     */
    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
