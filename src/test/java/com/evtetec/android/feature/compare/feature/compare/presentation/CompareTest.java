/*
 * Checks that the compare navigation intent resolves to the compare activity through the manifest.
 * With a local backend running, it then checks that the rendered screen shows the titles of both
 * requested ads and the two formatted prices. texts flattens every text string in the Compose
 * semantics trees under a view, and CompareErrorTest uses it as well.
 */
package com.evtetec.android.feature.compare.feature.compare.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.evtetec.android.core.navigation.feature.compare.NavigationActionsCompare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Comparing ads (J9): the compare intent opens the screen with the ads the server holds side by side. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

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
    public void theCompareScreenShowsBothAdsWithTheirPrices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // The ids are wrapped in an ArrayList before being handed to openCompare.
        Intent intent = NavigationActionsCompare.openCompare(new ArrayList<>(List.of("m1", "m4")));
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(CompareActivity.class.getName(), screen.activityInfo.name);
        // Set only after resolution has confirmed the target, so buildActivity runs the screen the
        // manifest names.
        intent.setClassName(application, screen.activityInfo.name);
        try (ActivityController<CompareActivity> controller =
                 Robolectric.buildActivity(CompareActivity.class, intent).setup()) {
            // Titles come from the server's store, so they stay in step with its data. Prices are
            // compared as the exact strings shown, with euro sign, space and comma decimals.
            List<String> expected = List.of(server.store().ad("m1").title(), server.store().ad("m4").title(),
                "€ 125,00", "€ 800,00");
            // containsAll ignores order and duplicates, so the table layout may change as long as
            // each string appears as a whole text entry.
            assertTrue("the table shows both ads and their prices",
                VipScreens.waitUntil(() -> texts(controller.get().getWindow().getDecorView()).containsAll(expected)));
        }
    }

    /** The texts the screen's Compose content shows. */
    public static List<String> texts(View view) {
        // Depth-first: each Compose root adds its unmerged semantics texts and other view groups
        // recurse. The result keeps tree order and may repeat a string.
        List<String> texts = new ArrayList<>();
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // A node's text property can hold several strings; each one is added before the node's
        // children are visited in order.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) text.forEach(t -> texts.add(t.getText()));
        node.getChildren().forEach(child -> collect(child, texts));
    }
}
