/*
 * Checks that attachments sent from a conversation screen reach the backend's messaging store. A
 * photo file returned from the chat gallery must be kept as an IMAGE attachment with identical
 * bytes. An address returned from the address list must arrive as message text. Both tests open
 * conversation c1 through openConversation, click a share button and take the started intent past
 * the safety tips. They then feed a result back with receiveResult and poll the server's last
 * message in c1. The server is shared by the class, and Koin's global context is stopped after
 * each test.
 */
package nl.brisabex.android.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;
import com.evtetec.android.feature.chat.gallery.ChatGalleryAlbumsActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.address.list.AddressListActivity;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Messaging;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * J15: in a conversation, a photo chosen in the chat's gallery and an address chosen in the address list are sent
 * to the server, which keeps the photo's bytes and the address text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {

    /**
     * Shared by both tests; started before the first and closed after the last.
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

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Seeds conversation c1 with a message from user 1002 and logs in. It then opens the
     * conversation and waits until the seeded text shows, which proves the screen loaded from the
     * server. The caller owns the returned controller and closes it.
     */
    private ActivityController<SingleConversationActivity> openConversation(String lastText) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Gives the active network the internet capability before anything checks connectivity.
        ChatScreens.goOnline(application);
        // Each test passes a different last text, and the wait below matches on it.
        server.store().messaging().addMessage("c1", "1002", lastText, null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        ActivityController<SingleConversationActivity> controller = Robolectric.buildActivity(
            SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false));
        controller.setup();
        View decor = controller.get().getWindow().getDecorView();
        assertTrue("the conversation shows", ChatScreens.waitUntil(() -> ChatScreens.find(decor, lastText) != null));
        return controller;
    }

    @Test
    public void aPhotoChosenInTheGalleryReachesTheServer() throws Exception {
        // Grants camera and storage permissions before the gallery button is clicked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = File.createTempFile("photo", ".jpg");
        // Known bytes are written to a temporary file; the server's copy must equal them byte for
        // byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x0D, 0x0A, 0x2D, 0x2D, 0x00, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        try (ActivityController<SingleConversationActivity> controller = openConversation("Heb je een foto?")) {
            controller.get().findViewById(nl.brisabex.android.R.id.shareFromGallery).performClick();
            ShadowActivity screen = Shadows.shadowOf(controller.get());
            // nextStarted skips the safety-tips screen that opens with a conversation.
            Intent gallery = ChatScreens.nextStarted(controller.get());
            assertNotNull("the gallery opens", gallery);
            assertEquals(ChatGalleryAlbumsActivity.class.getName(), gallery.getComponent().getClassName());

            // The chosen photo's path goes back in a one-element list under the selected_urls
            // extra.
            ArrayList<String> chosen = new ArrayList<>(List.of(photo.getAbsolutePath()));
            screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_urls", chosen));

            // The upload is asynchronous. The wait ends once the last message is from user 1001
            // rather than the seeded sender, carries an attachment, and has image bytes stored
            // under its id.
            assertTrue("the server keeps the photo", ChatScreens.waitUntil(() -> {
                Messaging.Message last = server.store().messaging().lastMessage("c1");
                return "1001".equals(last.senderId) && last.attachment != null
                    && server.store().messaging().image(last.id) != null;
            }));
            Messaging.Message last = server.store().messaging().lastMessage("c1");
            assertEquals("IMAGE", last.attachment.get("type"));
            assertArrayEquals(bytes, server.store().messaging().image(last.id));
        }
    }

    @Test
    public void anAddressChosenInTheAddressListReachesTheServer() throws Exception {
        try (ActivityController<SingleConversationActivity> controller = openConversation("Waar kan ik hem ophalen?")) {
            controller.get().findViewById(nl.brisabex.android.R.id.shareAddress).performClick();
            ShadowActivity screen = Shadows.shadowOf(controller.get());
            Intent addresses = ChatScreens.nextStarted(controller.get());
            assertNotNull("the address list opens", addresses);
            // The intent is resolved through the package manager rather than read from its
            // component, so the manifest mapping is what is checked.
            assertEquals(AddressListActivity.class.getName(),
                controller.get().getPackageManager().resolveActivity(addresses, 0).activityInfo.name);

            // The completeAddress set next is the text the sent message must contain.
            UserAddress address = new UserAddress(52.37, 4.89, 1L, null, "Damrak", "1", "1012LG", "Amsterdam");
            address.setCompleteAddress("Damrak 1, 1012LG Amsterdam");
            // The address goes back under the extra horizon.address.selected.address.
            screen.receiveResult(addresses, Activity.RESULT_OK,
                new Intent().putExtra("horizon.address.selected.address", address));

            assertTrue("the server keeps the address", ChatScreens.waitUntil(() -> {
                Messaging.Message last = server.store().messaging().lastMessage("c1");
                // Matches with contains, since the message text may hold more than the address.
                return "1001".equals(last.senderId) && last.text.contains("Damrak 1, 1012LG Amsterdam");
            }));
        }
    }
}
