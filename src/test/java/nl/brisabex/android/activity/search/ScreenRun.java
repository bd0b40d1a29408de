/*
 * Shared helpers for the screen tests. startBackend and stopBackend bracket a test class,
 * publishing the server's URL in a system property and clearing it again. open builds an activity
 * from an intent and takes it to resumed. runPendingJobs and waitForTexts push the app's
 * asynchronous work forward: waitForTexts repeats idling, job running and a scan of the window's
 * visible texts until the caller's condition holds. This way tests wait on what the screen shows
 * rather than on internal state.
 */
package nl.brisabex.android.activity.search;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import nl.brisabex.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import androidx.core.app.JobIntentService;

/** Starts the backend stand-in and opens the app's screens with their intents, as the search tests need. */
public final class ScreenRun {

    private static final long TIMEOUT_MS = 15_000;

    private ScreenRun() {
    }

    static BackendServer startBackend() throws IOException {
        BackendServer server = BackendServer.start(0);
        // The URL is read back from the running server, so the property names the address it
        // actually serves.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    static void stopBackend(BackendServer server) {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    static Application application() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Each caller gets the application with ManifestProviders already installed on it.
        ecg.horizon.android.ManifestProviders.install(application);
        return application;
    }

    static <A extends Activity> ActivityController<A> open(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views exist when it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs the work the app queued on the job scheduler (its JobIntentServices), as Android would run it: each
     * job's service handles an empty work intent on a background thread while the main looper keeps running.
     */
    public static void runPendingJobs(Application application) throws Exception {
        JobScheduler scheduler = application.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Each job is cancelled before it runs, so the next call does not find and run the
            // same job again. Jobs whose service is not a JobIntentService are dropped this way
            // without running.
            scheduler.cancel(job.getId());
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            if (!JobIntentService.class.isAssignableFrom(type)) continue;
            Service service = Robolectric.buildService(type).create().get();
            // onHandleWork is protected, so it is called by reflection.
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            Thread worker = new Thread(() -> {
                try {
                    onHandleWork.invoke(service, new Intent());
                } catch (ReflectiveOperationException e) {
                    // A failure thrown here ends only the worker thread; it does not reach the
                    // caller.
                    throw new IllegalStateException(e);
                }
            });
            worker.start();
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            // Joins in 20 ms slices while idling the main looper, so work the thread hands to the
            // main thread still runs. After the timeout the thread is left running and the next
            // job starts.
            while (worker.isAlive() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                worker.join(20);
            }
        }
    }

    /**
     * Idles the main looper and runs the queued jobs until the screen's visible texts satisfy the condition, or
     * the time is up.
     */
    static List<String> waitForTexts(Activity activity, Predicate<List<String>> done) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        List<String> texts = new ArrayList<>();
        // Sleeps 50 ms between passes. On timeout the last texts read are returned, so the
        // caller's assertion shows what the screen held.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            runPendingJobs(activity.getApplication());
            texts = texts(activity.getWindow().getDecorView());
            if (done.test(texts)) break;
            Thread.sleep(50);
        }
        return texts;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so texts in a closed or hidden panel
        // are not collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons count too, and texts are gathered in depth-first
        // order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
