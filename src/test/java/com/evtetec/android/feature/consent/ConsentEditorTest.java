/*
 * Walks the consent flow end to end in one test against a local backend. It logs in, stores
 * consent for an older vendor list while the server is set to version 2, launches the home screen,
 * accepts the request-consent dialog and polls the server's user-consent endpoint for version 2.
 * From the drawer it opens settings, checks the URL the consent row sends to the browser, then
 * loads and posts that consent form over HTTP and checks the purpose string the server keeps.
 * Finally it opens the consent editor from the drawer, ticks three purposes and saves. It then
 * checks the TCF store, the app's stored consent data and that the screen finishes.
 */
package com.evtetec.android.feature.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.gdpr.UserConsentData;
import com.google.gson.Gson;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.navigation.feature.consent.NavigationActionsConsent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;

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

import static org.robolectric.Shadows.shadowOf;

import unnamed.TcfConsentStore;

/**
 * J45: consent given for an older vendor list is asked again on the first config and the user's answer is posted to
 * the server; the settings' consent row opens the website's consent editor (the stand-in's page), whose form stores
 * the choice on the server; the drawer's consent item opens the privacy manager; the purposes the user ticks are saved as the TCF
 * purpose consents and as the app's consent data, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentEditorTest {

    /**
     * Shared by the whole class and read by consentOnServer for its base URL.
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
        if (server != null) server.close();
    }

    @Test
    public void editingConsentStoresTheChosenPurposes() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Set inside the home-screen block and used after it, so the editor screen is built only
        // once the home controller is closed.
        Intent intent = null;
        ManifestProviders.install(application);
        // Login completes asynchronously; the next line waits until the data model reports a
        // logged-in user.
        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        assertTrue("logged in", waitUntil(MpDataModel::isUserLoggedIn));
        // The stored consent is for an older vendor list than the version 2 the server is set to,
        // which is what makes the first config ask again.
        MpSettings.storeUserConsentData(new UserConsentData("old", 1, true, true, List.of()));
        server.store().setConsentVendorListVersion(2);

        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                 Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)) {
            controller.setup();
            FragmentActivity home = (FragmentActivity) controller.get();
            assertTrue("the first config asks for the outdated consent again", waitUntil(() ->
                home.getSupportFragmentManager().findFragmentByTag("RequestUserConsentDialogFragment") != null));
            // The dialog is found by its fragment tag, and its positive button accepts the
            // request.
            DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("RequestUserConsentDialogFragment");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls the server's stored JSON for the new version. The accepted consent string is
            // read only after that, so it matches what the settings row sends.
            assertTrue("the choice reaches the server", waitUntil(() -> consentOnServer().contains("\"vendorListVersion\":2")));
            String accepted = MpSettings.getUserConsentData().getConsentString();

            // The settings intent is matched by action, since the drawer click may start other
            // activities too.
            Intent settings = openDrawerItem(home, NavigationDrawerItem.NAVIGATION_SETTINGS, "horizon.action.settings.open");
            assertNotNull("the drawer's settings item opens the settings", settings);
            Class<? extends Activity> settingsScreen = Class.forName(application.getPackageManager()
                .resolveActivity(settings, 0).activityInfo.name).asSubclass(Activity.class);
            try (ActivityController<? extends Activity> settingsController =
                     Robolectric.buildActivity(settingsScreen, settings)) {
                settingsController.setup();
                // Under Robolectric the click only records the browser intent on the application;
                // no browser opens.
                settingsController.get().findViewById(R.id.editUserConsent).performClick();
                Intent browser = shadowOf(application).getNextStartedActivity();
                // The expected URL joins the server base, the stored consent string, purposes 1 to
                // 10 and app=true.
                assertEquals("the consent row opens the website's consent editor with the stored consent",
                    server.baseUrl() + "/consent?consentString=" + accepted + "&purposes=1,2,3,4,5,6,7,8,9,10&app=true",
                    browser.getDataString());
                // A null form makes http a plain GET; the page marks ticked purposes as checked
                // inputs.
                String page = http(browser.getDataString(), null);
                assertTrue("the editor shows the current choice", page.contains("value=\"3\" checked"));
                // Posting purposes 1, 3 and 4 gives the ten-character string 1011000000, where
                // position n is 1 when purpose n is ticked.
                http(browser.getDataString(), "consentString=" + accepted + "&purposes=1&purposes=3&purposes=4");
                assertEquals("the edited choice reaches the server", "1011000000",
                    new Gson().fromJson(consentOnServer(), UserConsentData.class).getPurposeConsents());
            }

            intent = openDrawerItem(home, NavigationDrawerItem.NAVIGATION_CONSENT_EDITOR,
                NavigationActionsConsent.openConsentEditor().getAction());
            assertNotNull("the drawer's consent item opens the editor", intent);
        }
        // Resolved after the home controller has closed; a missing manifest entry fails here with
        // the action named in the message.
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest names the screen of " + intent.getAction(), screen);
        Class<? extends Activity> screenClass =
            Class.forName(screen.activityInfo.name).asSubclass(Activity.class);

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, intent)) {
            controller.setup();
            ShadowLooper.idleMainLooper();
            View root = controller.get().getWindow().getDecorView();
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // Counts the content children whose subtree shows Purpose 1. Exactly one means the
            // privacy manager replaced the first-layer message rather than being added beside it.
            int consentViews = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                if (find(content.getChildAt(i), "Purpose 1") != null) consentViews++;
            }
            assertEquals("the privacy manager takes the place of the first-layer message", 1, consentViews);
            for (String purpose : new String[] {"Purpose 1", "Purpose 3", "Purpose 4"}) {
                CompoundButton box = (CompoundButton) find(root, purpose);
                assertNotNull("the privacy manager lists " + purpose, box);
                // The boxes are set directly; the unticked purposes stay off, so the saved string
                // comes out as 1011000000.
                box.setChecked(true);
            }
            find(root, "Save & exit").performClick();
            // Idling after the save lets the store writes and the finish that the click posts run
            // before the checks.
            ShadowLooper.idleMainLooper();

            assertEquals("1011000000", new TcfConsentStore(application).getPurposeConsents());
            UserConsentData stored = MpSettings.getUserConsentData();
            assertNotNull("the consent is stored", stored);
            assertEquals("1011000000", stored.getPurposeConsents());
            assertTrue("purposes 1, 3 and 4 allow personalised ads", stored.getPersonalisedGoogleAds());
            assertTrue("the consent string is kept", !stored.getConsentString().isEmpty());
            assertTrue("the screen closes", controller.get().isFinishing());
        }
    }

    /** Clicks the drawer's item and gives the first activity started since with the action. */
    private static Intent openDrawerItem(Activity home, Object tag, String action) {
        // Builds each group view from the adapter and compares its tag by identity, clicking every
        // match at its flat list position. It then drains started activities in order until one
        // carries the action, dropping the intents before it; null means none did.
        ExpandableListView drawer = home.findViewById(R.id.left_drawer);
        ExpandableListAdapter items = drawer.getExpandableListAdapter();
        for (int i = 0; i < items.getGroupCount(); i++) {
            View item = items.getGroupView(i, false, null, drawer);
            if (item.getTag() == tag) {
                drawer.performItemClick(item, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
            }
        }
        Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
        while (opened != null && !action.equals(opened.getAction())) {
            opened = shadowOf(home.getApplication()).getNextStartedActivity();
        }
        return opened;
    }

    private static String consentOnServer() {
        try {
            // Asks for the consent of user 1001 through the X-User-Id header. Any I/O failure
            // returns an empty string, so polling callers keep waiting and contains checks simply
            // fail.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/bff/user-consent/v2").openConnection();
            connection.setRequestProperty("X-User-Id", "1001");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** Loads a page as the browser does, posting the form when one is given. */
    private static String http(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Enabling output and writing the body before the response is read turns the request
            // into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 seconds, idling the main looper before each check and sleeping 50 ms
        // between checks; returns false on timeout.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static View find(View view, String text) {
        // Depth-first, returning the first TextView whose text equals the label exactly.
        // CompoundButton extends TextView, so a checkbox is found by its own label and Save & exit
        // by its button text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
