/*
 * Maps VipMessageFormData onto view states for the widgets of an ad's message form, with one
 * DataMapper subclass per widget. Each mapper builds its state from the input alone, except the
 * progress bar, which also uses a StringProvider. Five mappers set their state's leading flag only
 * when the ad passes the shared cars-category check in Companion. The trade-in and photo gallery
 * mappers require shouldDisplayTradeIn instead, and the message body mapper sets the flag
 * unconditionally. Validation errors reach a widget by scanning the form's error list for the
 * first item of that widget's error subtype.
 */
package unnamed;

import com.evtetec.android.core.datamodel.MpAd;
import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.datamodel.MpUser;
import com.evtetec.android.core.datamodel.SellerInformation;
import com.evtetec.android.core.utils.category.CategorySelectionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nl.brisabex.android.activity.vip.message.model.VipMessageFormData;
import nl.brisabex.android.activity.vip.message.presentation.widget.TradeInWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqCannedMessageWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqCarWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqPhotoGalleryWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqProgressBarWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqSellerInfoHeaderWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqTermsAndConditionsShortWidget;
import nl.brisabex.android.activity.vip.message.presentation.widget.VipMessageBodyWidget;

import org.jetbrains.annotations.NotNull;
import unnamed.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class VipMessageUiMappers {
    public static final int $stable = 0;
    /**
     * A single stateless helper instance that every mapper below reaches as
     * VipMessageUiMappers.Companion.
     */
    @NotNull
    public static final MessageFormHelpers Companion = new MessageFormHelpers(null);


    public static final class MessageFormHelpers {

        private MessageFormHelpers() {
        }

        /**
         * The public constructor ignores its marker argument; Companion is built through it with
         * null.
         */
        public MessageFormHelpers(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null ad gives the helper a null category id, and CategorySelectionHelper decides
         * whether that counts as cars.
         */
        private final boolean isCar(MpAd mpAd) {
            return new CategorySelectionHelper(mpAd != null ? mpAd.getCategoryId() : null).isCarsCategorySelected();
        }

        /**
         * Trade-in needs all three conditions: a cars-category ad, a non-null ad from a business
         * advertiser, and the ad allowing trade-in requests. The null check also guards the
         * isTradeInRequestAllowed call on the second getMpAd read.
         */
        private final boolean shouldDisplayTradeIn(VipMessageFormData vipMessageFormData) {
            if (isCar(vipMessageFormData.getMpAd())) {
                MpAd mpAd = vipMessageFormData.getMpAd();
                if (mpAd != null && AdvertiserUtils.isBusinessAdvertiser(mpAd) && vipMessageFormData.getMpAd().isTradeInRequestAllowed()) {
                    return true;
                }
            }
            return false;
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqCannedMessageUiMapper extends DataMapper<VipMessageFormData, VipAsqCannedMessageWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * The canned messages are passed through whatever the category; only the leading flag
         * depends on the cars check.
         */
        @Override
        @NotNull
        public VipAsqCannedMessageWidget.ViewState map(@NotNull VipMessageFormData input) {
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.isCar(input.getMpAd())) {
                return new VipAsqCannedMessageWidget.ViewState(true, input.getCannedMessages());
            }
            return new VipAsqCannedMessageWidget.ViewState(false, input.getCannedMessages());
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqCarUiMapper extends DataMapper<VipMessageFormData, VipAsqCarWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * For a cars ad, the state carries the location-input switch, the car form and the first
         * Car error from the form's errors. A null error list, or one without a Car item, gives a
         * null error. Any other ad gets false flags and no form or error.
         */
        @Override
        @NotNull
        public VipAsqCarWidget.ViewState map(@NotNull VipMessageFormData input) {
            Object obj = null;
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.isCar(input.getMpAd())) {
                boolean shouldEnableLocationInput = input.shouldEnableLocationInput();
                VipMessageFormData.CarForm carForm = input.getCarForm();
                List<FormValidation.Error.Item> errors = input.getErrors();
                if (errors != null) {
                    // Stops at the first Car item, so later Car errors are ignored; the cast
                    // afterwards leaves obj unchanged.
                    Iterator<FormValidation.Error.Item> iterator = errors.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        FormValidation.Error.Item next = iterator.next();
                        if (next instanceof FormValidation.Error.Car) {
                            obj = next;
                            break;
                        }
                    }
                    obj = (FormValidation.Error.Item) obj;
                }
                return new VipAsqCarWidget.ViewState(true, shouldEnableLocationInput, carForm, (FormValidation.Error.Car) obj);
            }
            return new VipAsqCarWidget.ViewState(false, false, null, null, 14, null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqPhotoGalleryUiMapper extends DataMapper<VipMessageFormData, VipAsqPhotoGalleryWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * Images and the trade-in switch are passed on only when shouldDisplayTradeIn holds;
         * otherwise the state is false with no images.
         */
        @Override
        @NotNull
        public VipAsqPhotoGalleryWidget.ViewState map(@NotNull VipMessageFormData input) {
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.shouldDisplayTradeIn(input)) {
                return new VipAsqPhotoGalleryWidget.ViewState(input.isTradeInEnabled(), input.getImages());
            }
            return new VipAsqPhotoGalleryWidget.ViewState(false, null, 2, null);
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class VipAsqProgressBarUiMapper extends DataMapper<VipMessageFormData, VipAsqProgressBarWidget.ViewState> {
        public static final int $stable = 8;
        /**
         * Source of the translated progress text, and the only instance field among these mappers.
         */
        @NotNull
        private final StringProvider stringProvider;

        public VipAsqProgressBarUiMapper(@NotNull StringProvider stringProvider) {
            Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
            this.stringProvider = stringProvider;
        }

        /**
         * Counts how many form fields are filled, treating null or blank strings as empty, and
         * compares that count with the number of fields. For example, a business advertiser with
         * message and name filled, phone blank and location null gives 2 of 4, so 50.0 percent and
         * the label argument "2/4". Only cars ads get the percent and text; other ads get a false
         * flag and zero.
         */
        @Override
        @NotNull
        public VipAsqProgressBarWidget.ViewState map(@NotNull VipMessageFormData input) {
            Intrinsics.checkNotNullParameter(input, "input");
            Iterable<String> values = getFormValues(input);
            // The first pass turns each value into an is-empty flag, which is true for null and
            // for blank text.
            Collection<Boolean> filterNotNull = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                boolean z = true;
                if (next != null) {
                    CharSequence str = next;
                    if (StringsKt.isBlank(str)) {
                        z = true;
                    }
                    else {
                        z = false;
                    }
                }
                filterNotNull.add(z);
            }
            List<Boolean> list = (List) filterNotNull;
            // The second pass keeps only the false flags, so its size is the filled-field count.
            List<Boolean> nonBlankValues = new ArrayList<>();
            Iterator<Boolean> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                Boolean element = iterator2.next();
                if (!element.booleanValue()) {
                    nonBlankValues.add(element);
                }
            }
            List<Boolean> filteredValues = nonBlankValues;
            double doubleValue = (double) filteredValues.size();
            // The total is 3 or 4 because getFormValues returns a fixed-length list in both
            // branches, so the divisions never see zero.
            double d = (double) getFormValues(input).size();
            double doubleValue2 = getQuantity(doubleValue, d);
            MessageFormHelpers components = VipMessageUiMappers.Companion;
            if (components.isCar(input.getMpAd())) {
                return new VipAsqProgressBarWidget.ViewState(true, getPercent(doubleValue, d), stringProvider.getTranslatedString(ResourceIds.StringIds.asqCarProgressBarBody, (int) doubleValue2 + "/" + (int) d));
            }
            return new VipAsqProgressBarWidget.ViewState(false, 0.0d, null, 6, null);
        }

        /**
         * Returns filled fields as a percentage of all fields; for example, 3 of 4 gives 75.0.
         */
        private final double getPercent(double d, double d2) {
            return (d / d2) * 100;
        }

        /**
         * Divides and then multiplies by the same total, so it gives back the filled count, which
         * map truncates to int for the label.
         */
        private final double getQuantity(double d, double d2) {
            return (d / d2) * d2;
        }

        /**
         * For business advertisers the location is also counted, giving four values instead of
         * three. getCarForm() is dereferenced here before map checks the category, so every input
         * needs a non-null car form, even for non-car ads.
         */
        private final List<String> getFormValues(VipMessageFormData input) {
            boolean isBusinessAdvertiser;
            MpAd mpAd = input.getMpAd();
            if (mpAd != null && AdvertiserUtils.isBusinessAdvertiser(mpAd)) {
                isBusinessAdvertiser = true;
            }
            else {
                isBusinessAdvertiser = false;
            }
            if (isBusinessAdvertiser) {
                return CollectionsKt.listOf(input.getMessage(), input.getCarForm().getName(), input.getCarForm().getPhoneNumber(), input.getCarForm().getLocation());
            }
            return CollectionsKt.listOf(input.getMessage(), input.getCarForm().getName(), input.getCarForm().getPhoneNumber());
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqSellerInfoHeaderUiMapper extends DataMapper<VipMessageFormData, VipAsqSellerInfoHeaderWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * For cars ads, collects the seller's photo, nickname, location description and sales-rep
         * photos, each null when the ad or user behind it is missing. Other ads get a false flag
         * and no seller data.
         */
        @Override
        @NotNull
        public VipAsqSellerInfoHeaderWidget.ViewState map(@NotNull VipMessageFormData input) {
            VipAsqSellerInfoHeaderWidget.ViewState viewState;
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.isCar(input.getMpAd())) {

                String photoUrl = getPhotoUrl(input.getMpAd());
                MpAd mpAd = input.getMpAd();

                String nickname;
                if (mpAd != null) {
                    MpUser user = mpAd.getUser();
                    nickname = user != null ? user.getNickname() : null;
                } else {
                    nickname = null;
                }

                MpAd mpAd2 = input.getMpAd();

                String locationDescription;
                if (mpAd2 != null) {
                    locationDescription = mpAd2.getLocationDescription();
                }
                else {
                    locationDescription = null;
                }

                List<String> sellerInfoRepsPhotoUrls = getSellerInfoRepsPhotoUrls(input.getMpAd());

                viewState = new VipAsqSellerInfoHeaderWidget.ViewState(true, photoUrl, nickname, locationDescription, sellerInfoRepsPhotoUrls, 0, 32, null);
            }
            else {
                viewState = new VipAsqSellerInfoHeaderWidget.ViewState(false, null, null, null, null, 0, 62, null);
            }

            return viewState;
        }

        /**
         * Prefers the medium URL of the user's profile picture. If the user, picture or URL is
         * null, it falls back to the ad's thumbnail URL; a null ad gives null.
         */
        @Nullable
        public final String getPhotoUrl(@Nullable MpAd mpAd) {
            if (mpAd != null) {
                MpPicture profilePicture;
                String urlMedium;

                MpUser user = mpAd.getUser();
                if (user != null) {
                    profilePicture = user.getProfilePicture();
                }
                else {
                    profilePicture = null;
                }
                if (profilePicture != null) {
                    urlMedium = profilePicture.getUrlMedium();
                }
                else {
                    urlMedium = null;
                }
                if (urlMedium != null) {
                    return urlMedium;
                }
            }
            String urlMedium;
            if (mpAd != null) {
                urlMedium = mpAd.getThumbUrl();
            }
            else {
                urlMedium = null;
            }
            return urlMedium;
        }

        /**
         * Produces a list only when the user is a SellerInformation: each sales rep's medium
         * picture URL, with reps lacking a picture or URL dropped. It returns null, not an empty
         * list, when the ad, user, seller information or its salesReps is absent. An empty
         * salesReps gives an empty list.
         */
        @Nullable
        public final List<String> getSellerInfoRepsPhotoUrls(@Nullable MpAd mpAd) {
            Object obj;
            SellerInformation sellerInformation;
            Iterable salesReps;
            if (mpAd == null || (obj = mpAd.getUser()) == null) {
                obj = null;
            }
            List<String> list = null;
            if (obj instanceof SellerInformation) {
                sellerInformation = (SellerInformation) obj;
            }
            else {
                sellerInformation = null;
            }
            if (sellerInformation != null && (salesReps = sellerInformation.salesReps) != null) {
                Collection<String> photoUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(salesReps, 10));
                for (SellerInformation.SalesRepsInfo info : (Iterable<SellerInformation.SalesRepsInfo>) salesReps) {
                    MpPicture picture = info.picture;
                    photoUrls.add(picture != null ? picture.getUrlMedium() : null);
                }
                List<String> photoUrlList = CollectionsKt.toList(photoUrls);
                if (photoUrlList != null) {
                    list = CollectionsKt.filterNotNull(photoUrlList);
                }
            }
            return list;
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqTermsAndConditionsShortUiMapper extends DataMapper<VipMessageFormData, VipAsqTermsAndConditionsShortWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * Cars ads always get true as the leading flag. The second flag and the C2B disclaimer
         * apply only to a business advertiser; a non-business advertiser or a null ad gets false
         * and the C2C text. Other ads get false flags and no text.
         */
        @Override
        @NotNull
        public VipAsqTermsAndConditionsShortWidget.ViewState map(@NotNull VipMessageFormData input) {
            VipAsqTermsAndConditionsShortWidget.ViewState viewState;
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.isCar(input.getMpAd())) {
                MpAd mpAd = input.getMpAd();
                if (mpAd != null && AdvertiserUtils.isBusinessAdvertiser(mpAd)) {
                    viewState = new VipAsqTermsAndConditionsShortWidget.ViewState(true, true, getDisclaimerText(true));
                }
                else {
                    MpAd mpAd2 = input.getMpAd();
                    if (mpAd2 != null) {
                        boolean isBusinessAdvertiser = AdvertiserUtils.isBusinessAdvertiser(mpAd2);
                        viewState = new VipAsqTermsAndConditionsShortWidget.ViewState(true, false, getDisclaimerText(isBusinessAdvertiser));
                    }
                    else {
                        viewState = new VipAsqTermsAndConditionsShortWidget.ViewState(true, false, getDisclaimerText(false));
                    }
                }
            } else {
                viewState = new VipAsqTermsAndConditionsShortWidget.ViewState(false, false, null, 6, null);
            }
            return viewState;
        }

        /**
         * Returns the string resource id of the short disclaimer, paired with a one-element list
         * holding -1 in both variants.
         */
        private final Pair<Integer, List<Integer>> getDisclaimerText(boolean isBusinessAdvertiser) {
            if (isBusinessAdvertiser) {
                return TuplesKt.to(ResourceIds.StringIds.asqCarDisclaimerC2BShort, CollectionsKt.listOf(-1));
            }
            return TuplesKt.to(ResourceIds.StringIds.asqCarDisclaimerC2CShort, CollectionsKt.listOf(-1));
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipAsqTradeInUiMapper extends DataMapper<VipMessageFormData, TradeInWidget.TradeInViewState> {
        public static final int $stable = 0;

        /**
         * Mirrors the car mapper but is gated by shouldDisplayTradeIn, and it attaches the first
         * TradeIn error, or null when the error list is null or has no TradeIn item. When trade-in
         * is not offered, the state has false flags, no form and no error.
         */
        @Override
        @NotNull
        public TradeInWidget.TradeInViewState map(@NotNull VipMessageFormData input) {
            Object obj = null;
            Intrinsics.checkNotNullParameter(input, "input");
            MessageFormHelpers messageFormHelpers = VipMessageUiMappers.Companion;
            if (messageFormHelpers.shouldDisplayTradeIn(input)) {
                boolean isTradeInEnabled = input.isTradeInEnabled();
                VipMessageFormData.TradeInForm tradeInForm = input.getTradeInForm();
                List<FormValidation.Error.Item> errors = input.getErrors();
                if (errors != null) {
                    Iterator<FormValidation.Error.Item> iterator = errors.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        FormValidation.Error.Item next = iterator.next();
                        if (next instanceof FormValidation.Error.TradeIn) {
                            obj = next;
                            break;
                        }
                    }
                    obj = (FormValidation.Error.Item) obj;
                }
                return new TradeInWidget.TradeInViewState(true, isTradeInEnabled, tradeInForm, (FormValidation.Error.TradeIn) obj);
            }
            return new TradeInWidget.TradeInViewState(false, false, null, null, 14, null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class VipMessageBodyUiMapper extends DataMapper<VipMessageFormData, VipMessageBodyWidget.ViewState> {
        public static final int $stable = 0;

        /**
         * The body always gets true as its leading flag along with the current message, whatever
         * the category. Its error is the first Body item in the error list, or null.
         */
        @Override
        @NotNull
        public VipMessageBodyWidget.ViewState map(@NotNull VipMessageFormData input) {
            Object obj;
            Intrinsics.checkNotNullParameter(input, "input");
            String message = input.getMessage();
            List<FormValidation.Error.Item> errors = input.getErrors();
            FormValidation.Error.Body body = null;
            if (errors != null) {
                // obj ends as null when the list holds no Body item, so the instanceof check below
                // leaves body null in that case.
                Iterator<FormValidation.Error.Item> iterator = errors.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = iterator.next();
                    if (obj instanceof FormValidation.Error.Body) {
                        break;
                    }
                }
                FormValidation.Error.Item item = (FormValidation.Error.Item) obj;
                if ((FormValidation.Error.Item) obj instanceof FormValidation.Error.Body) {
                    body = (FormValidation.Error.Body) item;
                }
            }
            return new VipMessageBodyWidget.ViewState(true, message, body);
        }
    }
}
