/*
 * Checks that the single web page screen loads the URL and shows the title carried in its launch
 * intent. Each test installs the app's providers, starts its own backend for a page address and
 * builds the activity from createLaunchIntentFor. It then reads the web view's last loaded URL
 * through the Robolectric shadow. Koin is stopped after every test, so the global container does
 * not carry over into the next one.
 */
package nl.brisabex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J52: a page opened with the app's launch intent loads in the web view under the title it was given. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void opensThePageItIsGiven() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // The server is started per test and closed in finally, so it is released even when an
        // assertion fails.
        BackendServer server = BackendServer.start(0);
        String url = server.baseUrl() + "/klantenservice";
        Intent intent = SingleWebViewActivity.createLaunchIntentFor(url, "Klantenservice");

        try (ActivityController<SingleWebViewActivity> controller =
                 Robolectric.buildActivity(SingleWebViewActivity.class, intent)) {
            controller.setup();
            // Idling the main looper lets work the activity posted during setup run before the web
            // view is inspected.
            ShadowLooper.idleMainLooper();
            WebView webView = controller.get().findViewById(R.id.webview);
            // The shadow records loadUrl calls without fetching anything, so this checks the
            // requested address, not the page content.
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            assertEquals("Klantenservice", controller.get().getSupportActionBar().getTitle().toString());
        } finally {
            server.close();
        }
    }

    /**
     * A second launch intent is created before the first one opens; the screen must still load the
     * URL from the intent it was started with.
     */
    @Test
    public void aPageOpensItsOwnUrlWhenAnotherIsAskedForFirst() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start(0);
        String url = server.baseUrl() + "/klantenservice";
        Intent intent = SingleWebViewActivity.createLaunchIntentFor(url, "Klantenservice");
        // The returned intent is discarded; only the call's effect matters here.
        SingleWebViewActivity.createLaunchIntentFor(server.baseUrl() + "/voorwaarden", "Voorwaarden");

        try (ActivityController<SingleWebViewActivity> controller =
                 Robolectric.buildActivity(SingleWebViewActivity.class, intent)) {
            controller.setup();
            ShadowLooper.idleMainLooper();
            WebView webView = controller.get().findViewById(R.id.webview);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.close();
        }
    }
}
