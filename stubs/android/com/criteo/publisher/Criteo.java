// Stand-in for Criteo's publisher SDK (com.criteo.publisher.Criteo), which no registry reached here serves: keeps
// its ad units; a bid request asks no server and answers "no bid" on the main thread.
package com.criteo.publisher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.criteo.publisher.model.AdUnit;

import java.util.ArrayList;
import java.util.List;

public final class Criteo {
    @Nullable
    private static Criteo instance;

    private final List<AdUnit> adUnits;

    private Criteo(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public static Criteo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize the SDK before calling Criteo.getInstance()");
        }
        return instance;
    }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(null));
    }

    /**
     * Empty here, so the ad object is never changed; Criteo's SDK adds the bid's targeting to it.
     */
    public void enrichAdObjectWithBid(Object adObject, @Nullable Bid bid) {
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public static final class Builder {
        private final Application application;
        private final String criteoPublisherId;
        private final List<AdUnit> adUnits = new ArrayList<>();

        public Builder(Application application, String criteoPublisherId) {
            this.application = application;
            this.criteoPublisherId = criteoPublisherId;
        }

        public Builder adUnits(@Nullable List<? extends AdUnit> units) {
            adUnits.clear();
            if (units != null) adUnits.addAll(units);
            return this;
        }

        /**
         * The flag is ignored, while the real builder turns on the SDK's debug logging.
         */
        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() throws CriteoInitException {
            if (application == null || criteoPublisherId == null || criteoPublisherId.isEmpty()) {
                throw new CriteoInitException("Criteo needs an application and a publisher id");
            }
            instance = new Criteo(new ArrayList<>(adUnits));
            return instance;
        }
    }
}
