/*
 * Walks the report-user screen with a reason chosen from those the server supplies and checks the
 * stored report, then checks that recreating the activity keeps the chosen reason. Both tests log
 * in and open the screen through the navigation intent for conversation c1, and both wait on
 * visible texts because reasons and sub-reasons load asynchronously. The Koin context is stopped
 * after each test so the next can start its own.
 */
package nl.brisabex.android.chat.flagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.android.core.navigation.feature.userflagging.NavigationActionsUserFlagging;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.flagging.form.ReportUserFormFragment;
import nl.brisabex.android.chat.flagging.form.widget.FeedbackTextBoxWidget;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Messaging;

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

/** J17: a participant reports the other user of a conversation with a reason; the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    /**
     * Shared by both tests and started once; only the first test sends a report, so the report
     * list holds at most that one.
     */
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
    public void theChosenReasonReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        // The intent carries the conversation id and the other user's name; resolving it checks
        // that the manifest maps it to the report activity.
        Intent intent = NavigationActionsUserFlagging.openReportUser("c1", "Bram");
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ReportUserActivity.class.getName(), screen.activityInfo.name);
        try (ActivityController<ReportUserActivity> controller =
                 Robolectric.buildActivity(ReportUserActivity.class, intent)) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            // The reason list comes from the server, so the test polls until its label shows
            // before clicking.
            assertTrue("the server's reasons show", ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Oplichting") != null));

            ChatScreens.find(decor, "Oplichting").performClick();
            // Choosing a reason loads its sub-reasons, which appear only after a further wait.
            assertTrue("its sub-reasons show", ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Nepbetaling") != null));
            ChatScreens.find(decor, "Nepbetaling").performClick();
            FeedbackTextBoxWidget feedback = decor.findViewById(R.id.feedbackDescription);
            // The chosen sub-reason needs no description, so the feedback box shows its optional
            // marker; text is still entered to check that an optional description is sent along.
            assertTrue("a reason that needs no description marks it optional", ChatScreens.waitUntil(
                () -> feedback.findViewById(R.id.optional).getVisibility() == View.VISIBLE));
            feedback.setText("Hij vroeg me vooraf te betalen via een link.");
            // The send label is polled for, so the click only happens once the form offers
            // sending.
            assertTrue("the report can be sent", ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Melding versturen") != null));
            ChatScreens.find(decor, "Melding versturen").performClick();

            // Sending is asynchronous, so the store is polled until a report exists; the other
            // test sends none, so get(0) is this report.
            assertTrue("the server keeps the report", ChatScreens.waitUntil(() -> !server.store().messaging().reports().isEmpty()));
            Messaging.Report report = server.store().messaging().reports().get(0);
            assertEquals("c1", report.conversationId());
            assertEquals("1001", report.reporterId());
            // The server keeps codes, not the labels clicked: Oplichting arrives as SCAM and
            // Nepbetaling as FAKE_PAYMENT.
            assertEquals("SCAM", report.reason());
            assertEquals("FAKE_PAYMENT", report.subReason());
            assertTrue("the user sees the report was received",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "We bekijken je melding") != null));
        }
    }

    @Test
    public void turningTheScreenKeepsTheChosenReason() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        try (ActivityController<ReportUserActivity> controller = Robolectric.buildActivity(
                 ReportUserActivity.class, NavigationActionsUserFlagging.openReportUser("c1", "Bram"))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the server's reasons show", ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Oplichting") != null));
            // Only the reason is chosen before turning; the sub-reasons showing afterwards prove
            // the choice survived.
            ChatScreens.find(decor, "Oplichting").performClick();
            assertTrue("its sub-reasons show", ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Nepbetaling") != null));

            // recreate destroys the activity and builds a new one as a configuration change does,
            // so the activity and views taken before this line are stale.
            controller.recreate();
            // The new instance has to be fetched from the controller again after recreate.
            ReportUserActivity turned = controller.get();
            Fragment form = turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportUserFormFragment).findFirst().get();
            // Holds only once the form has no child fragment tagged with its own class name and
            // the sub-reason text is found in the new window; both are checked on each poll.
            assertTrue("once the form has loaded again, the chosen reason's sub-reasons still show", ChatScreens.waitUntil(
                () -> form.getChildFragmentManager().findFragmentByTag(ReportUserFormFragment.class.getName()) == null
                    && ChatScreens.find(turned.getWindow().getDecorView(), "Nepbetaling") != null));
        }
    }
}
