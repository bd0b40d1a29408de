/*
 * Logs in, opens an ad screen, clicks its report link and keeps the intent that click starts. It
 * checks that the manifest resolves this intent to the report activity, then runs that activity
 * against a local backend. Each Compose step is driven by its label: the test waits until a
 * clickable node showing the text appears, then invokes its click action, through reason, sub
 * reason, continue and submit. The report the server stores is then checked for ad, reporter,
 * reason and an absent message. click and clickable are public so other tests can press Compose
 * controls by their label.
 */
package com.evtetec.android.feature.admoderation.tipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function0;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J18 (DSA): the ad screen's "Report this ad" link, a reason and its sub reason, submit; the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportAdFromVipTest {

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
    public void theReasonChosenOnTheAdScreenReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        VipScreens.logIn("anna@example.com", "welkom01");
        // The ad comes from the server's own store, so its urn and title match what the screen
        // loads.
        Store.Ad ad = server.store().ad("m2");
        Intent report;
        // The ad screen is closed before the report screen is built; only the intent it started is
        // kept.
        try (ActivityController<SingleVipFragmentActivity> vip = VipScreens.open(ad.urn(), ad.title())) {
            VipScreens.screen(vip.get()).findViewById(R.id.vipTipping).performClick();
            // Under Robolectric the click only records the started intent; the report screen is
            // built by hand below.
            report = shadowOf(vip.get()).getNextStartedActivity();
        }
        // Resolving checks that the manifest routes the intent to the report screen; setClassName
        // then makes the intent explicit for it.
        ResolveInfo screen = application.getPackageManager().resolveActivity(report, 0);
        assertEquals(ReportAdActivity.class.getName(), screen.activityInfo.name);
        report.setClassName(application, screen.activityInfo.name);

        try (ActivityController<ReportAdActivity> controller = Robolectric.buildActivity(ReportAdActivity.class, report).setup()) {
            View root = controller.get().getWindow().getDecorView();
            // Each step waits for its label, because the reasons and sub reasons arrive from the
            // server after the screen shows.
            assertTrue("the server's reasons show", VipScreens.waitUntil(() -> clickable(root, "Verboden product") != null));
            click(root, "Verboden product");
            assertTrue("its sub reasons show", VipScreens.waitUntil(() -> clickable(root, "Wapens") != null));
            click(root, "Wapens");
            assertTrue("continue shows", VipScreens.waitUntil(() -> clickable(root, "Verder") != null));
            click(root, "Verder");
            assertTrue("the summary names the reason", VipScreens.waitUntil(() -> clickable(root, "Melden") != null));
            click(root, "Melden");

            // Polls the server's store until it lists a flag, then reads the first one.
            assertTrue("the server keeps the report", VipScreens.waitUntil(() -> !server.store().adFlags().isEmpty()));
            Store.AdFlag flag = server.store().adFlags().get(0);
            assertEquals(ad.urn(), flag.adUrn());
            assertEquals("1001", flag.reporterId());
            assertEquals(11, flag.reasonId());
            // No message was typed on the way, so the flag carries none.
            assertNull(flag.userMessage());
            assertTrue("the thank-you screen shows", VipScreens.waitUntil(() -> clickable(root, "Klaar") != null));
        }
    }

    /** Clicks the innermost clickable node that shows the text. */
    public static void click(View root, String text) {
        SemanticsNode node = clickable(root, text);
        // Fails with the label as the message when no node matches, before the null would be
        // dereferenced below.
        assertNotNull(text, node);
        AccessibilityAction<Function0<Boolean>> action =
            SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        // Invoking the onClick action runs the same handler a tap would, without layout or touch
        // input.
        action.getAction().invoke();
    }

    /** The node that takes a click and shows the text (itself or one of its children). */
    public static SemanticsNode clickable(View view, String text) {
        // Views are searched depth-first, and the first Compose root holding a match wins, so
        // later roots are not searched.
        if (view instanceof RootForTest) {
            return find(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SemanticsNode found = clickable(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The innermost clickable node under node that shows the text. */
    private static SemanticsNode find(SemanticsNode node, String text) {
        // Children are searched before the node itself, so the deepest clickable match is
        // returned. For example, if a row and the button inside it are both clickable and the
        // label sits in the button, the button is returned.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        boolean clickable = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null;
        return clickable && shows(node, text) ? node : null;
    }

    private static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        // Matches when the node's own text list holds the exact string, or when any descendant
        // does. A clickable container therefore counts when its label sits in a child Text.
        if (texts != null && texts.stream().anyMatch(t -> t.getText().equals(text))) return true;
        return node.getChildren().stream().anyMatch(child -> shows(child, text));
    }
}
