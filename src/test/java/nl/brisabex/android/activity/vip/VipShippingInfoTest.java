/*
 * A single Robolectric test, run against an in-process backend that is started once for the class.
 * It logs in, opens an ad and checks that its shipping label is visible. It then clicks the label
 * through Compose semantics, resolves the implicit intent that results to an activity, and starts
 * the modal. Finally it polls until the modal shows a service name and a price. Koin is stopped
 * after each test.
 */
package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;

import java.io.IOException;
import java.util.List;

import com.evtetec.android.feature.compare.feature.compare.presentation.CompareTest;
import com.evtetec.android.feature.shipping.servicepoints.ServicePointsTest;
import com.evtetec.android.feature.vip.feature.shippingmodal.presentation.VipShippingInfoModalActivity;
import nl.brisabex.android.R;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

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

/**
 * The ad screen's shipping label and the shipping-info modal it opens. A class of its own: run after the other ad
 * screen tests in one sandbox, the modal was seen never to recompose once its services arrived (Compose's main-thread
 * dispatcher outlives a test there).
 */
@RunWith(RobolectricTestRunner.class)
public class VipShippingInfoTest {

    /**
     * Shared by every test in the class. It is null if startBackend failed.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system choose a free port, and the property publishes the resulting URL
        // to code that reads it.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so that later test classes do not pick up the URL of a closed server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // The app's Koin context is global, and a second start in the next test would fail while
        // it is still running.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aShippedAdShowsHowItIsSentAndTheLabelOpensTheShippingInfo() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m4");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            View labels = VipScreens.screen(controller.get()).findViewById(R.id.vipShippingLabels);
            assertEquals("the shipping label shows", View.VISIBLE, labels.getVisibility());
            // Runs pending work so Compose has built the label's semantics before they are read.
            ShadowLooper.idleMainLooper();
            // The first child of the labels container is taken as a Compose root, and its unmerged
            // tree is searched for the clickable node.
            SemanticsNode label = VipScreenTest.clickable(((RootForTest) ((ViewGroup) labels).getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode());
            // The onClick semantics action is invoked directly instead of a touch. getOrNull gives
            // null if the node has none, which would throw here.
            SemanticsConfigurationKt.getOrNull(label.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            // Robolectric records the started intent instead of launching anything, so the test
            // starts the modal itself.
            Intent modal = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("horizon.action.vip.shippinginfomodal.open", modal.getAction());
            Application application = RuntimeEnvironment.getApplication();
            // The intent carries only an action, so the package manager resolves it to the
            // activity class and the intent is made explicit for buildActivity. If nothing
            // resolves, this throws.
            modal.setComponent(new ComponentName(application, application.getPackageManager().resolveActivity(modal, 0).activityInfo.name));
            try (ActivityController<VipShippingInfoModalActivity> info = Robolectric.buildActivity(VipShippingInfoModalActivity.class, modal).setup()) {
                // waitUntil returns false on timeout, so its result must be asserted.
                assertTrue("the modal shows the carriers' services and their prices", VipScreens.waitUntil(() -> {
                    // the services are a lazy list, which Compose fills when it lays out: Robolectric draws no frames
                    ServicePointsTest.laidOut(info.get().getWindow().getDecorView());
                    List<String> texts = CompareTest.texts(info.get().getWindow().getDecorView());
                    // Both must appear: the service name, and some text ending in the price.
                    return texts.contains("Brievenbuspakje") && texts.stream().anyMatch(t -> t.endsWith("4,65"));
                }));
            }
        }
    }
}
