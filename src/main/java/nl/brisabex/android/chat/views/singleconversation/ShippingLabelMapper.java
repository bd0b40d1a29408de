/*
 * Builds a navigation shipping-label model from a chat message whose attachment carries a system
 * message, or returns null when the result would be incomplete. Data is read from the system
 * message body's shipping label first. A Code 128 barcode in the same body is used only when no
 * shipping label exists. The receiver address is kept only for the delivery method "DELIVERY".
 * Footer text, info action label and link, and theme come from the same system message through
 * small null-safe getters, each returning null as soon as any link in the chain is null.
 */
package nl.brisabex.android.chat.views.singleconversation;

import androidx.compose.runtime.internal.StabilityInferred;

import nl.brisabex.android.datamodel.UserAddress;
import com.evtetec.android.core.datamodel.shipping.BarcodeType;
import nl.brisabex.android.datamodel.action.Action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import nl.brisabex.android.chat.systemmsg.BarcodeC128;
import nl.brisabex.android.chat.systemmsg.PackageType;
import nl.brisabex.android.chat.systemmsg.ShippingLabel;
import nl.brisabex.android.chat.systemmsg.SystemMessage;
import nl.brisabex.android.chat.systemmsg.SystemMessageBody;
import nl.brisabex.android.chat.systemmsg.SystemMessageFooter;
import nl.brisabex.android.datamodel.chat.Attachment;
import nl.brisabex.android.datamodel.chat.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nShippingLabelMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ShippingLabelMapper.kt\ncom/horizon/android/feature/chat/views/singleconversation/ShippingLabelMapper\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,72:1\n1#2:73\n*E\n")
@StabilityInferred(parameters = 1)
public final class ShippingLabelMapper {
    public static final int $stable = 0;

    /**
     * Reads the delivery method from the shipping label's service only, never from the barcode, so
     * a barcode-only message never counts as a delivery.
     */
    private final String getDeliveryType(Message message) {
        Attachment attachment = message.attachment;
        if (attachment != null) {
            SystemMessage systemMessage = attachment.systemMessage;
            if (systemMessage != null) {
                SystemMessageBody body = systemMessage.getBody();
                if (body != null) {
                    ShippingLabel shippingLabel = body.getShippingLabel();
                    if (shippingLabel != null) {
                        PackageType service = shippingLabel.getService();
                        if (service != null) {
                            return service.getDeliveryMethod();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Footer text lives on the system message itself, not in its body, so a message without a body
     * can still yield footer text.
     */
    private final String getFooterText(Message message) {
        Attachment attachment = message.attachment;
        if (attachment != null) {
            SystemMessage systemMessage = attachment.systemMessage;
            if (systemMessage != null) {
                SystemMessageFooter footer = systemMessage.getFooter();
                if (footer != null) {
                    return footer.getText();
                }
            }
        }
        return null;
    }

    /**
     * This getter and getInfoLink read the same body information Action, so they are either both
     * null or come from one action.
     */
    private final String getInfoLabel(Message message) {
        Attachment attachment = message.attachment;
        if (attachment != null) {
            SystemMessage systemMessage = attachment.systemMessage;
            if (systemMessage != null) {
                SystemMessageBody body = systemMessage.getBody();
                if (body != null) {
                    Action information = body.getInformation();
                    if (information != null) {
                        return information.label;
                    }
                }
            }
        }
        return null;
    }

    private final String getInfoLink(Message message) {
        Attachment attachment = message.attachment;
        if (attachment != null) {
            SystemMessage systemMessage = attachment.systemMessage;
            if (systemMessage != null) {
                SystemMessageBody body = systemMessage.getBody();
                if (body != null) {
                    Action information = body.getInformation();
                    if (information != null) {
                        return information.link;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the system message theme unchanged, or null if there is no attachment or system
     * message.
     */
    private final String getSystemMessageTheme(Message message) {
        Attachment attachment = message.attachment;
        if (attachment != null) {
            SystemMessage systemMessage = attachment.systemMessage;
            if (systemMessage != null) {
                return systemMessage.getTheme();
            }
        }
        return null;
    }

    /**
     * Returns true only for the exact string "DELIVERY"; a null delivery type compares unequal, so
     * a missing service hides the address.
     */
    private final boolean shouldShowAddress(Message message) {
        return Intrinsics.areEqual(getDeliveryType(message), "DELIVERY");
    }

    /**
     * Each output field prefers the shipping label and falls back to the barcode. For example, a
     * message with only a barcode gives code type "BARCODE_C128" and the barcode's value. Its
     * delivery type is null, so the address is dropped and not required. The result is built only
     * if user name, service label, code type and code value are all non-blank.
     */
    @Nullable
    public final com.evtetec.android.core.navigation.ShippingLabel invoke(@NotNull Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Attachment barcodeAttachment;
        SystemMessage barcodeSystemMessage;
        SystemMessageBody barcodeBody;
        BarcodeC128 barcodeC128;
        PackageType service;
        String label;
        BarcodeType codeType;
        String codeTypeName;
        Attachment attachment;
        SystemMessage systemMessage;
        SystemMessageBody body;
        ShippingLabel shippingLabel;
        attachment = message.attachment;
        // A null at any step of the attachment, system message and body chain leaves shippingLabel
        // null, which enables the barcode fallback below.
        if (attachment != null && (systemMessage = attachment.systemMessage) != null && (body = systemMessage.getBody()) != null) {
            shippingLabel = body.getShippingLabel();
        } else {
            shippingLabel = null;
        }
        barcodeAttachment = message.attachment;
        // The barcode is only used as a fallback when there is no shipping label
        if (barcodeAttachment == null
                || (barcodeSystemMessage = barcodeAttachment.systemMessage) == null
                || (barcodeBody = barcodeSystemMessage.getBody()) == null
                || (barcodeC128 = barcodeBody.getBarcodeC128()) == null
                || shippingLabel != null) {
            // Once a shipping label exists, the barcode is discarded. A field missing on the
            // shipping label then stays null instead of being filled from the barcode.
            barcodeC128 = null;
        }
        UserAddress receiverAddress;
        // The empty branch keeps the value assigned inside the condition; the same pattern is used
        // for the label, code type and code value below.
        if (shippingLabel != null && (receiverAddress = shippingLabel.getReceiverAddress()) != null) {
        } else if (barcodeC128 != null) {
            receiverAddress = barcodeC128.getReceiverAddress();
        } else {
            receiverAddress = null;
        }
        if (shippingLabel != null && (service = shippingLabel.getService()) != null && (label = service.getLabel()) != null) {
        } else if (barcodeC128 != null) {
            PackageType barcodeService = barcodeC128.getService();
            if (barcodeService != null) {
                label = barcodeService.getLabel();
            } else {
                label = null;
            }
        } else {
            label = null;
        }
        if (shippingLabel != null && (codeType = shippingLabel.getCodeType()) != null && (codeTypeName = codeType.name()) != null) {
        } else if (barcodeC128 != null) {
            // The barcode carries no code-type field, so its type name is fixed to match its Code
            // 128 kind.
            codeTypeName = "BARCODE_C128";
        } else {
            codeTypeName = null;
        }
        String codeValue;
        if (shippingLabel != null && (codeValue = shippingLabel.getCodeValue()) != null) {
        } else if (barcodeC128 != null) {
            codeValue = barcodeC128.getValue();
        } else {
            codeValue = null;
        }
        String company;
        if (receiverAddress != null) {
            company = receiverAddress.getCompany();
        } else {
            company = null;
        }
        String userName;
        if (receiverAddress != null) {
            userName = receiverAddress.getUserName();
        } else {
            userName = null;
        }
        String address;
        // The address is kept only when the receiver has a two-line address and the delivery type
        // is "DELIVERY"; otherwise it is null even if known.
        if (receiverAddress == null
                || (address = receiverAddress.twoLineAddress()) == null
                || !shouldShowAddress(message)) {
            address = null;
        }

        String userName2;
        // The address is required to be non-blank only when it is shown. Company is never checked,
        // so it may be null in the result.
        if (userName != null
                && !StringsKt.isBlank(userName)
                && (!shouldShowAddress(message)
                || (address != null && !StringsKt.isBlank(address)))
                && label != null
                && !StringsKt.isBlank(label)
                && codeTypeName != null
                && !StringsKt.isBlank(codeTypeName)
                && codeValue != null
                && !StringsKt.isBlank(codeValue)
        ) {
            userName2 = userName;
        } else {
            userName2 = null;
        }
        // userName2 is non-null only when every check passed, so it gates the whole result.
        if (userName2 != null) {
            return new com.evtetec.android.core.navigation.ShippingLabel(
                    company,
                    userName2,
                    address,
                    label,
                    codeTypeName,
                    codeValue,
                    getFooterText(message),
                    getInfoLabel(message),
                    getInfoLink(message),
                    getSystemMessageTheme(message)
            );
        }
        return null;
    }
}
