package nl.brisabex.android.fragment.syi;

import java.io.Serializable;

/**
 * Data class for storing the finalized payment result.
 */
public class FinalizedPayment implements Serializable {
	public String orderKey;
	public String paymentStatus;
	public String paymentCurrency;
	public String paymentAmount;
	public String mac;
}
