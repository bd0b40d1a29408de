/*
 * Static helpers for Robolectric tests of the ad screen. They install the app's providers and log
 * in, build and set up the ad activity, search the view tree for a toolbar or for visible text,
 * send a GET to the test backend, and run pending job work. Most of them wait through waitUntil,
 * which both polls a condition and drives the main looper, so work posted to the main thread runs
 * while a test waits. The job helpers invoke onHandleWork by reflection on a separate thread.
 */
package nl.brisabex.android.activity.vip;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the ad screen tests share: the app's providers, logging in, opening an ad, waiting, asking the server. */
public final class VipScreens {

    /**
     * Only static helpers, so no instances.
     */
    private VipScreens() {
    }

    public static void logIn(String email, String password) throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        LoginController.login(email, password, null, "email", null);
        // waitUntil's result is ignored, so a login that never completes within 15 seconds does
        // not fail here but in a later step.
        waitUntil(MpDataModel::isUserLoggedIn);
    }

    /** Opens the ad with the intent the feeds use and waits until its title shows. */
    public static ActivityController<SingleVipFragmentActivity> open(String urn, String title) throws Exception {
        ActivityController<SingleVipFragmentActivity> controller = Robolectric.buildActivity(
            SingleVipFragmentActivity.class,
            SingleVipFragmentActivity.createNewVipFor(urn, RuntimeEnvironment.getApplication()));
        // setup drives the activity through create, start, resume and visible, so its views are
        // attached before the search.
        controller.setup();
        // If the title never shows within 15 seconds, the controller is still returned; callers
        // find out only from their own checks.
        waitUntil(() -> find(screen(controller.get()), title) != null);
        return controller;
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The menu of the screen's toolbar (the action bar the app sets). */
    public static Menu toolbarMenu(Activity activity) {
        return toolbar(screen(activity)).getMenu();
    }

    /**
     * Depth-first in child order, returning the first Toolbar found, or null if there is none,
     * which would make toolbarMenu throw.
     */
    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = toolbar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls for up to 15 seconds of wall-clock time and returns false on timeout rather than
     * throwing. If the condition holds on the third check, the call returns true after about 100
     * ms of sleeping.
     */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check lets tasks that are already posted run, so a condition met
            // by them succeeds without a sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
            // Sleeping does not move the looper's own clock, so it is advanced 50 ms here to let
            // delayed posts come due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return false;
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree. The match is by substring, so
     * "Fiets" finds "Fiets te koop", and an empty text matches the first visible TextView.
     */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The server's answer to GET path for the user. */
    public static String get(BackendServer server, String path, String userId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // The backend reads the user from this header.
            connection.setRequestProperty("X-User-Id", userId);
            // HttpURLConnection throws an IOException from getInputStream on error statuses, so a
            // failed request ends up as an IllegalStateException.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the queued job of the service on a worker thread, as the job scheduler would. */
    public static void runJob(Application application, Class<? extends Service> type) throws Exception {
        JobScheduler scheduler = application.getSystemService(JobScheduler.class);
        // Each pending job of that service is cancelled and then run once, so two pending jobs
        // mean two runs; jobs of other services stay queued.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (!job.getService().getClassName().equals(type.getName())) continue;
            scheduler.cancel(job.getId());
            runWork(type);
        }
    }

    /** Runs the work of the job service once on a worker thread, as the job scheduler would. */
    public static void runWork(Class<? extends Service> type) throws Exception {
        // The service is only created, and onHandleWork gets an empty Intent rather than the job's
        // own.
        Service service = Robolectric.buildService(type).create().get();
        // onHandleWork is a protected member of JobIntentService, so setAccessible is needed.
        // invoke dispatches to the subclass's override.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                // This is thrown on the worker thread, so it ends that thread and does not reach
                // the caller.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // The main looper keeps running while the work runs, and after 15 seconds this returns
        // even if the thread is still alive.
        waitUntil(() -> !worker.isAlive());
    }
}
