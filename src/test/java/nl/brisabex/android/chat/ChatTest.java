package nl.brisabex.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J15: the inbox, opened with the app's chat-list intent, shows the conversations the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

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
    public void theInboxShowsTheServersConversation() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().messaging().addMessage("c1", "1002", "Ja, de tafel is er nog", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        Intent intent = NavigationActionsChat.openConversationsList();
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MyConversationsActivity.class.getName(), screen.activityInfo.name);
        try (ActivityController<MyConversationsActivity> controller =
                 Robolectric.buildActivity(MyConversationsActivity.class, intent)) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the inbox shows the conversation",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Ja, de tafel is er nog") != null));
        }
    }
}
