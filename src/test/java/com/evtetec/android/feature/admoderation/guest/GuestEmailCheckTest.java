/*
 * Runs the e-mail verification activity against a local backend and drives its Compose form
 * through semantics actions rather than view clicks. The test types a name and an address into the
 * two text fields and clicks the guest button. It then reads back the code the server recorded for
 * that address, types it into the single code field and confirms. Finally it checks that the
 * activity finishes with RESULT_OK and that the contract's parseResult turns the result intent
 * back into the same address and name. nodes and collect gather the semantics nodes that carry a
 * given key under every Compose root, and setText invokes a node's set-text action.
 */
package com.evtetec.android.feature.admoderation.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import kotlin.jvm.functions.Function1;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.handlers.AdTippingHandler;
import com.evtetec.android.feature.admoderation.tipping.ReportAdFromVipTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J18's guest check: name and e-mail, the code the server mailed, and the screen answers the verified address. */
@RunWith(RobolectricTestRunner.class)
public class GuestEmailCheckTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Null-guarded, so a start that failed does not add a second error on close.
        if (server != null) server.close();
    }

    @Test
    public void theMailedCodeVerifiesTheGuestsAddress() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // The intent comes from the activity's own result contract, the same contract that parses
        // the result further down.
        Intent intent = new EmailVerificationActivity.VerifyEmailContract()
            .createIntent(RuntimeEnvironment.getApplication(), "m2");
        try (ActivityController<EmailVerificationActivity> controller =
                 Robolectric.buildActivity(EmailVerificationActivity.class, intent).setup()) {
            View root = controller.get().getWindow().getDecorView();
            // The form counts as ready when exactly two nodes accept text. They are taken in tree
            // order as name and then address, and the indexes below rely on that order.
            assertTrue("the form shows", VipScreens.waitUntil(() -> nodes(root, SemanticsActions.INSTANCE.getSetText()).size() == 2));
            setText(nodes(root, SemanticsActions.INSTANCE.getSetText()).get(0), "Gijs Gast");
            setText(nodes(root, SemanticsActions.INSTANCE.getSetText()).get(1), "gijs@example.com");
            // Idling lets the typed values reach the screen state before the button reads them.
            ShadowLooper.idleMainLooper();
            ReportAdFromVipTest.click(root, "Verder als gast");

            // The server records the code per address, so polling waits for the request the guest
            // button sends.
            assertTrue("the server mailed a code", VipScreens.waitUntil(() -> AdTippingHandler.codeSentTo("gijs@example.com") != null));
            // Exactly one text field marks the switch from the name form to code entry.
            assertTrue("the code entry shows", VipScreens.waitUntil(() -> nodes(root, SemanticsActions.INSTANCE.getSetText()).size() == 1));
            setText(nodes(root, SemanticsActions.INSTANCE.getSetText()).get(0), AdTippingHandler.codeSentTo("gijs@example.com"));
            ShadowLooper.idleMainLooper();
            ReportAdFromVipTest.click(root, "Code bevestigen");

            // isFinishing turns true once the activity finishes itself after setting its result.
            assertTrue("the check ends", VipScreens.waitUntil(() -> controller.get().isFinishing()));
            assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
            EmailVerificationActivity.VerifiedEmail verified = new EmailVerificationActivity.VerifyEmailContract()
                .parseResult(Activity.RESULT_OK, shadowOf(controller.get()).getResultIntent());
            assertNotNull(verified);
            assertEquals("gijs@example.com", verified.getEmail());
            assertEquals("Gijs Gast", verified.getUsername());
        }
    }

    /**
     * Finds the node's set-text action and calls it with a plain AnnotatedString that has no span
     * or paragraph styles. Callers pass only nodes that nodes() found by the set-text key, so the
     * action is present.
     */
    private static void setText(SemanticsNode node, String text) {
        AccessibilityAction<Function1<AnnotatedString, Boolean>> action =
            SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
        action.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
    }

    /**
     * Depth-first over views. A Compose root contributes its unmerged semantics tree, so each
     * field stays a separate node. Other view groups recurse into their children in order, so
     * results follow view and semantics order.
     */
    private static List<SemanticsNode> nodes(View view, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key) {
        List<SemanticsNode> found = new ArrayList<>();
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), key, found);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(nodes(group.getChildAt(i), key));
        }
        return found;
    }

    private static void collect(SemanticsNode node, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, List<SemanticsNode> found) {
        // Adds the node before visiting its children, which gives pre-order.
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), key) != null) found.add(node);
        node.getChildren().forEach(child -> collect(child, key, found));
    }
}
