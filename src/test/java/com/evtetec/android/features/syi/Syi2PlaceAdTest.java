/*
 * Drives the sell form end to end under Robolectric against a local backend server that is started
 * once for the class. Each test logs in, runs the category loading job, opens the form through the
 * redirect screen, and then walks the form's child screens: it builds every started activity by
 * hand and hands its result back to the parent itself. The assertions read the ads the server's
 * store holds under user "1001" and open the ad screen from the intent the form starts. The public
 * static helpers are also used by the price help test, so their waits and result hand-offs are
 * shared behaviour.
 */
package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.JobIntentService;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.attributes.Syi2AttributesActivity;
import com.evtetec.android.features.syi.category.selection.CategoriesL1Activity;
import com.evtetec.android.features.syi.category.selection.CategoriesL2Activity;
import com.evtetec.android.features.syi.shipping.selection.ShippingActivity;
import com.evtetec.android.features.syi.shipping.selection.postnlcatalog.PostNlCatalogActivity;
import com.evtetec.android.features.syi.userinfo.selection.UserInfoActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.search.ScreenRun;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.fragment.dialog.NewAdPlacedSuccessDialogFragment;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.intentservice.CategoriesJobIntentService;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J19: the app's place-an-ad link opens the SYI-v2 form while logged in: choose the category (L1, then L2), fill
 * in description, price and an attribute; placing without a title is refused by the form's own check; with the
 * title the server stores the ad with the values given, and the ad screen then shows it from the server. A category
 * whose ads are sent has the shipping step: sending with a PostNL service chosen from the catalog that the start loads
 * is stored with the ad. An ad placed with two photos from the device's gallery shows them on its screen, loaded from
 * the server; one placed without photos has none.
 */
@RunWith(RobolectricTestRunner.class)
public class Syi2PlaceAdTest {

    /**
     * Shared by all tests in the class, so its store keeps every ad placed so far; tests therefore
     * count before acting or look ads up by title.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system pick a free port; baseUrl() carries the port that was chosen.
        server = BackendServer.start(0);
        // Set before any test runs, so every application start in this class reads the running
        // server's address from the property.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before closing, so later test classes never read the address of a closed server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Ends the global Koin context after every test, so the next test's application start does
        // not find one already running.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theFilledInFormPlacesTheAdOnTheServer() throws Exception {
        // The account logs in before the form opens, and the later checks look its placed ads up
        // under user id "1001".
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // The form's category choice needs the cache filled; 301 is the category the L2 choice
        // below maps to, as the stored ad's categoryId confirms.
        runStartupJobs(app);
        assertTrue("the app has the categories", VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(301) != null));
        // The link goes through the redirect screen, and the screen it starts is what the form is
        // built from.
        Intent open = openedBy(app, new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://syi")).setClass(app, RedirectActivity.class));
        // Resolving the returned intent against the manifest checks that it really reaches
        // Syi2Activity before the test builds that class directly.
        ResolveInfo form = app.getPackageManager().resolveActivity(open, 0);
        assertNotNull("the app has a screen for " + open.getAction(), form);
        assertEquals(Syi2Activity.class.getName(), form.activityInfo.name);
        open.setClassName(app, form.activityInfo.name);

        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            // setup() runs create, start and resume, so the form's views exist before findViewById
            // is called.
            controller.setup();
            Syi2Activity activity = controller.get();
            View category = activity.findViewById(R.id.categoryWidget);
            assertTrue("the form shows its category field", VipScreens.waitUntil(category::isShown));

            category.performClick();
            // The category field starts the L1 list for a result; choose() drives both list
            // screens and returns the L1 screen's result intent, which is handed back to the form
            // here.
            ShadowActivity.IntentForResult l1Request = shadowOf(activity).getNextStartedActivityForResult();
            Intent l1Result = choose(l1Request.intent, "Huis en Inrichting", "Stoelen");
            shadowOf(activity).receiveResult(l1Request.intent, Activity.RESULT_OK, l1Result);
            View attributes = activity.findViewById(R.id.attributesWidget);
            assertTrue("the form of the category has attributes", VipScreens.waitUntil(attributes::isShown));
            // The attribute is stored under key "condition", with the value the category's form
            // gives "Gebruikt", as the check on the stored attributes below shows.
            chooseAttribute(activity, attributes, "Conditie", "Gebruikt");

            type(activity, R.id.mainDescriptionWidget, "Stevig, goed van zitten, zonder krassen.");
            type(activity, R.id.priceWidget, "75");
            // Counted before the first attempt, so the check after a refused attempt can show that
            // the count did not change.
            int adsBefore = server.store().adsOf("1001").size();
            // The design system's primary button is the form's place button.
            View place = activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary);
            place.performClick();
            // The error is read from the TextInputLayout that wraps the title field; it is found
            // by searching the widget's view tree.
            TextInputLayout title = textInputLayout(activity.findViewById(R.id.mainTitleWidget));
            assertTrue("a missing title is refused", VipScreens.waitUntil(() -> title.getError() != null));
            assertEquals("nothing is placed", adsBefore, server.store().adsOf("1001").size());

            type(activity, R.id.mainTitleWidget, "Eiken schommelstoel");
            // Every placement in these tests first fills the contact step's postcode and chooses
            // the "Basis" bundle.
            enterPostcode(activity, "1011AB");
            click(activity.findViewById(R.id.bundlesWidget), "Basis");
            place.performClick();
            assertTrue("the server stores the ad", VipScreens.waitUntil(() -> placed("Eiken schommelstoel") != null));
            Store.Ad ad = placed("Eiken schommelstoel");
            assertEquals(301, ad.categoryId());
            // The typed "75" is stored in cents: 75 × 100 = 7500.
            assertEquals(7500L, ad.priceCents());
            assertEquals("Stevig, goed van zitten, zonder krassen.", ad.description());
            assertEquals(Map.of("condition", "31"), ad.attributes());
            assertEquals("1011AB", ad.postcode());
            assertEquals("placed without photos, the ad has none", List.of(), ad.pictureUrls());

            // A one-element array lets the waiting lambda keep the intent it found, for use after
            // the wait.
            Intent[] vip = new Intent[1];
            // Each poll takes the next started activity off the queue, so any screens started
            // before the ad screen are skipped until one targets SingleVipFragmentActivity.
            assertTrue("the form opens the placed ad", VipScreens.waitUntil(
                () -> (vip[0] = shadowOf(activity).getNextStartedActivity()) != null
                    && SingleVipFragmentActivity.class.getName().equals(vip[0].getComponent().getClassName())));
            // The ad screen is told which ad to show through the "adUrn" extra, which must equal
            // the urn the server gave the stored ad.
            assertEquals(ad.urn(), vip[0].getStringExtra("adUrn"));
            try (ActivityController<SingleVipFragmentActivity> screen = Robolectric.buildActivity(SingleVipFragmentActivity.class, vip[0])) {
                screen.setup();
                assertTrue("the ad shows from the server", VipScreens.waitUntil(
                    () -> VipScreens.find(VipScreens.screen(screen.get()), "Eiken schommelstoel") != null));
                // The success dialog is looked for among the ad screen's fragments, since it is
                // shown there and not on the form.
                assertTrue("the placed ad gets its placement dialog", VipScreens.waitUntil(() -> screen.get()
                    .getSupportFragmentManager().getFragments().stream().anyMatch(NewAdPlacedSuccessDialogFragment.class::isInstance)));
            }
        }
    }

    @Test
    public void aCategoryThatShipsAsksHowAndPlacingKeepsTheChosenService() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        ScreenRun.runPendingJobs(app); // the start's job, which loads the PostNL catalog and queues the categories job
        // A second run handles the categories job that the first run queued.
        ScreenRun.runPendingJobs(app);
        // Both the category 401 used below and the PostNL catalog must be loaded before the
        // shipping step can offer PostNL.
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(401) != null
            && MpDataModel.getInstance().getPostNLCatalog() != null));
        Intent open = openedBy(app, new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://syi")).setClass(app, RedirectActivity.class));
        // The class is set directly here, because the first test already checks where the link
        // resolves.
        open.setClassName(app, Syi2Activity.class.getName());
        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            Syi2Activity activity = controller.setup().get();
            View category = activity.findViewById(R.id.categoryWidget);
            assertTrue(VipScreens.waitUntil(category::isShown));
            category.performClick();
            ShadowActivity.IntentForResult l1Request = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(l1Request.intent, Activity.RESULT_OK, choose(l1Request.intent, "Computers en Software", "Laptops"));
            View shipping = activity.findViewById(R.id.shippingWidget);
            // The shipping field only counts as ready once it is shown and carries the "Levering"
            // text.
            assertTrue("the form has its shipping step", VipScreens.waitUntil(() -> shipping.isShown() && VipScreens.find(shipping, "Levering") != null));

            shipping.performClick();
            // The shipping screen is started without a result request, so it is taken from the
            // plain started-activity queue.
            Intent step = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<ShippingActivity> screen = Robolectric.buildActivity(ShippingActivity.class, step)) {
                screen.setup();
                View[] sent = new View[1];
                assertTrue(VipScreens.waitUntil(() -> (sent[0] = VipScreens.find(VipScreens.screen(screen.get()), "Verzenden")) != null));
                sent[0].performClick();
                View postNl = screen.get().findViewById(R.id.methodPostNL);
                assertTrue("PostNL is offered for sending", VipScreens.waitUntil(postNl::isShown));
                postNl.performClick();
                // Choosing PostNL opens the catalog for a result from the shipping screen.
                ShadowActivity.IntentForResult catalogRequest = shadowOf(screen.get()).getNextStartedActivityForResult();
                try (ActivityController<PostNlCatalogActivity> catalog = Robolectric.buildActivity(PostNlCatalogActivity.class, catalogRequest.intent)) {
                    catalog.setup();
                    // Answering no to fitting through the mailbox comes before choosing "Pakket"
                    // in the catalog list.
                    catalog.get().findViewById(R.id.fitsThroughMailboxNo).performClick();
                    click(catalog.get().findViewById(R.id.catalog), "Pakket");
                    assertTrue(catalog.get().isFinishing());
                    // Only the catalog's result code is handed back, with no data intent.
                    shadowOf(screen.get()).receiveResult(catalogRequest.intent, shadowOf(catalog.get()).getResultCode(), null);
                }
                // The shipping screen closes on its own once the catalog result arrives.
                assertTrue("the shipping step closes", screen.get().isFinishing());
            }
            // No result is handed from the shipping screen to the form, yet the form's shipping
            // field must show "Verzenden".
            assertTrue("the form shows the choice", VipScreens.waitUntil(() -> VipScreens.find(shipping, "Verzenden") != null));

            type(activity, R.id.mainTitleWidget, "Laptop 13 inch");
            type(activity, R.id.mainDescriptionWidget, "Licht en snel.");
            type(activity, R.id.priceWidget, "300");
            enterPostcode(activity, "1011AB");
            click(activity.findViewById(R.id.bundlesWidget), "Basis");
            activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            assertTrue("the server stores the ad", VipScreens.waitUntil(() -> placed("Laptop 13 inch") != null));
            // The choice of sending with "Pakket" is stored as attributes: a delivery value and
            // shippingService "postnl-package".
            assertEquals(Map.of("delivery", "34", "shippingService", "postnl-package"), placed("Laptop 13 inch").attributes());
        }
    }

    @Test
    public void anAdPlacedWithTwoPhotosShowsThemOnItsScreen() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        runStartupJobs(app);
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(301) != null));
        // The photos test's helper prepares the device photos that the pick step returns.
        SyiPhotosTest.offerPhotos(app);
        Intent open = openedBy(app, new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://syi")).setClass(app, RedirectActivity.class));
        open.setClassName(app, Syi2Activity.class.getName());
        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            Syi2Activity activity = controller.setup().get();
            View category = activity.findViewById(R.id.categoryWidget);
            assertTrue(VipScreens.waitUntil(category::isShown));
            category.performClick();
            ShadowActivity.IntentForResult l1Request = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(l1Request.intent, Activity.RESULT_OK, choose(l1Request.intent, "Huis en Inrichting", "Stoelen"));
            // The photos are picked after the category is chosen and before the text fields are
            // filled.
            SyiPhotosTest.pickPhotos(activity);
            type(activity, R.id.mainTitleWidget, "Twee krukjes");
            type(activity, R.id.mainDescriptionWidget, "Stevig en licht.");
            type(activity, R.id.priceWidget, "20");
            enterPostcode(activity, "1011AB");
            click(activity.findViewById(R.id.bundlesWidget), "Basis");
            activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            Intent[] vip = new Intent[1];
            assertTrue("the form opens the placed ad", VipScreens.waitUntil(() -> (vip[0] = shadowOf(activity).getNextStartedActivity()) != null
                && SingleVipFragmentActivity.class.getName().equals(vip[0].getComponent().getClassName())));
            try (ActivityController<SingleVipFragmentActivity> screen = Robolectric.buildActivity(SingleVipFragmentActivity.class, vip[0])) {
                screen.setup();
                // The pager's id comes from the main app's resources, not from the sell feature's.
                ViewPager pictures = VipScreens.screen(screen.get()).findViewById(nl.brisabex.android.R.id.imagePager);
                // Passes once the adapter holds two pages and the first page's ImageView has a
                // decoded bitmap, meaning an image arrived from the server.
                assertTrue("the ad screen shows both photos, loaded from the server", VipScreens.waitUntil(() -> pictures.getAdapter() != null
                    && pictures.getAdapter().getCount() == 2 && pictures.getChildCount() > 0
                    && ((ImageView) pictures.getChildAt(0)).getDrawable() instanceof BitmapDrawable));
            }
        }
    }

    /** Runs the categories job that the program's start queues (MpApplication), as the job scheduler would. */
    public static void runStartupJobs(Application app) throws Exception {
        // The service is created through Robolectric, and its work method is then called directly
        // in place of the job scheduler.
        Service service = Robolectric.buildService(CategoriesJobIntentService.class).create().get();
        // onHandleWork is looked up on JobIntentService, where it is protected; Method.invoke
        // still dispatches to the categories service's own override.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // The job runs on its own thread while waitUntil polls on the test thread until that
        // thread ends.
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                // An exception thrown here ends only the worker thread; a test notices it through
                // its later wait for the cached categories.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        VipScreens.waitUntil(() -> !worker.isAlive());
    }

    /** The screen the redirect activity opens for the link. */
    public static Intent openedBy(Application app, Intent link) throws Exception {
        Intent[] opened = new Intent[1];
        // The redirect screen is closed when the try block ends; the intent it started is kept in
        // the array.
        try (ActivityController<RedirectActivity> redirect = Robolectric.buildActivity(RedirectActivity.class, link)) {
            redirect.setup();
            // Started activities are read from the application's shadow, and the first one found
            // is the screen the link opens.
            assertTrue("the link opens a screen", VipScreens.waitUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null));
        }
        return opened[0];
    }

    private static Store.Ad placed(String title) {
        // Returns the first of user 1001's ads whose title matches exactly, or null when there is
        // none, which lets waits poll it.
        return server.store().adsOf("1001").stream().filter(ad -> title.equals(ad.title())).findFirst().orElse(null);
    }

    /** Picks the L1 in the list of all categories and then the L2 on its screen; answers the L1 screen's result. */
    public static Intent choose(Intent l1Intent, String l1, String l2) throws Exception {
        try (ActivityController<CategoriesL1Activity> l1Screen = Robolectric.buildActivity(CategoriesL1Activity.class, l1Intent)) {
            l1Screen.setup();
            // click() finds the row by its visible text and clicks the nearest view above it that
            // has a click listener.
            click(l1Screen.get().findViewById(R.id.categoriesWidget), l1);
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            assertTrue("choosing " + l1 + " opens its subcategories", VipScreens.waitUntil(
                () -> (started[0] = shadowOf(l1Screen.get()).getNextStartedActivityForResult()) != null));
            ShadowActivity.IntentForResult l2Request = started[0];
            // Activities built by hand do not pass results to each other, so the L2 screen's
            // result code and intent are handed to the L1 screen here.
            try (ActivityController<CategoriesL2Activity> l2Screen = Robolectric.buildActivity(CategoriesL2Activity.class, l2Request.intent)) {
                l2Screen.setup();
                click(l2Screen.get().findViewById(R.id.categoriesWidget), l2);
                // Choosing an L2 finishes that screen, which ends the wait.
                assertTrue("choosing " + l2 + " closes the subcategories", VipScreens.waitUntil(l2Screen.get()::isFinishing));
                shadowOf(l1Screen.get()).receiveResult(l2Request.intent, shadowOf(l2Screen.get()).getResultCode(),
                    shadowOf(l2Screen.get()).getResultIntent());
            }
            assertTrue("the category screen closes", VipScreens.waitUntil(l1Screen.get()::isFinishing));
            // The L1 screen must finish with RESULT_OK; its result intent is what the caller hands
            // back to the form.
            assertEquals(Activity.RESULT_OK, shadowOf(l1Screen.get()).getResultCode());
            return shadowOf(l1Screen.get()).getResultIntent();
        }
    }

    /** Opens the attributes screen from the form and checks the value in the attribute's dialog. */
    public static void chooseAttribute(Syi2Activity form, View attributes, String attribute, String value) throws Exception {
        attributes.performClick();
        // The attributes screen is started without a result request, so it is taken from the plain
        // started-activity queue.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(Syi2AttributesActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<Syi2AttributesActivity> screen = Robolectric.buildActivity(Syi2AttributesActivity.class, intent)) {
            screen.setup();
            // Clicking the attribute's row opens a dialog with its values; the value is then
            // searched for in that dialog's decor view.
            click(VipScreens.screen(screen.get()), attribute);
            assertTrue("the values of " + attribute + " show", VipScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && VipScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), value) != null));
            VipScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), value).performClick();
            // A wait on a condition that is already true, used only as a pause point after the
            // click.
            VipScreens.waitUntil(() -> true);
        }
    }

    /** The contact details step: the seller's postcode. */
    public static void enterPostcode(Syi2Activity form, String postcode) throws Exception {
        form.findViewById(R.id.userInfoWidget).performClick();
        // The contact step must be UserInfoActivity; once it finishes, no result is handed back to
        // the form.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class, intent)) {
            screen.setup();
            type(screen.get(), R.id.postcodeWidget, postcode);
            // The contact screen's primary button confirms the postcode and must finish that
            // screen.
            screen.get().findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            assertTrue("the contact details close", VipScreens.waitUntil(screen.get()::isFinishing));
        }
    }

    public static void click(View within, String text) throws Exception {
        View[] row = new View[1];
        // Waits until a view showing the text exists under the given view, keeping it in the
        // array.
        assertTrue(text + " shows", VipScreens.waitUntil(() -> (row[0] = VipScreens.find(within, text)) != null));
        View view = row[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        VipScreens.waitUntil(() -> true);
    }

    public static void type(Activity screen, int widget, String text) throws Exception {
        // The widget id may name a wrapper, so the first EditText inside it is used; the failure
        // message shows the id's resource name.
        EditText input = editText(screen.findViewById(widget));
        assertNotNull("the field " + screen.getResources().getResourceEntryName(widget) + " takes text", input);
        input.setText(text);
        // A pause point after setting the text, like the one after each click.
        VipScreens.waitUntil(() -> true);
    }

    private static EditText editText(View view) {
        // Searches depth-first with the view itself checked first, and returns the first EditText
        // met, or null when the tree has none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextInputLayout textInputLayout(View view) {
        // Searches the same way as editText(), returning the first TextInputLayout found or null.
        if (view instanceof TextInputLayout) return (TextInputLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextInputLayout found = textInputLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
