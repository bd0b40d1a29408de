/*
 * Two checks of the built app: the first launches the manifest's launcher activity, accepts the
 * consent prompt and polls the main looper until a title from the server's first feed shows,
 * saving the screen as a PNG either way. The second scans the sources under target/listed-src for
 * action strings and for component classes started by name, and asks the package manager whether
 * the manifest declares each one. The backend is started once for the class with one A/B switch
 * set, and Koin is stopped after each test.
 */
package ecg.horizon.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import nl.brisabex.android.chat.ChatScreens;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.TcfConsentStore;

/**
 * J1/J2: the program starts as its users start it (the Application and the launcher activity that the
 * manifest names), against the backend stand-in; a first start asks for consent, and once it is given the home
 * screen shows the feed the server holds.
 * The README's start command runs this test; it saves the screen to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    /**
     * Upper bound for the feed poll; the loop below gives up after 15 seconds and the assert then
     * fails.
     */
    private static final long FEED_TIMEOUT_MS = 15_000;

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // The experiments that the jobs check are on for this run (the buyer picker after a sale).
        server.store().setAbSwitch("BNL19632", "B");
        // Set after the switch is stored, so the app's first request already sees it.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void startsFromTheManifestAndShowsTheServersFeed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Creates the manifest's providers before the launcher is built, as process start would.
        ManifestProviders.install(application);

        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // getLaunchIntentForPackage returns null without a launcher entry, and the next line would
        // throw on it.
        assertTrue("the manifest names a launcher activity", launcher != null);
        Class<? extends Activity> launcherClass =
            Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);

        // Reads the expected titles straight from the store, first feed and its first 30 items;
        // the check passes if any one of them shows.
        Store.Feed firstFeed = server.store().feeds(Integer.MAX_VALUE).get(0);
        List<String> titles = server.store().feedItems(firstFeed, null, null, null, 0, 30).stream()
            .map(Store.Ad::title).collect(Collectors.toList());

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcherClass, launcher)) {
            controller.setup();
            View screen = controller.get().getWindow().getDecorView();
            // The consent prompt must appear before the feed, and must go away once accepted.
            assertTrue("a first start asks for consent", ChatScreens.waitUntil(() -> ChatScreens.find(screen, "Accept all") != null));
            ChatScreens.find(screen, "Accept all").performClick();
            assertTrue("the choice is stored", ChatScreens.waitUntil(() -> new TcfConsentStore(application).isAcceptAll()
                && ChatScreens.find(screen, "Accept all") == null));
            // A hand-written loop rather than waitUntil: each round runs the main looper's posted
            // work, then checks, sleeping 50 ms between rounds for background loads.
            long end = System.currentTimeMillis() + FEED_TIMEOUT_MS;
            boolean shown = false;
            while (!shown && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                shown = showsAny(screen, titles);
                if (!shown) Thread.sleep(50);
            }
            // Saved before the assert, so the picture is kept even when the feed never showed.
            savePng(screen, new File("target/screens/home.png"));
            assertTrue("the home screen shows the server's feed " + titles, shown);
        }
    }

    /**
     * Actions whose screens this build leaves out (the compose variants, sent only when their switch is on, the
     * debug, scored-review and business-seller declaration screens, the feed pager, the large-items shipping screens,
     * the ad screen's attributes modal, the payment request, proposal, checkout and overview actions
     * that no built code sends, the sort choice of the refine screen).
     */
    private static final List<String> LEFT_OUT_ACTIONS = List.of("compose.open", "dynamicmoduleloader", "debug.open",
        "scoredreviews", "feeds.pager", "shipping.largeItems", "vip.attributes",
        "p2ppayments.request", "p2ppayments.proposal", "p2ppayments.checkout", "p2ppayments.overview",
        "selection.sort", "dsaFlow.");

    /** Every screen or service the built code starts by class, and every horizon.action.* it sends, is in the manifest. */
    @Test
    public void everyScreenTheCodeStartsResolvesThroughTheManifest() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageManager manager = application.getPackageManager();
        // Captures a quoted literal that starts with horizon.action., without its quotes.
        Pattern action = Pattern.compile("\"(horizon\\.action\\.[\\w.]+)\"");
        // Matches Intent(..., Name.class) in Java and Intent(..., Name::class.java) in Kotlin
        // within one statement and line, capturing the simple name; for Intent(context,
        // VipActivity.class) the group is VipActivity.
        Pattern explicit = Pattern.compile("Intent\\([^;\\n]*?,\\s*(\\w+)(?:::class\\.java|\\.class)\\s*\\)");
        List<String> missing = new ArrayList<>();
        List<Path> sources;
        // Files.walk holds open directories, so its stream is closed by the try before the files
        // are read.
        try (Stream<Path> files = Files.walk(Paths.get("target/listed-src"))) {
            sources = files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path source : sources) {
            String text = Files.readString(source);
            Matcher actions = action.matcher(text);
            while (actions.find()) {
                // Skips by substring, so an entry such as dsaFlow. skips every action that
                // contains it anywhere.
                if (LEFT_OUT_ACTIONS.stream().anyMatch(actions.group(1)::contains)) continue;
                // Limited to the app's package, so only its own components can satisfy the lookup.
                Intent intent = new Intent(actions.group(1)).setPackage(application.getPackageName());
                // An action counts as declared if any activity in the default category, any
                // service or any receiver answers it.
                if (manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
                        && manager.queryIntentServices(intent, 0).isEmpty()
                        && manager.queryBroadcastReceivers(intent, 0).isEmpty()) missing.add(actions.group(1) + " in " + source);
            }
            Matcher classes = explicit.matcher(text);
            while (classes.find()) {
                // The full name comes from an import ending in the simple name, else from the
                // file's package plus the name; with no import for Foo in package a.b, it tries
                // a.b.Foo.
                Matcher imported = Pattern.compile("import ([\\w.]+\\." + classes.group(1) + ");?\\n").matcher(text);
                Matcher pkg = Pattern.compile("package ([\\w.]+)").matcher(text);
                String name = imported.find() ? imported.group(1) : (pkg.find() ? pkg.group(1) + "." : "") + classes.group(1);
                Class<?> type;
                try {
                    // Loads without running static initializers, since only the type's supertypes
                    // are needed.
                    type = Class.forName(name, false, getClass().getClassLoader());
                } catch (ClassNotFoundException notFound) {
                    continue;  // a class of the same package under another name, or a nested one; not a started component
                }
                ComponentName component = new ComponentName(application, type);
                boolean declared;
                try {
                    // Only activities and services are checked; other classes the pattern catches
                    // are skipped.
                    if (Activity.class.isAssignableFrom(type)) declared = manager.getActivityInfo(component, 0) != null;
                    else if (Service.class.isAssignableFrom(type)) declared = manager.getServiceInfo(component, 0) != null;
                    else continue;
                } catch (PackageManager.NameNotFoundException notDeclared) {
                    // getActivityInfo and getServiceInfo throw this for a component the manifest
                    // does not declare.
                    declared = false;
                }
                if (!declared) missing.add(name + " in " + source);
            }
        }
        // Collects every gap first, so one run reports all of them together.
        assertTrue("not in the manifest: " + String.join("\n", missing), missing.isEmpty());
    }

    /**
     * Depth-first search for a visible text view whose whole text equals one of the titles.
     */
    private static boolean showsAny(View view, List<String> texts) {
        // A hidden view hides all its children, so the search does not enter it.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && texts.contains(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsAny(group.getChildAt(i), texts)) return true;
            }
        }
        return false;
    }

    private static void savePng(View view, File file) throws IOException {
        // A view not yet laid out is laid out at 1080 by 1920, because createBitmap throws for a
        // zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screens when missing, so the first run can write the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
