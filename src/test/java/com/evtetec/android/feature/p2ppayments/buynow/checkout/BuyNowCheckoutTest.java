/*
 * A single test follows a buy-now purchase from the ad screen to the screen after payment, against
 * the shared BackendServer. It registers a browser for http links, opens the checkout from the
 * intent the ad's button starts, and drives address and bank selection by feeding results back
 * through Robolectric's shadows. Purchases are checked in the Store, and the shows, collect and
 * collect helpers read Compose text from the decor view.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.evtetec.android.feature.p2ppayments.bpinfo.BpInfoModalActivity;
import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessActivity;

import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.search.ScreenRun;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buy now (J30): the ad's buy-now button opens the checkout with the server's ad, delivery and costs; paying
 * without an address and bank only shows what is missing; with them (the bank from the provider's list), the purchase reaches the server at its
 * costs (not at a price that changed meanwhile) and the buyer goes to the provider's page, whose link back opens the
 * purchase's screen (pending, as the provider stand-in takes no money).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowCheckoutTest {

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

    @Test
    public void bramBuysAnnasLaptopAtTheServersCosts() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        VipScreens.logIn("bram@example.com", "welkom02");
        // A browser to open the payment provider's page in.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
        // From Anna's ad, Bram buys it now.
        Intent intent;
        try (ActivityController<SingleVipFragmentActivity> vip = VipScreens.open("m3", "Laptop 14 inch")) {
            ChatScreens.click(VipScreens.find(VipScreens.screen(vip.get()), "Direct kopen"));
            // The checkout intent is taken before the ad screen closes, because it is the activity
            // the buy-now button started.
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertEquals("horizon.action.p2ppayments.buynow.checkout", intent.getAction());
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(BuyNowCheckoutActivity.class.getName(), screen.activityInfo.name);
        // The intent's action is turned into an explicit class name, so Robolectric builds the
        // activity that was resolved.
        intent.setClassName(application, screen.activityInfo.name);
        try (ActivityController<BuyNowCheckoutActivity> controller =
                 Robolectric.buildActivity(BuyNowCheckoutActivity.class, intent).setup()) {
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // 450,00 + 5% buyer protection 22,50 + the cheapest delivery 4,65 + service fee 0,50
            assertTrue("the ad and the server's costs show", VipScreens.waitUntil(() ->
                shows(root, "Laptop 14 inch") && shows(root, "477,65")));

            ChatScreens.clickNode(root, "Meer over kopersbescherming");
            Intent bpInfo = shadowOf(activity).getNextStartedActivity();
            assertEquals("the buyer protection is explained", BpInfoModalActivity.class.getName(),
                application.getPackageManager().resolveActivity(bpInfo, 0).activityInfo.name);

            // Paying without an address or a bank must only point out what is missing and must
            // create no purchase.
            ChatScreens.clickNode(root, "Betaal ");
            assertTrue("what is missing is said", VipScreens.waitUntil(() ->
                shows(root, "Kies het adres waar het heen moet") && shows(root, "Kies de bank waarmee je betaalt")));
            assertTrue("nothing is bought", server.store().purchases("1002").isEmpty());

            ChatScreens.clickNode(root, "6,95");
            // In cents, 45000 + 2250 + 695 + 50 = 47995, which is shown as 479,95.
            assertTrue("another delivery changes the total", VipScreens.waitUntil(() -> shows(root, "479,95")));

            ChatScreens.clickNode(root, "Voeg je adres toe");
            Intent addressList = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("horizon.action.address.list.open", addressList.getAction());
            UserAddress address = new UserAddress();
            address.setId(7L);
            address.setUserName("Bram");
            address.setCompleteAddress("Dorpsstraat 1, 3511 AB Utrecht");
            // The address id is 7, which is the receiverAddressId later expected on the purchase.
            shadowOf(activity).receiveResult(addressList, Activity.RESULT_OK,
                new Intent().putExtra("horizon.address.selected.address", address));

            ChatScreens.clickNode(root, "Kies je bank");
            Intent banks = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(BankSelectionActivity.class.getName(), banks.getComponent().getClassName());
            // The list looks the provider's banks up itself.
            try (ActivityController<BankSelectionActivity> list = Robolectric.buildActivity(BankSelectionActivity.class, banks).setup()) {
                View bankList = list.get().getWindow().getDecorView();
                assertTrue("the provider's banks are listed", VipScreens.waitUntil(() -> ChatScreens.find(bankList, "ING") != null));
                ChatScreens.click(ChatScreens.find(bankList, "ING"));
                // The bank list's own result intent is passed back to the checkout, just as the
                // system would return it.
                shadowOf(activity).receiveResult(banks, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
            }
            assertTrue("the choices show", VipScreens.waitUntil(() -> shows(root, "ING") && shows(root, "Dorpsstraat 1")));

            // The server's price is changed while the checkout still holds the old one, so paying
            // must be refused. The price is then set back so the next attempt matches.
            server.store().setPrice("m3", "FIXED", 40000);
            ChatScreens.clickNode(root, "Betaal ");
            assertTrue("a price that changed is refused", VipScreens.waitUntil(() ->
                shows(root, "De prijs van dit artikel is gewijzigd")));
            assertTrue("nothing is bought", server.store().purchases("1002").isEmpty());
            server.store().setPrice("m3", "FIXED", 45000);

            ChatScreens.clickNode(root, "Betaal ");
            assertTrue("the purchase reaches the server", VipScreens.waitUntil(() ->
                !server.store().purchases("1002").isEmpty()));
            Store.Purchase purchase = server.store().purchases("1002").get(0);
            assertEquals("m3", purchase.adUrn());
            assertEquals(45000, purchase.itemCost());
            assertEquals(695, purchase.shippingCost());
            // The total is 45000 + 2250 + 695 + 50 = 47995, which is the item plus protection,
            // delivery and service fee at the costs shown, not the changed price.
            assertEquals(47995, purchase.totalCost());
            assertEquals(7, purchase.receiverAddressId());
            assertEquals("INGBNL2A", purchase.issuer());
            assertFalse("the provider stand-in takes no money", purchase.paid());

            Intent paymentPage = null;
            // All started activities are drained, and the last VIEW intent among them is kept as
            // the payment page.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) paymentPage = started;
            }
            assertNotNull("the payment page opens", paymentPage);
            String link = paymentPage.getData().toString();
            assertTrue(link, link.startsWith(server.baseUrl()));
            // The page is fetched as user 1002 using only the path after the base URL, and it must
            // contain the link back with this purchase's id.
            String page = VipScreens.get(server, link.substring(server.baseUrl().length()), "1002");
            String back = "brisabex://buynowtransaction/buynow?st=cancelled&purchaseId=" + purchase.id() + "&sellerId=1001";
            assertTrue(page, page.contains(back));

            // The provider's link back opens the purchase's screen: not paid yet, so it says the payment is on its way.
            Intent[] success = new Intent[1];
            try (ActivityController<RedirectActivity> redirect = Robolectric.buildActivity(RedirectActivity.class,
                     new Intent(Intent.ACTION_VIEW, Uri.parse(back)).setClass(application, RedirectActivity.class)).setup()) {
                // The redirect hands work to jobs that do not run unless this call runs them.
                ScreenRun.runPendingJobs(application);
                assertTrue("the link opens a screen", VipScreens.waitUntil(() ->
                    (success[0] = shadowOf(application).getNextStartedActivity()) != null
                        && "horizon.action.p2ppayments.buynow.checkout.success".equals(success[0].getAction())));
            }
            success[0].setClassName(application, application.getPackageManager().resolveActivity(success[0], 0).activityInfo.name);
            try (ActivityController<BuyNowCheckoutSuccessActivity> after =
                     Robolectric.buildActivity(BuyNowCheckoutSuccessActivity.class, success[0]).setup()) {
                View afterRoot = after.get().getWindow().getDecorView();
                assertTrue("the purchase shows as pending", VipScreens.waitUntil(() ->
                    shows(afterRoot, "Je betaling wordt verwerkt")));
            }
        }
    }

    /** Whether the screen's Compose content shows a text that contains the text (a no-break space read as a space). */
    private static boolean shows(View root, String text) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // No-break spaces are turned into plain spaces first, so amounts formatted with one still
        // match a search text that uses a normal space.
        return texts.stream().anyMatch(t -> t.replace('\u00a0', ' ').contains(text));
    }

    private static void collect(View view, List<String> texts) {
        // A Compose host is read through its unmerged semantics tree. Other view groups are
        // searched child by child, and any other view adds nothing.
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        // Nodes without a text property are skipped, but their children are still visited.
        if (text != null) text.forEach(t -> texts.add(t.getText()));
        node.getChildren().forEach(child -> collect(child, texts));
    }
}
