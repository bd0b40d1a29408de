package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The answer to starting an order: its status and, when it failed, the message to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentInitializationResponse implements Serializable {
    public String status;
    public String message;
    public String orderId;
    public String redirectUrl;
}
