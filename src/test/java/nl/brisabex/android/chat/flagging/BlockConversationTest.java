/*
 * Checks that blocking from a conversation reaches the server. The conversation's options menu
 * opens a dialog, its block entry starts another activity, and the intent that activity started is
 * used to build the block screen under a separate controller. The block screen's confirmation
 * dialog is clicked by its button text, and the server's report list is polled until a report
 * appears, which must carry no reason. Texts come from the app's string resources so the checks
 * follow its wording.
 */
package nl.brisabex.android.chat.flagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;
import com.evtetec.android.feature.flagging.form.BlockConversationActivity;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Messaging;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J17: in a conversation, the menu's "Block user" opens the block screen, which asks for confirmation and then reports
 * the conversation to the server (a report without a reason: the other user is blocked).
 */
@RunWith(RobolectricTestRunner.class)
public class BlockConversationTest {

    /**
     * Started once for the class and closed after it; its store begins with no reports.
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
    public void theConfirmedBlockReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Seeded before the screen is built, so the conversation's first load shows this message
        // and the wait below tells when the screen is ready for the menu.
        server.store().messaging().addMessage("c1", "1002", "Betaal maar via deze link", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        try (ActivityController<SingleConversationActivity> controller = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the conversation shows",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Betaal maar via deze link") != null));

            // The menu item does not block by itself; it opens a dialog of actions, which is why
            // the next step waits on the latest dialog.
            Shadows.shadowOf(controller.get()).clickMenuItem(R.id.conversationMenuOptions);
            String block = application.getString(R.string.chatReportUserMenuItem);
            // latestDialogShows also requires the dialog to be showing, so an earlier dismissed
            // dialog with the same text does not satisfy the wait.
            assertTrue("the menu offers blocking", ChatScreens.waitUntil(() -> latestDialogShows(block)));
            ChatScreens.click(ChatScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), block));

            // The block screen is not launched by the test; the intent the conversation activity
            // started is captured and then built under its own controller.
            Intent intent = ChatScreens.waitForStarted(controller.get());
            assertNotNull("the block screen opens", intent);
            assertEquals(BlockConversationActivity.class.getName(),
                application.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            try (ActivityController<BlockConversationActivity> screen = Robolectric.buildActivity(BlockConversationActivity.class, intent)) {
                screen.setup();
                // The confirmation title is formatted with the other participant's name, so this
                // text matches only a dialog about that user.
                String title = application.getString(R.string.chatReportUserTitleFormat, "Bram");
                assertTrue("the block is to be confirmed", ChatScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ChatScreens.findNode(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null));
                // Checked before confirming, so the report below is shown to come from the confirm
                // button and not from opening the screen.
                assertTrue("nothing is reported before", server.store().messaging().reports().isEmpty());
                ChatScreens.clickNode(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    application.getString(R.string.chatReportUserOkButtonText));

                assertTrue("the server keeps the block", ChatScreens.waitUntil(() -> !server.store().messaging().reports().isEmpty()));
                // The list was empty before confirming, so its first entry is the report this
                // confirmation made.
                Messaging.Report report = server.store().messaging().reports().get(0);
                assertEquals("c1", report.conversationId());
                assertEquals("1001", report.reporterId());
                // A null reason is what marks this report as a block, unlike the reasoned report
                // sent from the report-user screen.
                assertNull(report.reason());
                assertTrue("the block screen closes", ChatScreens.waitUntil(screen.get()::isFinishing));
            }
        }
    }

    /**
     * Returns false while no dialog exists yet or the latest one is not showing, so callers can
     * poll it until the dialog appears.
     */
    private static boolean latestDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && ChatScreens.find(dialog.getWindow().getDecorView(), text) != null;
    }
}
