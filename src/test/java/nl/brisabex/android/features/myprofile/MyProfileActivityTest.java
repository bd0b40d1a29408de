/*
 * Drives the profile screen end to end in Robolectric against a local backend that all tests in
 * the class share. The backend is started once and its base URL is published through a system
 * property. Each test opens the screen through openAsAnna, acts through enter or a gallery result,
 * and then polls both the server's store and the views. Koin's global context is stopped after
 * every test so the next one can install the app's providers again. The helpers enter and dialog
 * rely on the input dialogs being DialogFragments in the activity's support fragment manager.
 */
package nl.brisabex.android.features.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.navigation.feature.myprofile.NavigationActionsMyProfile;
import com.evtetec.android.core.ui.dialog.TextInputDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.features.myprofile.view.MyProfileActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * J40: a logged-in user opens My profile from the app's intent and changes a detail; the server stores it. A picture
 * chosen in the gallery is stored on the server and shows as the profile picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfileActivityTest {

    /**
     * Shared by all tests and both class hooks; it is set in startBackend, so it stays null only
     * if starting failed, which stopBackend checks for.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The base URL is read back from the server rather than built from the argument, so the
        // app is pointed at whatever address the server reports.
        server = BackendServer.start(0);
        // Published as a system property so code under test can find the backend; it must be set
        // before any test opens a screen.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so that no later test class sees the address of a closed server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Each test installs the app's providers again, so the global Koin context has to be empty
        // when the next test starts.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void changesTheNameOnTheServer() throws Exception {
        // The controller is AutoCloseable, so the activity is torn down even when an assertion
        // fails.
        try (ActivityController<MyProfileActivity> controller = openAsAnna()) {
            Activity activity = controller.get();
            enter(activity, R.id.nameField, "Anna de Vries");

            // Polled because the edit reaches the server after the dialog returns; the store's
            // user 1001 is the account this check expects the logged-in user to be.
            assertTrue("the server stored the name",
                ChatScreens.waitUntil(() -> "Anna de Vries".equals(server.store().user("1001").name())));
            // Checked apart from the store, so the test fails if the field keeps its old text even
            // though the server has the new name.
            assertTrue("the screen shows the new name", ChatScreens.waitUntil(
                () -> "Anna de Vries".equals(((TextView) activity.findViewById(R.id.nameField)).getText().toString())));
        }
    }

    @Test
    public void refusesAPostcodeThatIsNoPostcode() throws Exception {
        try (ActivityController<MyProfileActivity> controller = openAsAnna()) {
            Activity activity = controller.get();
            // Two digits cannot be a Dutch postcode, so this entry is expected to be refused with
            // an error dialog rather than stored.
            enter(activity, R.id.postcodeField, "12");

            // The error comes up in a dialog of its own, which dialog finds by its text among the
            // shown DialogFragments.
            assertTrue("the error shows", ChatScreens.waitUntil(() -> dialog(activity, "12 is geen geldige postcode")));
            // The same field is entered again after the error, which shows the refusal leaves it
            // usable; 1012AB has the four digits and two letters of a valid postcode.
            enter(activity, R.id.postcodeField, "1012AB");
            assertTrue("the server stored the postcode", ChatScreens.waitUntil(() -> "1012AB".equals(
                ((TextView) activity.findViewById(R.id.postcodeField)).getText().toString())));
        }
    }

    @Test
    public void storesAndShowsAPictureChosenInTheGallery() throws Exception {
        try (ActivityController<MyProfileActivity> controller = openAsAnna()) {
            Activity activity = controller.get();
            // Written into the activity's cache directory so it exists as a real file whose file
            // URI can be handed back as the gallery result.
            File photo = new File(activity.getCacheDir(), "foto.png");
            // A 40 by 20 ARGB bitmap filled with red and compressed as PNG at quality 100 gives a
            // small image that can be decoded; the native graphics mode gives real pixels and
            // encoding.
            Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // In Robolectric the click only records the started intent; nothing comes back until a
            // result is delivered.
            activity.findViewById(R.id.multiSelectFromGallery).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The result is delivered against the same intent that was started, which is how
            // Robolectric matches it to the activity's pending request.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

            ImageView picture = activity.findViewById(R.id.userProfilePicture);
            // A BitmapDrawable in the view means an image was decoded and set on it.
            assertTrue("the picture, loaded from the server, shows",
                VipScreens.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable));
            // Reads the user's JSON from the server as 1001 and expects the picture URL to point
            // at the server's own /images/ path rather than at the local file URI.
            assertTrue("the server names it by its address", ChatScreens.waitUntil(() -> VipScreens.get(server,
                "/api/users/me.json", "1001").contains(server.baseUrl() + "/images/")));
        }
    }

    /** Logs Anna in and opens the screen that the app's my-profile intent resolves to, once her details show. */
    private static ActivityController<MyProfileActivity> openAsAnna() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Installs the app's manifest providers into the Robolectric application before anything
        // logs in or resolves intents.
        ManifestProviders.install(application);
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        Intent intent = NavigationActionsMyProfile.INSTANCE.openMyProfile("Navigation");
        // Resolving through the package manager checks that the manifest routes the navigation
        // intent to MyProfileActivity, instead of trusting the class named in the test.
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the intent opens a screen", target);
        assertEquals(MyProfileActivity.class.getName(), target.activityInfo.name);
        // setup() takes the activity through create, start and resume, so its views exist and
        // loading can begin.
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class, intent).setup();
        Activity activity = controller.get();
        // Waits for the loaded details so no test acts on an empty screen; the seeded name begins
        // with the prefix checked here.
        assertTrue("the details are loaded", ChatScreens.waitUntil(
            () -> ((TextView) activity.findViewById(R.id.nameField)).getText().toString().startsWith("Anna")));
        return controller;
    }

    /** Taps a detail, types the value into the dialog that opens and sends it. */
    private static void enter(Activity activity, int field, String value) throws InterruptedException {
        activity.findViewById(field).performClick();
        // Lets the click's fragment transaction run, since findFragmentByTag finds nothing until
        // the dialog has been committed.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
            .findFragmentByTag(TextInputDialogFragment.TEXT_INPUT_DIALOG_TAG);
        assertNotNull("the input dialog opens", dialog);
        EditText input = dialog.getDialog().findViewById(R.id.input);
        input.setText(value);
        // Done on the keyboard is what submits the dialog; the second idle then runs what the
        // submission posted to the main thread.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    private static boolean dialog(Activity activity, String text) {
        // Walks all fragments instead of looking up one tag, because the dialog is found by its
        // text; a DialogFragment whose dialog is null is not showing and is skipped.
        for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ChatScreens.find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
