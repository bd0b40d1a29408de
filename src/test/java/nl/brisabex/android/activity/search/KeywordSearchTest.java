/*
 * Covers keyword search through the home search field, an ACTION_SEARCH intent sent straight to
 * AdSearchResultsActivity, the sponsored header above the results and the recently viewed list
 * after opening a result. All app traffic passes a local forwarder that counts GET /api/ads.json
 * calls and relays every request to the backend, which runs once for the class. searchLoads holds
 * that count, and the load-once test resets it before opening its screen. The ManifestSearchables
 * shadow, used by the first test only, lets the search field find its searchable configuration.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import nl.brisabex.android.activity.vip.VipPagerFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.nativead.sponsored.SponsoredContentActivity;
import nl.brisabex.android.nativead.view.NativeAdContainer;
import nl.brisabex.android.persistence.MpRecentViewsDO;
import nl.brisabex.android.persistence.PersistenceStore;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

/**
 * J4: a keyword search, sent with the search action the app's search box sends, lists the server's matching ads
 * (loading each page once); an ad opened from them is the one that goes to the recently viewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough to show the sponsored rows and every result
public class KeywordSearchTest {

    private static BackendServer server;
    private static HttpServer counter;
    /**
     * Incremented on the forwarder's threads and read on the test thread, hence atomic. It counts
     * every request to /api/ads.json since the last reset, whatever its method.
     */
    private static final AtomicInteger searchLoads = new AtomicInteger();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = ScreenRun.startBackend();
        counter = countingForwarder(server.baseUrl());
        // The property now names the forwarder's loopback port instead of the backend. App
        // requests that take their base URL from it are counted and then passed on.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + counter.getAddress().getPort());
    }

    @AfterClass
    public static void stopBackend() {
        ScreenRun.stopBackend(server);
        // counter stays null if startup failed before the forwarder was created.
        if (counter != null) counter.stop(0);
    }

    @After
    public void stopKoin() {
        // Koin refuses to start while a global context is running, so stopping it after each test
        // lets the next test's application start its own.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    @Config(shadows = ManifestSearchables.class)
    public void aWordSubmittedInTheHomeSearchFieldListsTheMatchingAdsWithTheirPrices() throws Exception {
        List<Store.Ad> matching = server.store().search("fiets", null);
        List<String> expected = matching.stream().map(Store.Ad::title).collect(Collectors.toList());
        // Each price is formatted as whole euros, a comma and two-digit cents: 5,000 cents gives
        // "€ 50,00" and 12,345 gives "€ 123,45".
        matching.forEach(ad -> expected.add(String.format("€ %d,%02d", ad.priceCents() / 100, ad.priceCents() % 100)));

        Intent launcher = ScreenRun.application().getPackageManager().getLaunchIntentForPackage(ScreenRun.application().getPackageName());
        // The class is loaded by name from the launch intent, so the test opens whichever activity
        // the manifest marks as launcher.
        try (ActivityController<? extends Activity> home = ScreenRun.open(
            Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)) {
            ShadowLooper.idleMainLooper();
            // The search text is tapped before the SearchView is looked up. setQuery with submit
            // set to true submits the query, and the intent this starts is read from the home
            // activity's shadow and opened as the results screen.
            home.get().findViewById(R.id.searchText).performClick();
            SearchView field = home.get().findViewById(R.id.search_view);
            field.setQuery("fiets", true);
            Intent search = shadowOf(home.get()).getNextStartedActivity();
            try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, search)) {
                List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(expected));
                assertTrue("the results show " + expected + ", not " + shown, shown.containsAll(expected));
            }
        }
    }

    @Test
    public void searchForAWordListsExactlyTheAdsThatMatch() throws Exception {
        // The added ad stays in the shared store for any later test of this class.
        server.store().addAd(new Store.Ad("f1", "Kinderfiets zonder foto", "", 5_000, "FIXED", 101, "1002", List.of(),
            "1011AB", 52.37, 4.90, 1_700_000_000_000L, 0, Map.of())); // an ad without pictures is listed too
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> matching = server.store().search("fiets", null).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ScreenRun.application(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "fiets");
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            // Shown texts are kept to ad titles and deduplicated, and both lists are sorted before
            // comparing. Order does not matter, but any extra or missing matching title fails.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(matching)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(matching.stream().sorted().collect(Collectors.toList()), shown.stream().sorted().collect(Collectors.toList()));
        }
    }

    @Test
    public void theSponsoredHeaderCountsItsViewAndOpensTheSponsoredPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ScreenRun.application(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "fiets");
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            ScreenRun.waitForTexts(screen.get(), texts -> texts.contains("New city bikes, test ride today"));
            // The header's view must reach the server as an onView event, so the events endpoint
            // is queried through VipScreens until its answer names na-bikes-1.
            assertTrue("the server records the header's view", VipScreens.waitUntil(() -> VipScreens.get(server,
                "/bff/native-advertisement/v1/events?eventType=onView", "1001").contains("na-bikes-1")));
            View header = VipScreens.find(screen.get().getWindow().getDecorView(), "New city bikes, test ride today");
            while (!(header instanceof NativeAdContainer)) header = (View) header.getParent();
            ImageView image = header.findViewById(R.id.sponsoredHeaderImageView);
            assertTrue("the header shows its image", VipScreens.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
            header.performClick();
            Intent link = shadowOf(screen.get()).getNextStartedActivity();
            // The header click starts InternalRedirectActivity. Opening that link yields the
            // intent for the sponsored page, which must carry the sponsored unit id.
            try (ActivityController<InternalRedirectActivity> redirect = ScreenRun.open(InternalRedirectActivity.class, link)) {
                Intent page = shadowOf(redirect.get()).getNextStartedActivity();
                assertEquals(SponsoredContentActivity.class.getName(), page.getComponent().getClassName());
                assertEquals("sp-bikes-1", page.getStringExtra("SponsoredAdUnitId"));
            }
        }
    }

    @Test
    public void aSearchLoadsItsFirstPageOnceAndOpeningAResultFilesOnlyThatAdAsRecentlyViewed() throws Exception {
        List<String> matching = server.store().search("fiets", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ScreenRun.application(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "fiets");
        // Reset right before the screen opens, so only the searches this test causes are counted.
        searchLoads.set(0);
        Intent opened;
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(matching));
            // Once all matching titles are shown, exactly one /api/ads.json request may have been
            // made; loading page 0 a second time would make the count 2.
            assertEquals("page 0 of the search is loaded once", 1, searchLoads.get());
            // The first result's row, as the user taps it; the ad screen's pager makes its neighbour's page too.
            ArrayList<View> found = new ArrayList<>();
            screen.get().getWindow().getDecorView().findViewsWithText(found, matching.get(0), View.FIND_VIEWS_WITH_TEXT);
            View row = found.get(0);
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            opened = shadowOf(screen.get()).getNextStartedActivity();
        }
        // KoinJavaComponent.get reads from the global Koin context, the one the app started.
        PersistenceStore store = KoinJavaComponent.get(PersistenceStore.class);
        try (ActivityController<VipPagerFragmentActivity> ads = ScreenRun.open(VipPagerFragmentActivity.class, opened)) {
            ScreenRun.waitForTexts(ads.get(), texts -> texts.containsAll(matching));
            // the neighbour's page loads its ad too: the time a second recent view would take
            VipScreens.waitUntil(() -> store.getRecentViewsList().size() > 1);
        }
        // The recently viewed list must hold exactly one entry, the opened ad's title, although
        // the pager also built its neighbour's page.
        assertEquals(List.of(matching.get(0)),
            store.getRecentViewsList().stream().map(MpRecentViewsDO::getTitle).collect(Collectors.toList()));
    }

    /** Forwards the app's requests to the backend stand-in, counting the searches (GET /api/ads.json). */
    private static HttpServer countingForwarder(String target) throws IOException {
        // Port 0 takes any free loopback port, and the port actually bound is read back through
        // getAddress when the property is set.
        HttpServer forwarder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        forwarder.createContext("/", exchange -> {
            // try-with-resources closes each exchange after its response, also when forwarding
            // throws.
            try (exchange) {
                if (exchange.getRequestURI().getPath().equals("/api/ads.json")) searchLoads.incrementAndGet();
                // The incoming path and query are appended to the backend URL, and the method,
                // headers and any body are copied onto the outgoing request.
                HttpURLConnection forward = (HttpURLConnection) new URL(target + exchange.getRequestURI()).openConnection();
                forward.setRequestMethod(exchange.getRequestMethod());
                exchange.getRequestHeaders().forEach((name, values) -> values.forEach(v -> forward.addRequestProperty(name, v)));
                byte[] body = exchange.getRequestBody().readAllBytes();
                // The output stream is opened only when there is a body to send.
                if (body.length > 0) {
                    forward.setDoOutput(true);
                    forward.getOutputStream().write(body);
                }
                int status = forward.getResponseCode();
                // For status 400 and above, HttpURLConnection throws from getInputStream, so the
                // error stream is read instead. It can be null, which gives an empty answer.
                InputStream in = status < 400 ? forward.getInputStream() : forward.getErrorStream();
                byte[] answer = in == null ? new byte[0] : in.readAllBytes();
                // Headers are copied except the status line, whose name is null, and the two
                // length headers. HttpServer writes its own framing from the length passed to
                // sendResponseHeaders.
                forward.getHeaderFields().forEach((name, values) -> {
                    if (name != null && !name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-Encoding")) {
                        exchange.getResponseHeaders().put(name, values);
                    }
                });
                // HttpServer reads -1 as no body and 0 as chunked, so an empty answer is sent with
                // -1.
                exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
            }
        });
        // A cached pool lets several app requests be relayed at once instead of one at a time.
        forwarder.setExecutor(Executors.newCachedThreadPool());
        forwarder.start();
        return forwarder;
    }

    /** The platform's search manager reads a screen's searchable meta-data from the manifest; Robolectric's answers none. */
    @Implements(SearchManager.class)
    public static class ManifestSearchables {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            int xml = context.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA).metaData.getInt("android.app.searchable");
            XmlResourceParser parser = context.getResources().getXml(xml);
            while (parser.next() != XmlPullParser.START_TAG) {
                // up to the searchable element
            }
            Constructor<SearchableInfo> searchable = SearchableInfo.class.getDeclaredConstructor(Context.class, AttributeSet.class, ComponentName.class);
            searchable.setAccessible(true);
            return searchable.newInstance(context, Xml.asAttributeSet(parser), name);
        }
    }
}
