/*
 * Keeps one lazily built instance of each API client in a process-wide singleton. Every getter is
 * synchronized on the provider, so two threads asking at the same moment get the same object.
 * MergedApi is built from the classic endpoint and NewApi through their own getters, so those two
 * instances are shared and not created twice.
 */
package nl.brisabex.android.apis;

import nl.brisabex.android.capi.CapiHelper;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.mpapi.DealsApi;
import nl.brisabex.android.mpapi.DealsApiImpl;
import nl.brisabex.android.mpapi.NewApi;
import nl.brisabex.android.mpapi.NewApiImpl;

/**
 * Hands out the API clients of the app, one of each, made on first use. Their endpoints come from
 * CurrentApiConfig.apiConfig (the backend base URL setting), so they follow it.
 */
public class ApiProvider {

    public static final ApiProvider instance = new ApiProvider();

    private MergedApi mergedApi;
    private MpApi capiEndpoint;
    private NewApi newApi;
    private DealsApi dealsApi;
    private ExtraApi extraApi;

    public static ApiProvider getInstance() {
        return instance;
    }

    public synchronized MergedApi getMergedApi() {
        if (mergedApi == null) {
            // Calling the other synchronized getters from here does not deadlock, because Java
            // monitors are reentrant.
            mergedApi = new MergedApi(getCapiEndpoint(), getNewApi());
        }
        return mergedApi;
    }

    public synchronized MpApi getCapiEndpoint() {
        if (capiEndpoint == null) {
            CapiHelper capiHelper = new CapiHelper();
            // init runs before the helper is stored, and the field is only read inside
            // synchronized getters, so no caller gets a helper that has not been initialised.
            capiHelper.init();
            capiEndpoint = capiHelper;
        }
        return capiEndpoint;
    }

    public synchronized NewApi getNewApi() {
        if (newApi == null) {
            newApi = new NewApiImpl();
        }
        return newApi;
    }

    public synchronized ExtraApi getExtraApi() {
        if (extraApi == null) {
            extraApi = new ExtraApiImpl();
        }
        return extraApi;
    }

    public synchronized DealsApi getDealsApi() {
        if (dealsApi == null) {
            dealsApi = new DealsApiImpl();
        }
        return dealsApi;
    }
}
