/*
 * Robolectric tests drive the seller's bank-verification onboarding against an in-process backend
 * that is started once per class, with its base URL published as a system property for the app to
 * reach. Each test installs the manifest providers, puts the app online and logs in. It then
 * builds each screen by hand from the intent the previous screen started, and checks both that
 * next intent and the merchant and bank-account states in the backend store. A shared helper picks
 * an issuer, taps pay and returns the first VIEW intent started, which installBrowser lets
 * resolve. Koin's global context is stopped after each test, so no dependency graph carries from
 * one test into the next.
 */
package nl.brisabex.android.chat.payment.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.search.ScreenRun;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContext;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingState;
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer;
import nl.brisabex.android.twofactor.TwoFactorVerificationSuccess;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * J34: a seller sets up receiving payments: once his phone is verified the onboarding goes on to the bank check; his
 * account is opened and he is sent to verify his bank account (or to verify a new one, once the account is open),
 * which leaves the bank check pending with the provider; the provider's page leads him back into the onboarding,
 * which tells a cancelled check as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class BankVerificationTest {

    /**
     * Shared by every test in the class, so a state a test writes for an account (merchant state,
     * phone number) is still there in later tests unless that test resets it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 asks the system for any free port, so the URL is read back from the server rather
        // than built here.
        server = BackendServer.start(0);
        // Set before any activity is built, so the app's network calls go to this server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before closing, so no later test class picks up the URL of a stopped server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Null when start threw in startBackend, and then there is nothing to close.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theSellersAccountIsOpenedAndHeVerifiesHisBank() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Without an activity for these schemes, the bank page's VIEW intent would have nothing on
        // the device to resolve to.
        installBrowser(application);
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));
        // Checks the account is not yet opened, so the CREATED asserted later can only come from
        // this flow.
        assertEquals("NOT_CREATED", server.store().messaging().merchantState("1002"));

        // The onboarding is at its bank check.
        PaymentOnboardingContext.INSTANCE.setState(PaymentOnboardingState.ShowBankVerification.INSTANCE);
        // Opened with conversation c1, the conversation the seller's onboarding belongs to.
        Intent intent = new Intent(application, BankVerificationActivity.class).putExtra("conversationId", "c1");
        // Closing the controller in try-with-resources tears the activity down even when an
        // assertion fails partway.
        try (ActivityController<BankVerificationActivity> controller = Robolectric.buildActivity(BankVerificationActivity.class, intent)) {
            // setup takes the activity through create, start and resume, so its views exist and
            // its first loads begin.
            controller.setup();
            BankVerificationActivity screen = controller.get();
            // A new seller first accepts the payment terms.
            assertTrue("the terms are shown", ChatScreens.waitUntil(
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            // button1 is the dialog's positive button, which accepts the terms and lets the form
            // underneath be used.
            ChatScreens.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
            // The account kinds are one choice: picking one unchecks the other.
            RadioGroup accountKind = screen.findViewById(R.id.privateOrBusinessAccount);
            ChatScreens.click(screen.findViewById(R.id.businessAccountView));
            assertEquals(R.id.businessAccountView, accountKind.getCheckedRadioButtonId());
            ChatScreens.click(screen.findViewById(R.id.privateBankView));
            assertEquals(R.id.privateBankView, accountKind.getCheckedRadioButtonId());
            // Leaves the screen finishing and returns the VIEW intent for the bank page, after the
            // server has opened the account and started the check.
            Intent bank = verifyWithRabobank(application, screen);
            assertEquals("the account is opened", "CREATED", server.store().messaging().merchantState("1002"));
            assertEquals("the bank check is with the bank", "PENDING", server.store().messaging().bankAccountState("1002"));
            String link = bank.getDataString();
            assertTrue("the provider's own page: " + link, link.startsWith(server.baseUrl()));
            // The part of the link after the base URL is fetched from the backend as account 1002,
            // and the pattern captures the first href value up to its closing quote.
            Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(VipScreens.get(server, link.substring(server.baseUrl().length()), "1002"));
            assertTrue("the page leads back to the app", back.find());
            // Its link takes the seller back into the onboarding, not to the home screen.
            Intent returnLink = new Intent(Intent.ACTION_VIEW, Uri.parse(back.group(1))).setClass(application, RedirectActivity.class);
            // A one-element array lets the lambda below store the matching intent, since a lambda
            // can only capture effectively final locals.
            Intent[] opened = new Intent[1];
            try (ActivityController<RedirectActivity> redirect = Robolectric.buildActivity(RedirectActivity.class, returnLink)) {
                redirect.setup();
                // Runs the jobs the redirect scheduled, so its navigation happens before the wait
                // below.
                ScreenRun.runPendingJobs(application);
                // Each poll takes the next intent the application started and drops any that does
                // not target PaymentOnboardingContextActivity; the return link is the failure
                // message so a failure shows which link was followed.
                assertTrue(back.group(1), ChatScreens.waitUntil(() -> (opened[0] = shadowOf(application).getNextStartedActivity()) != null
                    && opened[0].getComponent() != null
                    && PaymentOnboardingContextActivity.class.getName().equals(opened[0].getComponent().getClassName())));
            }
            // The link said the bank check was cancelled: while the server still holds it pending, it is not told as done.
            try (ActivityController<PaymentOnboardingContextActivity> onboarding =
                     Robolectric.buildActivity(PaymentOnboardingContextActivity.class, opened[0]).setup()) {
                // The onboarding is started with the very intent the redirect produced, and
                // returns the screen it chooses next.
                Intent result = ChatScreens.waitForStarted(onboarding.get());
                assertNotNull("the onboarding tells the outcome", result);
                assertEquals(BankVerificationFailedRedirectActivity.class.getName(), result.getComponent().getClassName());
            }
        }
    }

    @Test
    public void theOnboardingGoesOnToTheBankCheckOnceThePhoneIsVerified() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));
        // In the onboarding's two-factor step Bram's phone number was confirmed with its code.
        PaymentOnboardingContext.INSTANCE.setState(PaymentOnboardingState.ShowTwoFactor.INSTANCE);
        // The phone number stands for the confirmed number the verified login now has.
        server.store().accounts().setPhone("1002", "+31612345678");
        Intent next;
        try (ActivityController<TwoFactorVerificationSuccess> success = Robolectric.buildActivity(TwoFactorVerificationSuccess.class,
                 TwoFactorVerificationSuccess.createIntent(application).putExtra(TwoFactorVerificationSuccess.FROM_PAYMENT, true)).setup()) {
            ChatScreens.click(success.get().findViewById(R.id.goAhead));
            // Read while the controller is still open, before the success screen is torn down.
            next = shadowOf(success.get()).getNextStartedActivity();
        }
        try (ActivityController<PaymentOnboardingContextActivity> onboarding =
                 Robolectric.buildActivity(PaymentOnboardingContextActivity.class, next).setup()) {
            Intent bankCheck = ChatScreens.waitForStarted(onboarding.get());
            assertNotNull("the onboarding goes on", bankCheck);
            assertEquals(BankVerificationActivity.class.getName(), bankCheck.getComponent().getClassName());
        } finally {
            // Runs even when an assertion above fails, so later logins as 1002 against the shared
            // backend are not stopped by a code prompt.
            server.store().accounts().setPhone("1002", null); // his next login asks no code
        }
    }

    @Test
    public void aSellerWithACreatedBankAccountUpdatesIt() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        installBrowser(application);
        // Anna's payment account is open; her bank account is not verified.
        server.store().messaging().setMerchantState("1001", "CREATED");
        server.store().messaging().setBankAccountState("1001", "CREATED");
        assertTrue("Anna logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        // As the onboarding opens the bank check.
        try (ActivityController<BankVerificationActivity> controller = Robolectric.buildActivity(BankVerificationActivity.class,
                 new Intent(application, BankVerificationActivity.class)).setup()) {
            Intent bank = verifyWithRabobank(application, controller.get());
            assertTrue("the provider's own page", bank.getDataString().startsWith(server.baseUrl()));
            // The check moves from CREATED back to PENDING because the new verification is now
            // with the bank.
            assertEquals("the new bank check is with the bank", "PENDING", server.store().messaging().bankAccountState("1001"));
        }
    }

    /** Chooses Rabobank on the bank check, taps pay and returns the bank's page that opens. */
    private static Intent verifyWithRabobank(Application application, BankVerificationActivity screen) throws InterruptedException {
        View bankChoice = screen.findViewById(R.id.paymentMethodLayout);
        // Polled rather than checked once, as the choice may only become enabled after the screen
        // has loaded.
        assertTrue("the bank can be chosen", ChatScreens.waitUntil(bankChoice::isEnabled));
        ChatScreens.click(bankChoice);
        // The issuer picker is started for a result, and it is answered as the picker would be:
        // RESULT_OK with a PaymentOptionIssuer under "SelectedIssuer".
        Intent banks = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(banks, Activity.RESULT_OK,
            new Intent().putExtra("SelectedIssuer", new PaymentOptionIssuer("RABONL2U", "Rabobank")));

        View pay = screen.findViewById(R.id.performPayActionLayout);
        // Pay only becomes usable once an issuer is set, so this is polled too.
        assertTrue("the verification can start", ChatScreens.waitUntil(pay::isEnabled));
        ChatScreens.click(pay);

        // The screen finishing marks the hand-over, and by then the bank's page has been started.
        assertTrue("the screen hands over to the bank", ChatScreens.waitUntil(screen::isFinishing));
        Intent bank;
        // The application's queue of started intents can hold others ahead of the bank page; the
        // loop drops each non-VIEW intent and stops at the first VIEW intent, or at null when the
        // queue is empty, which the assert below then reports.
        do {
            bank = shadowOf(application).getNextStartedActivity();
        } while (bank != null && !Intent.ACTION_VIEW.equals(bank.getAction()));
        assertNotNull("the bank's page opens", bank);
        return bank;
    }

    /** A browser on the device, for the bank's pages. */
    private static void installBrowser(Application application) {
        // Robolectric's package manager starts with no browser, so one is registered by hand.
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // IfNotPresent leaves an already registered component as it is, so calling this again does
        // not add it twice.
        packages.addActivityIfNotPresent(browser);
        // An implicit intent sent with startActivity carries CATEGORY_DEFAULT, so without that
        // category the filter would match none of them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The app's own scheme is claimed too, which is why the return link is aimed at
        // RedirectActivity with setClass.
        filter.addDataScheme("brisabex");
        packages.addIntentFilterForActivity(browser, filter);
    }
}
