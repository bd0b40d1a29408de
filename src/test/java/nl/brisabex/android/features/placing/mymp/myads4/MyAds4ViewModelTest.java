/*
 * Gets MyAds4ViewModel from the app's Koin and checks the LiveData it exposes after onLogin in
 * both login states. Each test first attaches no-op observers, then calls onLogin and polls the
 * values until they settle. Logged out, the view model is expected to show the login prompt with
 * an empty list. Logged in, it loads the ads the backend holds as active and fills the tab pills.
 * Koin is stopped after each test so the next one builds its graph again.
 */
package nl.brisabex.android.features.placing.mymp.myads4;

import static nl.brisabex.android.activity.vip.VipScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget;
import com.evtetec.android.feature.mympvertical.myads4.MyAds4View;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import ecg.horizon.android.ManifestProviders;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The my-ads page's view model (J26), from the app's Koin, loads the logged-in user's ads and tabs from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyAds4ViewModelTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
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
    public void loggedOutUserIsAskedToLogInAndGetsNoList() throws Exception {
        // Only the logged-out test installs the providers itself, as it never logs in.
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        MyAds4ViewModel viewModel = KoinJavaComponent.get(MyAds4ViewModel.class);
        // No-op observers keep each LiveData active, so values derived from other sources are
        // computed and getValue returns them.
        viewModel.getAds().observeForever(ads -> { });
        viewModel.getLoginView().observeForever(login -> { });
        viewModel.getEmptyView().observeForever(empty -> { });
        viewModel.getFabVisibility().observeForever(fab -> { });

        // false is the logged-out case, in which no list of ads is expected.
        viewModel.onLogin(false);

        // Both are awaited together, since the asserts below read each of them and either may
        // still be null when onLogin returns.
        assertTrue(waitUntil(() -> viewModel.getAds().getValue() != null && Boolean.TRUE.equals(viewModel.getLoginView().getValue())));
        assertTrue(viewModel.getAds().getValue().getAds().isEmpty());
        assertTrue(viewModel.getLoginView().getValue());
        // Neither the empty-list view nor the floating button is expected while the login prompt
        // is shown.
        assertFalse(viewModel.getEmptyView().getValue());
        assertFalse(viewModel.getFabVisibility().getValue());
    }

    @Test
    public void loggedInUserSeesHerActiveAdsUnderTheServersTabs() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        long now = System.currentTimeMillis();
        // m1 and m5 are the ads the list below must hold, in that order.
        server.store().extendAd("m1", now);
        server.store().extendAd("m5", now);
        MyAds4ViewModel viewModel = KoinJavaComponent.get(MyAds4ViewModel.class);
        viewModel.getAds().observeForever(ads -> { });
        viewModel.getTabs().observeForever(tabs -> { });

        viewModel.onLogin(true);

        // Waits for exactly two ads, the count the active pill is checked for below.
        assertTrue(waitUntil(() -> viewModel.getAds().getValue() != null && viewModel.getAds().getValue().getAds().size() == 2));
        MyAds4View.ViewState ads = viewModel.getAds().getValue();
        assertEquals(List.of("m1", "m5"), ads.getAds().stream().map(ad -> ad.getAd().urn).collect(Collectors.toList()));
        // Two ads fit on one page, so no next page is expected.
        assertEquals(false, ads.getHasNextPage());
        HzChoicePillsWidget.ViewState tabs = viewModel.getTabs().getValue();
        assertTrue(tabs.getVisible());
        assertEquals("active", tabs.getSelectedId());
        // The active pill's text carries its count, here 2.
        assertTrue(tabs.getPills().stream().anyMatch(pill -> pill.getId().equals("active") && pill.getText().contains("2")));
    }
}
