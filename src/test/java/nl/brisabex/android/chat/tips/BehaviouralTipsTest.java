/*
 * A Robolectric test against an in-process backend checks that opening a conversation starts the
 * safety tips once. It checks that accepting them keeps them from starting when the conversation
 * is built again, and that the scheduler reading the same "behavioural_tips" preferences makes
 * them due again only after the interval. The backend is started once for the class and reached
 * through a system property, and Koin is stopped after each test. opensTips drains every intent an
 * activity started and reports whether any targets the tips screen, so the next check starts from
 * an empty queue.
 */
package nl.brisabex.android.chat.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.eventbus.UserLoginResultEvent;
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * J16: a conversation opens the chat's safety tips once; accepting them is remembered, so they stay away when the
 * conversation shows again and wait a month before showing again.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviouralTipsTest {

    /**
     * Shared by every test in the class, so messages added to c1 stay for later tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Set before any screen is built, so the app's requests reach this server.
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
    public void theConversationShowsTheTipsUntilTheyAreAccepted() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // A message from 1002 gives the conversation content to load when it opens as 1001.
        server.store().messaging().addMessage("c1", "1002", "Betaal maar vooruit", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        // The login's screen took its result; left pending, the conversation would take it for a new login and build
        // itself, and its tips check, once more.
        EventBus.getDefault().removeStickyEvent(UserLoginResultEvent.class);

        try (ActivityController<SingleConversationActivity> conversation = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false))) {
            conversation.setup();
            // The tips must be the first screen the conversation starts.
            Intent tips = Shadows.shadowOf(conversation.get()).getNextStartedActivity();
            assertNotNull("the tips open with the conversation", tips);
            assertEquals(BehaviouralTipsActivity.class.getName(), tips.getComponent().getClassName());
            // Draining what is left must find no second tips intent, so the tips were started
            // exactly once.
            assertFalse("the tips open once", opensTips(conversation.get()));

            try (ActivityController<BehaviouralTipsActivity> controller =
                     Robolectric.buildActivity(BehaviouralTipsActivity.class, tips)) {
                controller.setup();
                View decor = controller.get().getWindow().getDecorView();
                String firstTip = application.getString(R.string.chatBehaviouralFirstTipTitle);
                assertTrue("the tips show", ChatScreens.waitUntil(() -> ChatScreens.findNode(decor, firstTip) != null));
                ChatScreens.clickNode(decor, application.getString(R.string.chatBehaviouralTipsAccept));
                // Checked without waiting, so accepting must finish the tips screen at once on the
                // click.
                assertTrue("the screen closes", controller.get().isFinishing());
            }
        }
        try (ActivityController<SingleConversationActivity> again = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false))) {
            again.setup();
            // A fresh conversation built after acceptance starts no tips at all.
            assertFalse("accepted tips stay away", opensTips(again.get()));
        }
        // Built on the same preferences file the app writes to when the tips are accepted, so it
        // reads the stored acceptance.
        BehaviouralTipsScheduler scheduler = new BehaviouralTipsScheduler(
            application.getSharedPreferences("behavioural_tips", Context.MODE_PRIVATE));
        long now = System.currentTimeMillis();
        // 86_400_000 ms is one day (24 × 60 × 60 × 1000), well inside the 30-day interval, so the
        // tips are not due.
        assertFalse("not due again the next day",
            scheduler.shouldCheckForBehaviouralTips(now + 86_400_000L, 30, TimeUnit.DAYS));
        // 31 days is past the 30-day interval, so the tips are due again.
        assertTrue("due again after a month",
            scheduler.shouldCheckForBehaviouralTips(now + 31 * 86_400_000L, 30, TimeUnit.DAYS));
    }

    /** Whether the screens the activity started next include the tips. */
    private static boolean opensTips(Activity activity) {
        boolean tips = false;
        // Pops started intents until the queue is empty, leaving it empty for the next check.
        for (Intent next = Shadows.shadowOf(activity).getNextStartedActivity(); next != null;
             next = Shadows.shadowOf(activity).getNextStartedActivity()) {
            // The |= keeps draining after a match; an intent with no component counts as not the
            // tips.
            tips |= next.getComponent() != null
                && BehaviouralTipsActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return tips;
    }
}
