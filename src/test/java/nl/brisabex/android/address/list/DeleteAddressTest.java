/*
 * Checks that deleting a row in the address list also removes that address on the backend server.
 * One backend server is started for the whole class, and its base URL is published under
 * BackendServer.BASE_URL_PROPERTY. The test seeds two addresses for user 1002 over HTTP and logs
 * in through the app's login. It then opens the list screen, long-presses one row and fires the
 * delete item of the action mode that the long press starts. Finally it polls both the view tree
 * and the server's address endpoint until each reflects the deletion. The helpers find,
 * storeAddress and waitUntil come from MyAddressesTest.
 */
package nl.brisabex.android.address.list;

import static nl.brisabex.android.address.list.MyAddressesTest.find;
import static nl.brisabex.android.address.list.MyAddressesTest.storeAddress;
import static nl.brisabex.android.address.list.MyAddressesTest.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.evtetec.android.core.address.AddressSelectionFlow;
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.datamodel.MpDataModel;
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

/** J37: an address deleted in the address list is deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAddressTest {

    /**
     * Shared by the class: assigned once before any test runs and closed after all of them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // The URL the server listens on is read back from it rather than fixed in the test.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before closing so it does not outlive this class's server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The null check covers a start that threw before the field was assigned.
        if (server != null) server.close();
    }

    @Test
    public void anAddressDeletedInTheListIsGoneFromTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Both rows belong to user 1002, whose server-side count is checked at the end, so the
        // deletion must take it from two to one.
        storeAddress(server, "1002", "Coolsingel", "40", "3011AD", "Rotterdam");
        storeAddress(server, "1002", "Witte de Withstraat", "7", "3012BL", "Rotterdam");

        LoginController.login("bram@example.com", "welkom02", null, "email", null);
        // Login completes asynchronously; with a null root, waitUntil only idles the main looper
        // between polls.
        assertTrue("the app logged in", waitUntil(MpDataModel::isUserLoggedIn, null));

        Intent intent = NavigationActionsAddress.INSTANCE.openAddressList(AddressSelectionFlow.SHARE);
        try (ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class, intent)) {
            controller.setup();
            AppCompatActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The list fills from the server after setup, so the wait lays out the root on each
            // round until the row text appears.
            assertTrue("Bram's addresses are listed", waitUntil(() -> find(root, "Coolsingel 40") != null, root));

            // A long press selects the row and starts the delete mode; its delete action removes it.
            View row = (View) find(root, "Coolsingel 40").getParent();
            row.performLongClick();
            // Runs whatever the long click posted to the main looper before the action mode is
            // looked for.
            ShadowLooper.idleMainLooper();
            // The started ActionMode is not reachable through a public getter, so it is read from
            // the AppCompat delegate's private field mActionMode by reflection.
            Field modeField = activity.getDelegate().getClass().getDeclaredField("mActionMode");
            modeField.setAccessible(true);
            ActionMode mode = (ActionMode) modeField.get(activity.getDelegate());
            assertNotNull("the delete mode started", mode);
            // Fires the mode's delete menu item as a tap would, with no flags.
            mode.getMenu().performIdentifierAction(nl.brisabex.android.R.id.delete, 0);

            assertTrue("the row is gone", waitUntil(() -> find(root, "Coolsingel 40") == null, root));
            assertTrue("the other address stays", find(root, "Witte de Withstraat 7") != null);
            // The deletion reaches the server asynchronously, so the count is polled rather than
            // read once.
            assertTrue("the server holds one address of Bram", waitUntil(() -> addressCount("1002") == 1, null));
        }
    }

    /**
     * Counts addresses by occurrences of the streetName key. A split on a key that occurs n times
     * gives n + 1 pieces: a body with two addresses gives 3 pieces, hence 2. An I/O failure yields
     * -1, which keeps a check for 1 false so polling goes on.
     */
    private static int addressCount(String userId) {
        try {
            HttpURLConnection connection =
                (HttpURLConnection) new URL(server.baseUrl() + "/bff/address/v1/user/addresses").openConnection();
            // The X-User-Id header selects whose addresses the endpoint returns.
            connection.setRequestProperty("X-User-Id", userId);
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            return body.split("\"streetName\"").length - 1;
        } catch (IOException e) {
            return -1;
        }
    }

}
