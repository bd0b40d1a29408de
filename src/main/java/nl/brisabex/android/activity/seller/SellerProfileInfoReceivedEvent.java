package nl.brisabex.android.activity.seller;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.SellerInformation;

/**
 * Event to let the listener know new info about a seller has been retrieved.
 */
public class SellerProfileInfoReceivedEvent extends MpEvent {

    /**
     * Public as well as settable; it stays null until set, so listeners must handle null.
     */
    public SellerInformation sellerInformation;

    public SellerInformation getSellerInformation() {
        return sellerInformation;
    }

    public void setSellerInformation(SellerInformation sellerInformation) {
        this.sellerInformation = sellerInformation;
    }

}
