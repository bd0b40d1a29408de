package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.di.Syi2Di;
import com.evtetec.android.features.syi.price.PriceType;
import com.evtetec.android.features.syi.upload.UploadDialogFragment;
import com.evtetec.android.features.syi.util.OtherExtKt;
import com.evtetec.android.features.syi.validation.Validator.Validation;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.payment.PaymentActivity;
import nl.brisabex.android.utils.PriceUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the SYI-v2 form places an ad by: the form's own validators (as its view model joins them) with the
 * messages the form shows, the upload dialog's progress, and the server's answers: a refusal keeps the form with the
 * server's message, a paid bundle leaves an order and opens the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Syi2RulesTest {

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
        Syi2Di.INSTANCE.tearDown();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void anEmptyFormNamesItsMandatoryFieldsAndIsNotSent() throws Exception {
        Syi2ViewModel form = newForm();
        String title = Values.Companion.getMAIN_TITLE();
        Map<String, Validation> invalid = invalid(form.validateAll());
        assertEquals(Set.of("form_category", title, "form_bundle", "form_post_code", "form_user_info"),
            invalid.keySet());
        assertEquals("Verplicht", message(invalid.get(title)));
        assertEquals(string(R.string.errorPostCodeIsMandatory), message(invalid.get("form_user_info")));

        form.onUploadAdClick();
        assertEquals(new Syi2ViewModel.Cmd.ScrollTo(title), form.getCmd().getValue());

        Syi2Model model = form.getModel();
        model.setCategoryAndResetForm(301);
        model.setMainTitle("Rieten stoel");
        model.setBundle("BASIC");
        model.setPostCode("1011AB");
        assertEquals(Map.of(), invalid(form.validateAll()));
    }

    @Test
    public void priceAndMinimumBidRules() throws Exception {
        Syi2ViewModel form = newForm();
        Syi2Model model = form.getModel();
        model.setPrice(PriceUtils.eurosToCents("12,50"));
        assertEquals(Integer.valueOf(1250), model.getPrice());
        assertTrue(validate("form_price", model) instanceof Validation.Valid);
        model.setPrice(PriceUtils.eurosToCents("1.234,50"));
        assertEquals(string(R.string.specifyAValidAskingPrice), message(validate("form_price", model)));
        model.setPriceType(PriceType.SEE_DESCRIPTION.getId());
        assertTrue("only an asking price needs an amount", validate("form_price", model) instanceof Validation.Valid);

        model.setPriceType(PriceType.FIXED.getId());
        model.setPrice(5000);
        model.setBidEnabled(true);
        model.setMinBid(5000);
        assertTrue("a minimum bid may equal the price", validate("form_min_bid", model) instanceof Validation.Valid);
        model.setMinBid(6000);
        assertEquals(string(R.string.minBidShouldBeLowerThanAskingPrice), message(validate("form_min_bid", model)));
        model.setMinBid(-100);
        assertEquals(string(R.string.specifyAValidMinBid), message(validate("form_min_bid", model)));
        model.setMinBid(6000);
        model.setPriceType(PriceType.FAST_BID.getId());
        assertTrue("bidding has no asking price to stay under", validate("form_min_bid", model) instanceof Validation.Valid);
    }

    @Test
    public void mandatoryAttributesAreNamedAndNumbersKeepTheirBounds() throws Exception {
        Syi2ViewModel form = newForm();
        Syi2Model model = form.getModel();
        Syi2Form categoryForm = new Syi2Form();
        categoryForm.setSyiAttributes(List.of(
            attribute("mileage", "Kilometerstand", Syi2Form.Attribute.Type.NUMERIC, true, 0L, 500_000L),
            attribute("condition", "Conditie", Syi2Form.Attribute.Type.SINGLE_SELECT, true, null, null),
            attribute("colour", "Kleur", Syi2Form.Attribute.Type.TEXT, false, null, null)));
        model.setForm(categoryForm);
        assertEquals("Vul deze kenmerken in: Kilometerstand, Conditie", message(attributes(form)));

        model.setAttributeValue("mileage", "500001", true);
        assertEquals("a value out of bounds is told before missing ones", string(R.string.fillMax, 500_000L),
            message(attributes(form)));
        model.setAttributeValue("mileage", "500000", true);
        assertEquals("Vul deze kenmerken in: Conditie", message(attributes(form)));
        model.setAttributeValue("condition", "31", true);
        assertTrue(attributes(form) instanceof Validation.Valid);
    }

    @Test
    public void contactAndDescriptionRules() throws Exception {
        Syi2Model model = newForm().getModel();
        String description = Values.Companion.getMAIN_DESCRIPTION();
        model.setPostCode("1011 AB");
        assertTrue(validate("form_post_code", model) instanceof Validation.Valid);
        model.setPostCode("0123AB");
        assertEquals(string(R.string.errorMalformedPostCode), message(validate("form_post_code", model)));

        model.setMainDescription("Ophalen, of kijk op www.mijnwinkel.nl");
        assertEquals(string(R.string.syiContactOptionWebsiteError), message(validate(description, model)));
        model.setMainDescription("Meer foto's op www.facebook.com/stoelen");
        assertTrue(validate(description, model) instanceof Validation.Valid);
        model.setMainDescription("Ophalen, of kijk op www.mijnwinkel.nl");
        model.setWebsiteEnabled(true);
        assertTrue("a seller with a website may name it", validate(description, model) instanceof Validation.Valid);
    }

    @Test
    public void theUploadDialogCountsPicturesAndClosesWhenFinished() throws Exception {
        Syi2ViewModel form = newForm();
        form.getUploadProgressViewState().observeForever(state -> { });
        form.getModel().setUploadProgress(new Syi2Repo.UploadProgress.UploadingPicture(3, 2));
        UploadDialogFragment.ViewState state = form.getUploadProgressViewState().getValue();
        assertTrue(state.isVisible());
        assertEquals(string(R.string.placeAd), state.getTitle());
        assertEquals("2/3 " + string(R.string.uploadProgressUploadingPicture), state.getText());

        form.getModel().setMainTitle("Rieten stoel");
        form.getModel().setUploadProgress(new Syi2Repo.UploadProgress.UploadingAd());
        assertEquals(new UploadDialogFragment.ViewState(true, "Rieten stoel", string(R.string.uploadProgressUploadingAd)),
            form.getUploadProgressViewState().getValue());
        form.getModel().setUploadProgress(new Syi2Repo.UploadProgress.Finished(3, 3,
            new Syi2Repo.UploadProgress.Result.Failure(null)));
        assertFalse(form.getUploadProgressViewState().getValue().isVisible());
    }

    @Test
    public void theServerRefusingTheAdKeepsTheFormAndAPaidBundleLeadsToPayment() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        Syi2PlaceAdTest.runStartupJobs(app);
        assertTrue(VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(301) != null));
        Intent open = Syi2PlaceAdTest.openedBy(app,
            new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://syi")).setClass(app, RedirectActivity.class));

        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            controller.setup();
            Syi2Activity activity = controller.get();
            View category = activity.findViewById(R.id.categoryWidget);
            assertTrue(VipScreens.waitUntil(category::isShown));
            category.performClick();
            ShadowActivity.IntentForResult l1 = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(l1.intent, Activity.RESULT_OK,
                Syi2PlaceAdTest.choose(l1.intent, "Huis en Inrichting", "Stoelen"));
            View bundles = activity.findViewById(R.id.bundlesWidget);
            assertTrue(VipScreens.waitUntil(bundles::isShown));
            Syi2PlaceAdTest.type(activity, R.id.mainTitleWidget, "Rieten stoel");
            Syi2PlaceAdTest.enterPostcode(activity, "1011AB");
            Syi2PlaceAdTest.click(bundles, "Basis");
            int adsBefore = server.store().adsOf("1001").size();

            // No asking price typed: the form has no rule for it, the server refuses the ad.
            View place = activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary);
            place.performClick();
            assertTrue("the form shows the server's refusal", VipScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && VipScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Vul het bedrag van de vaste prijs in.") != null));
            assertFalse("the form stays", activity.isFinishing());
            assertEquals(adsBefore, server.store().adsOf("1001").size());
            ShadowDialog.getLatestDialog().dismiss();

            Syi2PlaceAdTest.type(activity, R.id.priceWidget, "40");
            Syi2PlaceAdTest.click(bundles, "Plus");
            place.performClick();
            Intent[] payment = new Intent[1];
            assertTrue("a paid bundle opens the payment screen", VipScreens.waitUntil(
                () -> (payment[0] = shadowOf(activity).getNextStartedActivity()) != null
                    && PaymentActivity.class.getName().equals(payment[0].getComponent().getClassName())));
            assertTrue(activity.isFinishing());
            Store.Ad ad = server.store().adsOf("1001").stream().filter(a -> "Rieten stoel".equals(a.title())).findFirst()
                .orElse(null);
            assertNotNull(ad);
            assertEquals(4000L, ad.priceCents());
            Store.Order order = server.store().orders("1001").stream().filter(o -> ad.urn().equals(o.adUrn())).findFirst()
                .orElse(null);
            assertNotNull("the server holds the order to pay", order);
            assertEquals(Map.of("PLUS", 495), order.products());
            assertFalse(order.paid());
        }
    }

    /** The form's view model as its screen gets it (the app started with its providers): a new SYI graph, its factory. */
    private static Syi2ViewModel newForm() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        Syi2Di.INSTANCE.initForSyi();
        return Syi2Di.INSTANCE.createViewModel();
    }

    private static Validation validate(String key, Syi2Model model) {
        return Syi2Di.INSTANCE.getValidators().validate(key, model.getData());
    }

    private static Validation attributes(Syi2ViewModel form) {
        return form.validateAll().stream().filter(v -> "form_attributes".equals(v.getKey())).findFirst().orElseThrow();
    }

    private static Map<String, Validation> invalid(List<Validation> validations) {
        Map<String, Validation> invalid = new LinkedHashMap<>();
        validations.stream().filter(v -> v instanceof Validation.Invalid).forEach(v -> invalid.put(v.getKey(), v));
        return invalid;
    }

    /** The text the form shows under a field for the result. */
    private static String message(Validation validation) {
        CharSequence text = OtherExtKt.toErrorMessage(validation, Syi2Di.INSTANCE.getStringProvider(),
            Syi2Di.INSTANCE.getResourcesProvider());
        return text == null ? null : text.toString();
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static Syi2Form.Attribute attribute(String key, String label, Syi2Form.Attribute.Type type, boolean mandatory,
                                                Long min, Long max) {
        Syi2Form.Attribute attribute = new Syi2Form.Attribute();
        attribute.setKey(key);
        attribute.setLabel(label);
        attribute.setAttributeType(type);
        attribute.setMandatory(mandatory);
        attribute.setMinAllowedValue(min);
        attribute.setMaxAllowedValue(max);
        return attribute;
    }
}
