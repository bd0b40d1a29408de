/*
 * Places an ad through the app's API client against a running backend server, then checks the
 * server's store directly, with no screens involved. A complete draft must be stored with its
 * title, category, price in cents and seller, and must be the first hit of a search for a word
 * from its title. A draft without a title must raise CapiException and leave no ad behind.
 */
package nl.brisabex.android.capi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evtetec.android.core.datamodel.PriceType;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place call that the selling wizards end in (J19/J21): the draft the seller filled in reaches the server,
 * which stores the ad so that it can be found; a draft without a title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceAdTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void placedAdIsStoredAndAMissingTitleIsRefused() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // The endpoint is taken after ManifestProviders.install, which the test runs first.
        MpApi api = ApiProvider.getInstance().getCapiEndpoint();

        PartialSyiAd draft = new PartialSyiAd();
        draft.userId = "1001";
        draft.setTitle("Houten schommelstoel");
        draft.setDescription("Eiken, goed van zitten.");
        draft.setCategoryId(301);
        // The price is given in cents: 7500 here must come back as priceCents 7500.
        draft.setPrice(UpdateAdData.PriceUpdate.forFields(PriceType.FIXED, 7500L, false, null));
        draft.postcode = "1011AB";

        AdWrapper placed = api.placeAd(draft);
        // The ad is looked up by the URN in the client's response, which also checks that client
        // and store agree on its id.
        Store.Ad stored = server.store().ad(placed.ad.getAdUrn());
        assertEquals("Houten schommelstoel", stored.title());
        assertEquals(301, stored.categoryId());
        assertEquals(7500L, stored.priceCents());
        assertEquals("1001", stored.sellerId());
        // The new ad must be the first search hit for a word from its title.
        assertEquals(stored.urn(), server.store().search("schommelstoel", null).get(0).urn());

        PartialSyiAd untitled = new PartialSyiAd();
        untitled.userId = "1001";
        untitled.setCategoryId(301);
        untitled.setPrice(UpdateAdData.PriceUpdate.forFields(PriceType.FIXED, 100L, false, null));
        try {
            api.placeAd(untitled);
            fail("a draft without a title is placed");
        } catch (CapiException refused) {
            // The refused draft has no title to search for, so it is told apart by its price of
            // 100 cents within category 301, a price the placed ad does not share.
            assertNull(server.store().search("", 301).stream().filter(ad -> ad.priceCents() == 100L).findAny().orElse(null));
        }
    }
}
