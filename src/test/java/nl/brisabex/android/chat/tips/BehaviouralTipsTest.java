package nl.brisabex.android.chat.tips;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J16: the chat's safety tips show, and accepting them is remembered, so they wait a month before showing again. */
@RunWith(RobolectricTestRunner.class)
public class BehaviouralTipsTest {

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
    public void acceptedTipsAreRemembered() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        BehaviouralTipsScheduler scheduler = new BehaviouralTipsScheduler(
            application.getSharedPreferences("behavioural_tips", Context.MODE_PRIVATE));
        assertTrue("tips are due before the first acceptance",
            scheduler.shouldCheckForBehaviouralTips(System.currentTimeMillis(), 30, java.util.concurrent.TimeUnit.DAYS));

        try (ActivityController<BehaviouralTipsActivity> controller = Robolectric.buildActivity(
                 BehaviouralTipsActivity.class, new Intent(application, BehaviouralTipsActivity.class))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            String firstTip = application.getString(R.string.chatBehaviouralFirstTipTitle);
            assertTrue("the tips show", ChatScreens.waitUntil(() -> ChatScreens.findNode(decor, firstTip) != null));

            ChatScreens.clickNode(decor, application.getString(R.string.chatBehaviouralTipsAccept));
            assertTrue("the screen closes", controller.get().isFinishing());
        }
        assertTrue("the acceptance is kept", scheduler.isWarnedBefore());
        long now = System.currentTimeMillis();
        assertFalse("not due again the next day",
            scheduler.shouldCheckForBehaviouralTips(now + 86_400_000L, 30, java.util.concurrent.TimeUnit.DAYS));
        assertTrue("due again after a month",
            scheduler.shouldCheckForBehaviouralTips(now + 31 * 86_400_000L, 30, java.util.concurrent.TimeUnit.DAYS));
    }
}
