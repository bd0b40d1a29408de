/*
 * Follows Instant Match into the ad form when the seller overrides the suggested category, against
 * the shared backend with a picture added to ad m5. After the photo is picked, ImActivity shows
 * the server's suggestion; its category list is then opened and answered by chooseL1ThenL2, and
 * the next button's intent carries category 302 into the form. The form activity is resolved from
 * that intent, and the category is chosen again there. Title, description, price, postcode and
 * bundle are then filled in with Syi2PlaceAdTest's helpers, and the submission is checked in the
 * server's store. Each screen is driven by taking the intent it started from the Robolectric
 * shadow and delivering a result by hand.
 */
package nl.brisabex.android.features.placing.syi.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.features.syi.Syi2Activity;
import com.evtetec.android.features.syi.Syi2PlaceAdTest;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.placing.syi.im.ImDataModel;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * J20, the suggestion is wrong: the seller opens the category list from Instant Match, picks the L1 and then the L2
 * on its own screen (`horizon.action.iml2categories.open`); the form gets that category, the server suggests the
 * condition the description names, and the ad is placed in the chosen category.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantMatchOtherCategoryTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        // m5 gets the same generated picture as the photo picked below, and the test expects that
        // match to produce the Stoelen suggestion.
        server.store().addAdPicture("m5", InstantMatchPlaceAdTest.photo(Color.DARK_GRAY, Color.WHITE));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void theSellerPicksTheCategoryHimself() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        InstantMatchPlaceAdTest.runStartupJobs();
        // Category 302 has to be cached before the screens run; it is the category the ad must end
        // up in.
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(302) != null));
        File picked = new File(app.getCacheDir(), "tafel.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(InstantMatchPlaceAdTest.photo(Color.DARK_GRAY, Color.WHITE));
        }

        Intent open = NavigationActionsSyi.openIm();
        open.setClassName(app, app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Declared outside the try so the form can be opened after ImActivity has been closed.
        Intent next;
        try (ActivityController<ImActivity> controller = Robolectric.buildActivity(ImActivity.class, open)) {
            controller.setup();
            ImActivity activity = controller.get();
            ShadowActivity.IntentForResult albums = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(albums.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_urls", new ArrayList<>(List.of(Uri.fromFile(picked).toString()))));
            View category = activity.findViewById(R.id.genericInfoWidget);
            // Waits until the widget is shown and holds the suggested name, since the suggestion
            // arrives after the photo result is handled.
            assertTrue("the server's suggestion shows", VipScreens.waitUntil(
                () -> category.isShown() && VipScreens.find(category, "Stoelen") != null));

            // Tapping the category row is what starts the category list for result.
            category.findViewById(R.id.categoryContainer).performClick();
            ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ImCategoriesActivity.class.getName(), list.intent.getComponent().getClassName());
            // chooseL1ThenL2 runs the list as a real activity, and its result is handed back to
            // ImActivity under the same request.
            shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, chooseL1ThenL2(app, list.intent, "Huis en Inrichting", "Tafels"));

            assertTrue("the chosen category shows", VipScreens.waitUntil(() -> VipScreens.find(category, "Tafels") != null));
            View nextButton = activity.findViewById(R.id.nextBtn);
            // Next is polled until enabled, since it changes after the new category is applied.
            assertTrue(VipScreens.waitUntil(nextButton::isEnabled));
            nextButton.performClick();
            // The form is started without a result request, so it is taken from
            // getNextStartedActivity.
            next = shadowOf(activity).getNextStartedActivity();
        }
        ImDataModel found = next.getParcelableExtra("horizon.imsyi.data");
        // 302 is the id the chosen Tafels carries here; the stored ad is checked for the same id
        // at the end.
        assertEquals(Integer.valueOf(302), found.getCategoryId());
        // The form's class is taken from the package manager, so the manifest's mapping of this
        // intent is what gets tested.
        ResolveInfo form = app.getPackageManager().resolveActivity(next, 0);
        next.setClassName(app, form.activityInfo.name);

        // asSubclass fails at once if the resolved screen is not a Syi2Activity, before any setup
        // runs.
        try (ActivityController<? extends Syi2Activity> controller =
                 Robolectric.buildActivity(Class.forName(form.activityInfo.name).asSubclass(Syi2Activity.class), next)) {
            controller.setup();
            Syi2Activity activity = controller.get();
            View category = activity.findViewById(com.evtetec.android.feature.syi.R.id.categoryWidget);
            assertTrue(VipScreens.waitUntil(category::isShown));
            category.performClick();
            // The form opens its own category picker, which is answered with the same L1 and L2
            // through Syi2PlaceAdTest.choose.
            ShadowActivity.IntentForResult l1Request = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(l1Request.intent, Activity.RESULT_OK, Syi2PlaceAdTest.choose(l1Request.intent, "Huis en Inrichting", "Tafels"));
            View attributes = activity.findViewById(com.evtetec.android.feature.syi.R.id.attributesWidget);
            // The title and description are typed only after the attributes widget shows, once the
            // form has a category.
            assertTrue(VipScreens.waitUntil(attributes::isShown));
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.mainTitleWidget, "Houten tafel");
            EditText description = activity.findViewById(com.evtetec.android.feature.syi.R.id.mainDescriptionWidget)
                .findViewById(com.evtetec.android.feature.syi.R.id.descriptionValue);
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.mainDescriptionWidget, "Gebruikt, met wat krasjes.");
            description.getOnFocusChangeListener().onFocusChange(description, false); // the seller leaves the field
            // Gebruikt in the description is what the server is expected to turn into the
            // suggested condition shown among the attributes.
            assertTrue("the server's suggested condition shows", VipScreens.waitUntil(() -> VipScreens.find(attributes, "Gebruikt") != null));
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.priceWidget, "40");
            Syi2PlaceAdTest.enterPostcode(activity, "1011AB");
            Syi2PlaceAdTest.click(activity.findViewById(com.evtetec.android.feature.syi.R.id.bundlesWidget), "Basis");
            // The form's primary button submits the ad.
            activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            // User 1001's ads are searched for the new title in category 302 with condition
            // attribute 31; the check is polled because placing finishes after the click returns.
            assertTrue("the server stores the ad in the chosen category", VipScreens.waitUntil(() -> server.store().adsOf("1001").stream()
                .anyMatch(ad -> "Houten tafel".equals(ad.title()) && ad.categoryId() == 302 && "31".equals(ad.attributes().get("condition")))));
        }
    }

    /** Picks the L1 in Instant Match's category list and the L2 on the screen its action opens; the list's result. */
    private static Intent chooseL1ThenL2(Application app, Intent listIntent, String l1, String l2) throws Exception {
        // Runs ImCategoriesActivity with the exact intent ImActivity started, so the list sees the
        // same extras.
        try (ActivityController<ImCategoriesActivity> list = Robolectric.buildActivity(ImCategoriesActivity.class, listIntent)) {
            list.setup();
            ListView categories = list.get().findViewById(android.R.id.list);
            // -1 remains when no MpCategory has the L1 name, which the assert then reports; if
            // several match, the last one wins.
            int position = -1;
            for (int i = 0; i < categories.getAdapter().getCount(); i++) {
                if (categories.getAdapter().getItem(i) instanceof MpCategory c && l1.equals(c.getName())) position = i;
            }
            assertTrue(l1 + " is in the list", position >= 0);
            // performItemClick with a null view and the position as id fires the list's item click
            // listener.
            categories.performItemClick(null, position, position);
            ShadowActivity.IntentForResult l2Request = shadowOf(list.get()).getNextStartedActivityForResult();
            // The L2 screen is found by resolving the request through the manifest; the assert
            // names the request's action if nothing matches.
            ResolveInfo l2Screen = app.getPackageManager().resolveActivity(l2Request.intent, 0);
            assertNotNull("the app has a screen for " + l2Request.intent.getAction(), l2Screen);
            // A copy with an explicit class keeps the request's action and extras while letting
            // Robolectric build the screen.
            Intent l2Intent = new Intent(l2Request.intent).setClassName(app, l2Screen.activityInfo.name);
            try (ActivityController<? extends Activity> sub = Robolectric.buildActivity(
                    Class.forName(l2Screen.activityInfo.name).asSubclass(Activity.class), l2Intent)) {
                sub.setup();
                // The L2 is picked by clicking the view that shows its text anywhere in the
                // screen.
                Syi2PlaceAdTest.click(VipScreens.screen(sub.get()), l2);
                assertTrue("choosing " + l2 + " closes the subcategories", VipScreens.waitUntil(sub.get()::isFinishing));
                // The subscreen's result code and intent are passed back to the list as its reply
                // to the L2 request.
                shadowOf(list.get()).receiveResult(l2Request.intent, shadowOf(sub.get()).getResultCode(), shadowOf(sub.get()).getResultIntent());
            }
            assertTrue("the list closes", VipScreens.waitUntil(list.get()::isFinishing));
            // The list must close with RESULT_OK; its result intent is what ImActivity receives.
            assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
            return shadowOf(list.get()).getResultIntent();
        }
    }
}
