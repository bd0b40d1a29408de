/*
 * Follows a buyer through a buy-now checkout that uses a pick-up service. Choosing the service
 * asks for a pick-up point; the picker activity for it is launched for a result, searched by
 * postcode, and closed by tapping a point. The test feeds the picker's result back to the checkout
 * by hand, and does the same for the address and bank pickers, before paying. It then reads the
 * purchase the backend stored for the buyer and checks the service, the cost and the pick-up point
 * code. Robolectric draws no frames, so two helpers lay out Compose content on demand and walk its
 * semantics tree to reach the search field's actions.
 */
package com.evtetec.android.feature.shipping.servicepoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import com.evtetec.android.core.navigation.feature.p2ppayments.NavigationActionsP2PPayments;
import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutActivity;

import java.io.IOException;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod;
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer;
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
 * J36: buying with a pick-up service, the buyer searches the service points the server finds near his postcode,
 * picks one, and the purchase reaches the server with that point.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePointsTest {

    /**
     * Shared backend, started before the first test and closed after the last.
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

    @Test
    public void theBuyerSearchesServicePointsNearHisPostcode() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        VipScreens.logIn("bram@example.com", "welkom02");
        // Checkout for item m3; the class name is set directly instead of being resolved.
        Intent intent = NavigationActionsP2PPayments.INSTANCE.openBuyNowCheckout("m3", false);
        intent.setClassName(application, BuyNowCheckoutActivity.class.getName());
        try (ActivityController<BuyNowCheckoutActivity> controller =
                 Robolectric.buildActivity(BuyNowCheckoutActivity.class, intent).setup()) {
            Activity checkout = controller.get();
            View root = checkout.getWindow().getDecorView();
            // 5,45 is the service's price as the checkout shows it; clicking it picks the service,
            // and the stored cost 545 is checked at the end.
            assertTrue("the pick-up service shows", VipScreens.waitUntil(() -> ChatScreens.findNode(root, "5,45") != null));
            ChatScreens.clickNode(root, "5,45");
            assertTrue("a pick-up point is asked for",
                VipScreens.waitUntil(() -> ChatScreens.findNode(root, "Kies een afhaalpunt") != null));
            ChatScreens.clickNode(root, "Kies een afhaalpunt");

            // Robolectric records the start-for-result without launching anything; the recorded
            // intent is used both to build the picker and to match its result.
            Intent select = shadowOf(checkout).getNextStartedActivityForResult().intent;
            assertEquals("horizon.action.shipping.servicePoint.select", select.getAction());
            assertEquals(ServicePointsActivity.class.getName(),
                application.getPackageManager().resolveActivity(select, 0).activityInfo.name);
            try (ActivityController<ServicePointsActivity> picker =
                     Robolectric.buildActivity(ServicePointsActivity.class, new Intent(select)).setup()) {
                View screen = picker.get().getWindow().getDecorView();
                // The search field is found as the first node that offers the set-text action.
                SemanticsNode field = withAction(screen, true);
                assertNotNull("a postcode can be typed", field);
                // Invokes the field's set-text action with the postcode, as typing would, with no
                // styles and no paragraph spans.
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                    .invoke(new AnnotatedString("1012 LG", java.util.List.of(), java.util.List.of()));
                // Runs the pending main-thread work so the typed text is in the field's state
                // before the search starts.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // The keyboard's action starts the search; its node is looked up separately, by
                // that action.
                withAction(screen, false).getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
                assertTrue("the server's two service points near 1012 LG are found",
                    VipScreens.waitUntil(() -> ChatScreens.findNode(screen, "2 servicepunten") != null));
                assertTrue("the nearest point is listed", VipScreens.waitUntil(
                    () -> laidOut(screen) && ChatScreens.findNode(screen, "Tabakszaak Damrak") != null));
                ChatScreens.clickNode(screen, "Tabakszaak Damrak");
                assertTrue("the picker closes", picker.get().isFinishing());
                // A finishing picker with RESULT_OK and a result intent is what the checkout
                // expects back.
                assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
                // Robolectric does not deliver results by itself; passing the same select intent
                // lets the checkout match the result to its request.
                shadowOf(checkout).receiveResult(select, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
            }
            assertTrue("the checkout shows the chosen point", VipScreens.waitUntil(
                () -> laidOut(root) && ChatScreens.findNode(root, "Tabakszaak Damrak") != null));

            // Clicking starts the address picker for a result, and the test answers it below with
            // address id 7 under the extra key the checkout reads.
            ChatScreens.clickNode(root, "Voeg je adres toe");
            UserAddress address = new UserAddress();
            address.setId(7L);
            address.setCompleteAddress("Dorpsstraat 1, 3511 AB Utrecht");
            shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("horizon.address.selected.address", address));
            ChatScreens.clickNode(root, "Kies je bank");
            // The bank step is answered the same way, with a payment method and an issuer under
            // their own extra keys.
            shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("PaymentMethod", new PaymentMethod("iDEAL", "ideal", null, null))
                    .putExtra("SelectedIssuer", new PaymentOptionIssuer("INGBNL2A", "ING")));
            // The pay button's label is matched as written, including the trailing space.
            ChatScreens.clickNode(root, "Betaal ");
            // Paying is asynchronous, so the test polls until the store holds a purchase for buyer
            // 1002; the first one is then checked.
            assertTrue("the purchase reaches the server", VipScreens.waitUntil(() -> !server.store().purchases("1002").isEmpty()));
            Store.Purchase purchase = server.store().purchases("1002").get(0);
            assertEquals("dhl-servicepoint", purchase.shippingServiceId());
            assertEquals(545, purchase.shippingCost());
            // The code of the point tapped in the picker must reach the server along with the
            // purchase.
            assertEquals("DHL-1012-02", purchase.pickupLocationCode());
        }
    }

    /**
     * Lays the Compose content out as the next frame would. Robolectric draws no frames, and Compose lays out a
     * change that keeps its own size (the search results here) only when it draws.
     */
    public static boolean laidOut(View view) {
        // measureAndLayoutForTest runs the measure and layout that Compose would otherwise do only
        // when drawing the next frame.
        if (view instanceof RootForTest) ((RootForTest) view).measureAndLayoutForTest();
        if (view instanceof ViewGroup) {
            // Recurses into every child, because Compose hosts can sit anywhere in the view tree,
            // and each one is laid out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) laidOut(((ViewGroup) view).getChildAt(i));
        }
        // Always true, so that it can be combined with && inside a waitUntil condition and force
        // layout before each check.
        return true;
    }

    /** The text field's node: with the set-text action, or (setText false) with the keyboard's action. */
    private static SemanticsNode withAction(View view, boolean setText) {
        // Once a Compose host is reached, the search moves into its unmerged semantics tree, where
        // the text field's own node keeps its actions.
        if (view instanceof RootForTest) {
            return withAction(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), setText);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = withAction(((ViewGroup) view).getChildAt(i), setText);
                // Children are searched in order, depth first, and the first match wins.
                if (found != null) return found;
            }
        }
        // Null when this view holds no Compose host whose tree has the wanted action.
        return null;
    }

    /**
     * Depth first over semantics nodes, checking a node before its children; returns the first
     * whose configuration holds set-text (setText true) or the keyboard action (false), or null.
     */
    private static SemanticsNode withAction(SemanticsNode node, boolean setText) {
        boolean has = setText ? node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())
            : node.getConfig().contains(SemanticsActions.INSTANCE.getOnImeAction());
        if (has) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = withAction(child, setText);
            if (found != null) return found;
        }
        return null;
    }
}
