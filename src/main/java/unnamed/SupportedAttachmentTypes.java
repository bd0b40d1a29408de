/*
 * Builds the lists of feature value strings for chat messages from ChatModule config flags. The
 * payment list is computed once, when the class loads, and the same list is returned by both
 * payment getters. The system message list is rebuilt from the current config on every call. Each
 * list keeps the order in which features were added, with the always-present entries first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import nl.brisabex.android.chat.systemmsg.SystemMessageFeature;
import nl.brisabex.android.datamodel.chat.payment.PaymentMessageFeature;

@SourceDebugExtension("SMAP\nSupportedAttachmentType.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SupportedAttachmentType.kt\nnl/brisabex/android/datamodel/chat/SupportedAttachmentTypeKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,63:1\n1549#2:64\n1620#2,3:65\n1549#2:68\n1620#2,3:69\n*S KotlinDebug\n*F\n+ 1 SupportedAttachmentType.kt\nnl/brisabex/android/datamodel/chat/SupportedAttachmentTypeKt\n*L\n49#1:64\n49#1:65,3\n62#1:68\n62#1:69,3\n*E\n")
public final class SupportedAttachmentTypes {
    /**
     * Filled once during class initialization, so config changes made after this class loads do
     * not change it.
     */
    @NotNull
    private static final List<String> paymentMessageFeatures;

    static {
        List<PaymentMessageFeature> features = CollectionsKt.createListBuilder();
        // SHIPPING is always included and always first; buyer protection and then the other
        // payment feature follow only when their flags are on.
        features.add(PaymentMessageFeature.SHIPPING);
        ChatModule chatModule = ChatModule.INSTANCE;
        if (chatModule.getModuleConfig().getHasBuyerProtectionMessageFeature()) {
            features.add(PaymentMessageFeature.BUYER_PROTECTION);
        }
        if (chatModule.getModuleConfig().getHasBrengerMessageFeature()) {
            features.add(PaymentMessageFeature.BRENGER);
        }
        List<PaymentMessageFeature> builtFeatures = CollectionsKt.build(features);
        // Sizes the result to the built list, so there is no regrowth while mapping each feature
        // to its value string.
        ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(builtFeatures, 10));
        for (PaymentMessageFeature feature : builtFeatures) {
            values.add(feature.getValue());
        }
        paymentMessageFeatures = values;
    }

    public static final List<String> getPaymentProposalFeatures() {
        // Proposal and request getters return the same ArrayList instance, so a change made
        // through one shows up in the other.
        return paymentMessageFeatures;
    }

    public static final List<String> getPaymentRequestFeatures() {
        return paymentMessageFeatures;
    }

    public static final List<String> getSystemMessageFeatures() {
        // TEXT, INFORMATION and ACTIONS are always present, in that order.
        List<SystemMessageFeature> features = CollectionsKt.createListBuilder();
        features.add(SystemMessageFeature.TEXT);
        features.add(SystemMessageFeature.INFORMATION);
        features.add(SystemMessageFeature.ACTIONS);
        ChatModule chatModule = ChatModule.INSTANCE;
        // Example: with barcode on and QR off, the result holds the values of TEXT, INFORMATION,
        // ACTIONS and BARCODE_C128, in that order.
        if (chatModule.getModuleConfig().getHasBarcodeMessageFeature()) {
            features.add(SystemMessageFeature.BARCODE_C128);
        }
        if (chatModule.getModuleConfig().getHasQrCodeMessageFeature()) {
            features.add(SystemMessageFeature.QR_CODE);
        }
        List<SystemMessageFeature> builtFeatures = CollectionsKt.build(features);
        ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(builtFeatures, 10));
        for (SystemMessageFeature feature : builtFeatures) {
            values.add(feature.getValue());
        }
        // A new list is returned on each call, so it reflects the flags at the time of the call.
        return values;
    }
}
