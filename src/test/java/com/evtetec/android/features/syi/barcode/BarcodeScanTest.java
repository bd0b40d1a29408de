/*
 * Drives the scan-to-listing flow under Robolectric against a backend started once for the class,
 * whose address reaches the app through a system property. The first test walks the whole path: a
 * login, the startup jobs, a category chosen on the form, the toolbar's scan item, the scanner,
 * the product page, and each result handed back by hand from page to scanner to form. The other
 * two tests build the scanner straight from its navigation intent and feed its view model decoded
 * codes. They check which screen a known or unknown code opens, and what happens to the product
 * dialog when the activity is recreated. Koin's global context is stopped after every test so the
 * next setup can start it again.
 */
package com.evtetec.android.features.syi.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.datamodel.ProductInfo;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.Syi2Activity;
import com.evtetec.android.features.syi.Syi2PlaceAdTest;

import java.io.IOException;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.vip.VipScreens;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * J22: the form offers the scanner for a category whose products the server's catalogue holds. A code the scanner
 * reads is looked up on the server; a known product opens its product page with the server's title and category,
 * an unknown one the not-found page; taking the product fills in the form's attributes. ML Kit's decoder runs
 * natively on a device only, so the test hands the scanner's listener the code it would read.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * Format code sent with every scanned value; the known and the unknown code use the same one,
     * so only the value decides which page opens.
     */
    private static final int EAN_13 = 32;
    /**
     * Shared by all three tests of the class; set before any activity is built and closed once
     * after the last test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Set before any test builds an activity, so the app's requests in this class go to this
        // server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before closing, so a later test class in the same JVM does not keep the address
        // of a closed server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Stays null if start threw in startBackend, and then there is nothing to close.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Koin's global context outlives an activity, so it is stopped here to let the next test's
        // application start it afresh.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theFormOffersTheScannerAndTakesTheScannedProduct() throws Exception {
        // Logs in before the startup jobs run, so the jobs and the form both see a logged-in user.
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        Syi2PlaceAdTest.runStartupJobs(app);
        // Polls rather than checks once, because category 401 is not in the cache the moment
        // runStartupJobs returns.
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(401) != null));
        // Syi2PlaceAdTest.openedBy turns the deep-link intent aimed at RedirectActivity into the
        // intent the form is opened with; its class is then set to Syi2Activity so buildActivity
        // can build that screen.
        Intent open = Syi2PlaceAdTest.openedBy(app, new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://syi")).setClass(app, RedirectActivity.class));
        open.setClassName(app, Syi2Activity.class.getName());
        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            Syi2Activity form = controller.setup().get();
            View category = form.findViewById(R.id.categoryWidget);
            // The category widget may show only after the form has loaded, so the click waits for
            // it.
            assertTrue(VipScreens.waitUntil(category::isShown));
            category.performClick();
            // The click starts a picker for a result; the test answers that request itself with
            // the choice Syi2PlaceAdTest.choose builds, as if the user had picked the subcategory.
            ShadowActivity.IntentForResult l1 = Shadows.shadowOf(form).getNextStartedActivityForResult();
            Shadows.shadowOf(form).receiveResult(l1.intent, Activity.RESULT_OK, Syi2PlaceAdTest.choose(l1.intent, "Computers en Software", "Laptops"));
            // One-element array so the polling lambda can hand the found menu item out to the code
            // after the wait.
            MenuItem[] scan = new MenuItem[1];
            // Checks both that the item exists and that it is visible, since the menu may hold the
            // item before it is shown for the chosen category.
            assertTrue("the form offers the scanner", VipScreens.waitUntil(
                () -> (scan[0] = VipScreens.toolbarMenu(form).findItem(R.id.barcode)) != null && scan[0].isVisible()));
            // Calls the activity's menu handler directly instead of clicking through a rendered
            // toolbar.
            form.onOptionsItemSelected(scan[0]);
            ShadowActivity.IntentForResult[] scanner = new ShadowActivity.IntentForResult[1];
            assertTrue("the scanner opens", VipScreens.waitUntil(() -> (scanner[0] = Shadows.shadowOf(form).getNextStartedActivityForResult()) != null));
            // Resolves the started intent through the package manager, so the check is that the
            // manifest maps it to BarcodeScannerActivity, not only that some intent was started.
            assertEquals(BarcodeScannerActivity.class.getName(), app.getPackageManager().resolveActivity(scanner[0].intent, 0).activityInfo.name);

            // Granted before setup(), so the scanner is built with camera permission already in
            // place.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            try (ActivityController<BarcodeScannerActivity> scanning = Robolectric.buildActivity(BarcodeScannerActivity.class, new Intent(scanner[0].intent))) {
                BarcodeScannerActivity camera = scanning.setup().get();
                // Gets the scanner activity's own view model and hands it one decoded code, as the
                // analyzer would after reading a frame.
                new ViewModelProvider(camera).get(BarcodeScannerViewModel.class)
                    .onBarcodeAnalysisSuccess(List.of(new BarcodeAnalyzer.HzBarcode("4711387121212", EAN_13)));
                ShadowActivity.IntentForResult[] product = new ShadowActivity.IntentForResult[1];
                // peek leaves the intent queued; the condition checks that something was started
                // and that it is the product page, whose intent is later reused as the result's
                // request.
                assertTrue("the product page opens", VipScreens.waitUntil(() -> (product[0] = Shadows.shadowOf(camera).peekNextStartedActivityForResult()) != null
                    && ProductInfoActivity.class.getName().equals(product[0].intent.getComponent().getClassName())));
                try (ActivityController<ProductInfoActivity> page = Robolectric.buildActivity(ProductInfoActivity.class, product[0].intent)) {
                    // Presses the page's primary button, then passes the page's result intent to
                    // the scanner with RESULT_OK, as the answer to the request that opened the
                    // page.
                    page.setup().get().findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
                    Shadows.shadowOf(camera).receiveResult(product[0].intent, Activity.RESULT_OK, Shadows.shadowOf(page.get()).getResultIntent());
                }
                // Hands the result code and intent the scanner set on itself back to the form,
                // answering the request the scan item opened.
                Shadows.shadowOf(form).receiveResult(scanner[0].intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
            }
            View attributes = form.findViewById(R.id.attributesWidget);
            // The form takes its attributes from the chosen product; the text looked for is an
            // attribute value the server's product carries, which the second test also finds on
            // the product page.
            assertTrue("the form takes the product's attribute", VipScreens.waitUntil(() -> VipScreens.find(attributes, "Nieuw") != null));
        }
    }

    @Test
    public void aKnownCodeOpensTheProductAndAnUnknownOneTheNotFoundPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No login or form here, so the providers the manifest declares are created first, as
        // process start would, before the scanner is built.
        ecg.horizon.android.ManifestProviders.install(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The intent comes from the navigation API, so the following lookup checks that the
        // manifest has a screen for its action.
        Intent open = NavigationActionsSyi.INSTANCE.openBarcodeScanner(false, 4, 401);
        ResolveInfo screen = app.getPackageManager().resolveActivity(open, 0);
        // resolveActivity returns null when no manifest entry matches, which this assert reports
        // with the action's name.
        assertNotNull("the app has a screen for " + open.getAction(), screen);
        // The resolved class is set on the intent so buildActivity runs the screen the manifest
        // chose.
        open.setClassName(app, screen.activityInfo.name);

        try (ActivityController<BarcodeScannerActivity> controller = Robolectric.buildActivity(BarcodeScannerActivity.class, open)) {
            BarcodeScannerActivity scanner = controller.setup().get();
            // With the activity as owner, ViewModelProvider returns the activity's stored
            // instance, so events given here reach the scanner's own state.
            BarcodeScannerViewModel viewModel = new ViewModelProvider(scanner).get(BarcodeScannerViewModel.class);
            ShadowActivity shadow = Shadows.shadowOf(scanner);

            viewModel.onBarcodeAnalysisSuccess(List.of(new BarcodeAnalyzer.HzBarcode("4711387121212", EAN_13)));
            assertTrue("the product page opens", VipScreens.waitUntil(() -> shadow.peekNextStartedActivity() != null));
            // getNextStartedActivity consumes the intent, so the later not-found wait sees only
            // screens started afterwards.
            Intent productPage = shadow.getNextStartedActivity();
            assertEquals(ProductInfoActivity.class.getName(), productPage.getComponent().getClassName());
            try (ActivityController<ProductInfoActivity> page = Robolectric.buildActivity(ProductInfoActivity.class, productPage)) {
                ProductInfoActivity product = page.setup().get();
                // The title comes from the server's product for this code, not from anything on
                // the scanner.
                assertEquals("Zenbook 14 OLED", ((TextView) product.findViewById(R.id.title)).getText().toString());
                assertNotNull("with its attribute", VipScreens.find(VipScreens.screen(product), "Nieuw"));
            }

            // Waits for the analyzer to report started again after the product page, before the
            // second code is given.
            assertTrue("scanning goes on", VipScreens.waitUntil(() -> viewModel.getBarcodeAnalyzer().isStarted()));
            // A code the server holds no product for; same format as the first, so only the
            // lookup's outcome differs.
            viewModel.onBarcodeAnalysisSuccess(List.of(new BarcodeAnalyzer.HzBarcode("8700000000000", EAN_13)));
            assertTrue("the not-found page opens", VipScreens.waitUntil(() -> shadow.peekNextStartedActivity() != null));
            assertEquals(ProductNotFoundActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aDialogShownWhileTheScreenTurnsGoesWithTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ecg.horizon.android.ManifestProviders.install(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent open = NavigationActionsSyi.INSTANCE.openBarcodeScanner(false, 4, 401);
        // Unlike the second test, the class is set directly rather than resolved through the
        // manifest.
        open.setClassName(app, BarcodeScannerActivity.class.getName());

        try (ActivityController<BarcodeScannerActivity> controller = Robolectric.buildActivity(BarcodeScannerActivity.class, open)) {
            BarcodeScannerActivity scanner = controller.setup().get();
            new ViewModelProvider(scanner).get(BarcodeScannerViewModel.class)
                .onBarcodeAnalysisSuccess(List.of(new BarcodeAnalyzer.HzBarcode("4711387121212", EAN_13)));
            // The product dialog must be showing before the recreation, since that is the state
            // this test is about.
            assertTrue("the product dialog shows", VipScreens.waitUntil(
                () -> scanner.getSupportFragmentManager().findFragmentByTag(BarcodeDialogFragment.TAG) != null));

            // recreate() destroys and rebuilds the activity as a configuration change does,
            // keeping its view model store.
            BarcodeScannerActivity turned = controller.recreate().get();
            // The new instance still starts the product page for the earlier result.
            assertTrue("the product page opens", VipScreens.waitUntil(() -> Shadows.shadowOf(turned).peekNextStartedActivity() != null));
            // The dialog must not be restored by the new fragment manager once the result has gone
            // on to the page.
            assertTrue("no dialog is left on the turned screen", VipScreens.waitUntil(() -> turned.getSupportFragmentManager()
                .getFragments().stream().noneMatch(BarcodeDialogFragment.class::isInstance)));
        }
    }
}
