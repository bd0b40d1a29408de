/*
 * Contract for fetching live deals and single deals, asynchronously or synchronously, plus a debug
 * reset hook.
 */
package nl.brisabex.android.mpapi;

import java.util.List;

import nl.brisabex.android.capi.json.Deal;

public interface DealsApi {
    DealsApiService getApiService();

    void getLiveDeals();
    List<Deal> getLiveDealsSynchronously();
    void getDeal(int dealId);

    void resetForDebug();
}
