/*
 * Event that carries a list of outlet sellers. setSellers returns this, so the event can be filled
 * and posted in one chained expression.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.List;

import nl.brisabex.android.capi.json.OutletSeller;

public class OutletSellersReceivedEvent extends MpEvent{

    private List<OutletSeller> sellers;

    public OutletSellersReceivedEvent setSellers(List<OutletSeller> sellers) {
        this.sellers = sellers;
        return this;
    }

    public List<OutletSeller> getSellers() {
        return sellers;
    }
}
