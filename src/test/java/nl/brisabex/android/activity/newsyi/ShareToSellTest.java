/*
 * Drives the legacy sell form from a shared image against an in-process backend, with native
 * graphics so that a real JPEG can be written. openShareIntent writes a small JPEG, resolves the
 * one activity handling ACTION_SEND for it, builds the form and runs jobs until category 301 is
 * cached. Robolectric starts nothing by itself, so the test builds each child activity from the
 * intent its parent started and hands results back with receiveResult. It also runs started
 * services and scheduled jobs by hand through runServices and runPendingJobs. One test follows the
 * photo, category, details and placing steps to the server and My MP; the other checks that a form
 * without a title starts no placing service.
 */
package nl.brisabex.android.activity.newsyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.app.JobIntentService;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.intentservice.AdPlacingIntentService;
import nl.brisabex.android.intentservice.ImageUploadIntentService;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * J21: a photo shared into the app (ACTION_SEND image) opens the legacy sell wizard; the photo step takes the image
 * in and uploads it to the server, and the category steps list the main and sub categories. A form without a title
 * is refused by the form's own check: nothing is placed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToSellTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    /**
     * Stops Koin after each test so that the global container does not carry over into the next
     * test.
     */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aSharedPhotoIsUploadedAndTheCategoryStepsOpen() throws Exception {
        // The user logs in before the form opens; the placed ad is later looked up among the ads
        // of user 1001.
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MpNewSyiActivity> form = openShareIntent(app);
        MpNewSyiActivity activity = form.get();

        // the photo step takes the shared image in and uploads it on leaving
        Intent photoStep = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewSyiPhotoActivity.class.getName(), photoStep.getComponent().getClassName());
        ActivityController<NewSyiPhotoActivity> photo = Robolectric.buildActivity(NewSyiPhotoActivity.class, photoStep).setup();
        // Exactly one local picture must appear in the in-progress ad once the photo step has
        // taken the image in.
        assertTrue("the shared image becomes the ad's picture",
            VipScreens.waitUntil(() -> MpDataModel.getInstance().getSyiAdInProgress().getLocalePictures().size() == 1));
        // Back finishes the step; the upload service it queued is then run by hand in runServices.
        photo.get().onBackPressed();
        assertTrue(photo.get().isFinishing());
        runServices(app);
        PartialSyiAdPicture picture = MpDataModel.getInstance().getSyiAdInProgress().getLocalePictures().get(0);
        // After the upload has run, the picture must be FINISHED and carry a numeric upload id.
        assertEquals(PartialSyiAdPicture.Status.FINISHED, picture.status);
        assertTrue("the server gave the picture its id", picture.uploadId != null && picture.uploadId.matches("\\d+"));
        // Hands RESULT_OK back to the form as if the photo step had returned, since the shadow
        // does not deliver results by itself.
        shadowOf(activity).receiveResult(photoStep, Activity.RESULT_OK, new Intent());

        // category: main category, then sub category
        activity.findViewById(R.id.categoryTextView).performClick();
        // The form is paused while the category screens stand in front of it and is resumed once
        // their results are delivered, the lifecycle the system would run.
        form.pause();
        Intent l1Step = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<NewSyiL1CategoriesActivity> l1 = Robolectric.buildActivity(NewSyiL1CategoriesActivity.class, l1Step).setup();
        View mainCategories = l1.get().findViewById(R.id.all_categories_container);
        assertTrue(VipScreens.waitUntil(() -> VipScreens.find(mainCategories, "Huis en Inrichting") != null));
        // The text view that was found may not hold the click listener itself, so clickable walks
        // up to the nearest ancestor that does.
        clickable(VipScreens.find(mainCategories, "Huis en Inrichting")).performClick();
        ShadowActivity.IntentForResult l2Step = shadowOf(l1.get()).getNextStartedActivityForResult();
        ActivityController<NewSyiL2CategoriesActivity> l2 = Robolectric.buildActivity(NewSyiL2CategoriesActivity.class, l2Step.intent).setup();
        assertTrue(VipScreens.waitUntil(() -> VipScreens.find(VipScreens.screen(l2.get()), "Stoelen") != null));
        clickable(VipScreens.find(VipScreens.screen(l2.get()), "Stoelen")).performClick();
        assertTrue(l2.get().isFinishing());
        // Results pass back one level at a time: the sub category screen's code and data go to the
        // main category screen, and its own result then goes to the form.
        shadowOf(l1.get()).receiveResult(l2Step.intent, shadowOf(l2.get()).getResultCode(), shadowOf(l2.get()).getResultIntent());
        assertTrue(l1.get().isFinishing());
        shadowOf(activity).receiveResult(l1Step, shadowOf(l1.get()).getResultCode(), shadowOf(l1.get()).getResultIntent());
        form.resume();
        VipScreens.waitUntil(() -> true);
        // That main and sub category give the in-progress ad category 301, the same id
        // openShareIntent waits for in the cache.
        assertEquals(Integer.valueOf(301), MpDataModel.getInstance().getSyiAdInProgress().getCategoryId());

        // title, price and description, then place
        ((EditText) activity.findViewById(R.id.titleText)).setText("Eiken eetkamerstoel");
        ((EditText) activity.findViewById(R.id.descriptionEditText)).setText("Stevig en zonder krassen.");
        ((EditText) activity.findViewById(R.id.askingPriceInput)).setText("35");
        // Advances the main looper clock by one second, so that work delayed up to that long runs
        // before the form is submitted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.okButton).performClick();
        // Placing goes through a started service; its intent is taken from the queue and run
        // synchronously with buildIntentService.
        Intent placing = shadowOf(app).getNextStartedService();
        assertEquals(AdPlacingIntentService.class.getName(), placing.getComponent().getClassName());
        Robolectric.buildIntentService(AdPlacingIntentService.class, placing).create().handleIntent();
        Store.Ad ad = server.store().adsOf("1001").stream().filter(a -> a.title().equals("Eiken eetkamerstoel")).findFirst().orElse(null);
        assertTrue("the server holds the ad", ad != null);
        assertEquals(301, ad.categoryId());
        // The price typed as 35 is stored in cents: 35 × 100 = 3500.
        assertEquals(3500L, ad.priceCents());
        // Only containment is checked, and the message shows the stored description when it fails.
        assertTrue(ad.description(), ad.description().contains("Stevig en zonder krassen."));
        assertEquals("the ad names the shared photo", 1, ad.pictureUrls().size());

        // the placed ad takes the seller to My MP, whose my-ads page shows it from the server
        assertTrue("the form closes", VipScreens.waitUntil(activity::isFinishing));
        // A one-element array lets the lambda keep the intent it found, since locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity; ones without an action or without a resolving
        // screen are passed over until a resolvable one is found.
        assertTrue("the form opens My MP", VipScreens.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
            && next[0].getAction() != null && app.getPackageManager().resolveActivity(next[0], 0) != null));
        String screen = app.getPackageManager().resolveActivity(next[0], 0).activityInfo.name;
        try (ActivityController<? extends Activity> myMp =
                 Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next[0]).setup()) {
            // Opens the my-ads page of My MP, which must then list the new ad as fetched from the
            // server.
            myMp.get().findViewById(R.id.myMpVertMyAds).performClick();
            assertTrue("the ad shows from the server",
                VipScreens.waitUntil(() -> VipScreens.find(VipScreens.screen(myMp.get()), "Eiken eetkamerstoel") != null));
        }
    }

    @Test
    public void aFormWithoutTitleIsNotPlaced() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        MpNewSyiActivity activity = openShareIntent(app).get();
        // Records the size of the store's search result before the attempt, so it can be compared
        // afterwards.
        int ads = server.store().search("", null).size();

        ((EditText) activity.findViewById(R.id.titleText)).setText("");
        ((EditText) activity.findViewById(R.id.askingPriceInput)).setText("20");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.okButton).performClick();

        VipScreens.waitUntil(() -> true);

        // The form must refuse the submission itself: no placing service started, the form still
        // open and the store's count unchanged.
        assertFalse("nothing is placed", startedPlacing(app));
        assertFalse("the form stays open", activity.isFinishing());
        assertEquals(ads, server.store().search("", null).size());
    }

    /**
     * Writes a 64 by 48 JPEG of one solid colour to the app's cache, shares it with ACTION_SEND
     * and requires exactly one activity in the manifest to accept it. The form is built from that
     * component, pending jobs are run for up to 15 seconds until category 301 is cached, and then
     * it waits for the current user to load.
     */
    private static ActivityController<MpNewSyiActivity> openShareIntent(Application app) throws Exception {
        File image = new File(app.getCacheDir(), "shared-photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(160, 110, 60));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals("the app takes shared images in", 1, handlers.size());
        // Setting the resolved class makes the intent explicit while keeping its action, type and
        // stream extra.
        share.setClassName(app, handlers.get(0).activityInfo.name);
        ActivityController<MpNewSyiActivity> form = Robolectric.buildActivity(MpNewSyiActivity.class, share).setup();
        // the form loads the categories with a job, which the system runs
        long end = System.currentTimeMillis() + 15_000;
        // Running jobs may schedule more, so scheduling and running repeat until the cache holds
        // the category or the time runs out.
        while (MpApplication.categoryCache.getCachedCategory(301) == null && System.currentTimeMillis() < end) {
            runPendingJobs(app);
            VipScreens.waitUntil(() -> true);
        }
        VipScreens.waitUntil(() -> MpDataModel.getInstance().currentUser != null);
        return form;
    }

    /** Runs the upload services the screens started, as the system would. */
    private static void runServices(Application app) throws Exception {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ImageUploadIntentService.class.getName())) {
                Robolectric.buildIntentService(ImageUploadIntentService.class, started).create().handleIntent();
            }
        }
        VipScreens.waitUntil(() -> true);
    }

    /**
     * Runs each pending job once, as the system scheduler would; a job is cancelled first so it is
     * not picked up again, and services that are not JobIntentService subclasses are skipped.
     */
    private static void runPendingJobs(Application app) throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            if (!JobIntentService.class.isAssignableFrom(type)) continue;
            Service service = Robolectric.buildService(type).create().get();
            // onHandleWork is protected on JobIntentService, so it is looked up there and made
            // accessible; invoking it dispatches to the subclass's implementation.
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            // The work runs on its own thread while the loop below keeps idling the main looper,
            // so anything it posts to the main thread can run while it waits; the join uses 20 ms
            // steps and gives up after 15 seconds.
            Thread worker = new Thread(() -> {
                try {
                    onHandleWork.invoke(service, new Intent());
                } catch (ReflectiveOperationException e) {
                    // A reflection failure is rethrown unchecked on the worker thread, where it
                    // ends that thread rather than the test.
                    throw new IllegalStateException(e);
                }
            });
            worker.start();
            long end = System.currentTimeMillis() + 15_000;
            while (worker.isAlive() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                worker.join(20);
            }
        }
    }

    /**
     * Drains the started-service queue and returns true at the first placing intent; services
     * queued after it stay in the queue.
     */
    private static boolean startedPlacing(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(AdPlacingIntentService.class.getName())) return true;
        }
        return false;
    }

    /**
     * Walks from the view up through its parents to the first view with a click listener, and
     * returns null if no view up to the root has one.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
