/*
 * Event carrying a list of deals; the setter keeps the list itself rather than a copy, so later
 * changes to that list show through getDeals.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;

import nl.brisabex.android.capi.json.Deal;

public class MpLiveDealsReceivedEvent extends MpEvent {
    private ArrayList<Deal> deals;

    public MpLiveDealsReceivedEvent setDeals(ArrayList<Deal> deals) {
        this.deals = deals;
        return this;
    }

    public ArrayList<Deal> getDeals() {
        return deals;
    }
}
