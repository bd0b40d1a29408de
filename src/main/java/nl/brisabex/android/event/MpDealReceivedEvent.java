/*
 * Event carrying one Deal, set through a chained setter and read back through its getter; null
 * until set.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.Deal;

public class MpDealReceivedEvent extends MpEvent {

    private Deal deal;

    public MpDealReceivedEvent setDeal(Deal deal) {
        this.deal = deal;
        return this;
    }

    public Deal getDeal() {
        return deal;
    }

}
