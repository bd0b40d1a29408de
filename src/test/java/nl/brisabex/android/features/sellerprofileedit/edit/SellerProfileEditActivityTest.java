package nl.brisabex.android.features.sellerprofileedit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile;
import com.evtetec.core.designsystem.view.input.HzEditText;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.backend.Accounts;
import nl.brisabex.backend.BackendServer;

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

/** J40: a seller edits the description of the business profile on the edit screen; the server stores it. */
@RunWith(RobolectricTestRunner.class)
public class SellerProfileEditActivityTest {

    private static final String DESCRIPTION = "Meubels en lampen uit Utrecht.";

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
    public void savesTheEditedDescription() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            HzEditText description = activity.findViewById(R.id.descriptionWidget).findViewById(R.id.editText);
            description.setText(DESCRIPTION);
            save(activity);

            assertTrue("the server stored the profile", ChatScreens.waitUntil(() -> {
                Accounts.Profile profile = server.store().accounts().profile("1002");
                return profile != null && DESCRIPTION.equals(profile.description());
            }));
            assertEquals("Bram's meubels", server.store().accounts().profile("1002").title());
        }
    }

    @Test
    public void refusesAWebsiteThatIsNoAddress() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            HzEditText website = activity.findViewById(R.id.websiteWidget).findViewById(R.id.editText);
            website.setText("geen adres");
            save(activity);

            assertTrue("the error shows", ChatScreens.waitUntil(
                () -> ChatScreens.find(activity.findViewById(R.id.websiteWidget), "Vul een geldig webadres in.") != null));
            assertNull(server.store().accounts().profile("1002").website());
        }
    }

    /** Logs Bram in and opens the edit screen with the intent the app uses, once his profile shows. */
    private static ActivityController<SellerProfileEditActivity> openAsBram() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        assertTrue("logged in", ChatScreens.logIn("bram@example.com", "welkom02"));
        Intent intent = NavigationActionsSellerProfile.openSellerProfileEdit(MpSettings.getCurrentUserId());
        ActivityController<SellerProfileEditActivity> controller =
            Robolectric.buildActivity(SellerProfileEditActivity.class, intent).setup();
        Activity activity = controller.get();
        assertTrue("the profile is loaded", ChatScreens.waitUntil(
            () -> ChatScreens.find(activity.findViewById(R.id.businessNameWidget), "Bram's meubels") != null));
        return controller;
    }

    private static void save(Activity activity) {
        ShadowLooper.idleMainLooper();
        View save = activity.findViewById(R.id.sellerProfileEditButtons).findViewById(R.id.primary);
        save.performClick();
    }
}
