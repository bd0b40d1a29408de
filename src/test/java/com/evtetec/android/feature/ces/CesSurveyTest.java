/*
 * Tests the CES survey screen by building its intent through the navigation action and driving its
 * view model directly instead of the Compose UI. The first test sends an answer, a comment and the
 * id event, checks the expanded field and the thank-you state, and polls the backend's survey
 * endpoint until the comment appears. The second test sends only the id event and checks that the
 * dialog dismisses without thanks. viewModelOf reads the activity's lazy view-model delegate by
 * reflection, and Koin's global context is stopped after each test.
 */
package com.evtetec.android.feature.ces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evtetec.android.core.navigation.feature.ces.NavigationActionsCes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import kotlin.Lazy;
import nl.brisabex.android.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J48: the survey the app opens with the CES action takes a face and a comment, posts them to the server under
 * the survey's id and thanks the user; the button without a face only closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CesSurveyTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void surveyPostsTheAnswerAndThanks() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent intent = NavigationActionsCes.INSTANCE.openCes("AD_PLACED_SURVEY", R.string.cesDescriptionAdPlaced);
        // Resolution checks that the manifest maps the action to CesActivity; the explicit class
        // name is set only after that check.
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(CesActivity.class.getName(), target.activityInfo.name);
        intent.setClassName(application, target.activityInfo.name);

        try (ActivityController<CesActivity> controller = Robolectric.buildActivity(CesActivity.class, intent)) {
            controller.setup();
            // The view model is taken from the activity itself, so events change the same state
            // the screen observes.
            CesViewModel viewModel = viewModelOf(controller.get());
            assertFalse(viewModel.getUiState().isTextFieldExpanded());
            // The answer is passed as the string 4. Once an answer and a comment are in, the state
            // reports the text field expanded.
            viewModel.perform(new CesEvent.Answer("4"));
            viewModel.perform(new CesEvent.Comment("Ging prima"));
            assertTrue(viewModel.getUiState().isTextFieldExpanded());
            // Sends the id the navigation action put in the extras; after this event the state
            // shows the thank-you and the answer is posted.
            viewModel.perform(new CesEvent.Id(intent.getStringExtra("horizon.ces.id")));
            assertTrue(viewModel.getUiState().getShowThankYou());
            // The post happens asynchronously, so the survey endpoint is polled for the comment
            // text.
            assertTrue("the server has the answer", waitUntil(() ->
                get("/bff/survey/AD_PLACED_SURVEY").contains("Ging prima")));
        }
    }

    @Test
    public void buttonWithoutAFaceCloses() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // This test skips the manifest check and starts CesActivity directly.
        Intent intent = NavigationActionsCes.INSTANCE.openCes("AD_SOLD_SURVEY", R.string.cesDescriptionAdPlaced);
        try (ActivityController<CesActivity> controller = Robolectric.buildActivity(CesActivity.class, intent)) {
            controller.setup();
            CesViewModel viewModel = viewModelOf(controller.get());
            // With no answer sent first, the id event dismisses the dialog instead of thanking.
            viewModel.perform(new CesEvent.Id("AD_SOLD_SURVEY"));
            assertTrue(viewModel.getUiState().isDialogDismissed());
            assertFalse(viewModel.getUiState().getShowThankYou());
        }
    }

    @After
    public void stopKoin() {
        // Runs after each test, so each setup finds no Koin context left from the one before.
        GlobalContext.INSTANCE.stopKoin();
    }

    private static CesViewModel viewModelOf(Activity activity) throws Exception {
        // Kotlin keeps a delegated property in a field named with the $delegate suffix, here
        // holding a Lazy; getValue creates the instance or returns the existing one.
        Field field = CesActivity.class.getDeclaredField("viewModel$delegate");
        field.setAccessible(true);
        return (CesViewModel) ((Lazy<?>) field.get(activity)).getValue();
    }

    private static String get(String path) {
        try {
            // Any I/O failure, including an error status that makes getInputStream throw, returns
            // an empty string so waitUntil keeps polling.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 50 ms each round, so delayed tasks that fall due
            // also run. It gives up after 15 seconds of wall time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
