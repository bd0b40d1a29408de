/*
 * Builds the application's object graph once, in the constructor, as a set of b7k providers. Each
 * field is assigned only after every provider it takes as an argument, so the assignment order
 * encodes the dependencies. Some providers are passed through e6k.zza before being stored and
 * others are stored as built. The overrides of vvj read from two of these providers.
 */
package unnamed;

import android.app.Application;

public final class AppComponent extends vvj {
    private b7k<d3m> featureRepository;
    b7k<swi> tracker;
    private b7k<wul> accountStore;
    private b7k<ibl> dataStore;
    b7k<Application> application;
    b7k<uqi> schedulers;
    b7k<jfk> analytics;
    private b7k<ulm> notifications;
    b7k<vxi> apiConfig;
    private b7k<d6j> preferences;
    private b7k<z4j> userRepository;
    private b7k<s2j> sessionManager;

    @Override
    public final ibl zza() {
        // Calls the dataStore provider's zza on every use; whether the result is new or reused
        // depends on how that provider was wrapped.
        return this.dataStore.zza();
    }

    @Override
    public final z4j zzb() {
        return this.userRepository.zza();
    }

    /**
     * dataStore comes last because it needs featureRepository, which in turn needs nine earlier
     * values, notifications and accountStore among them.
     */
    AppComponent(Application application) {
        // The application is wrapped by w6k.zza and stored, and the same object is cast to z5k so
        // rzi can take it.
        z5k applicationProvider = (z5k) (this.application = w6k.zza(application));
        this.apiConfig = e6k.zza(new rzi(applicationProvider));
        this.schedulers = e6k.zza(jsi.zza);
        // sessionManager receives this component itself rather than a single provider.
        this.sessionManager = new aui(this);
        this.userRepository = e6k.zza(new o9j(this.sessionManager));
        this.preferences = new x8k(this.application);
        this.accountStore = new z6m(this.application, this.preferences, this.apiConfig);
        this.analytics = e6k.zza(new s0l(u1j.zza));
        // The tracker is stored as a b7k field and also kept as an oyi so notifications can take
        // it directly.
        oyi trackerProvider = (oyi) (this.tracker = new oyi(this.application, this.apiConfig, u1j.zza));
        this.notifications = new sri(this.analytics, trackerProvider, this.apiConfig);
        this.featureRepository = new jhm(this.application, this.schedulers, e1j.zza, u1j.zza, this.apiConfig, this.userRepository, this.accountStore, this.notifications, this.analytics);
        this.dataStore = e6k.zza(new nql(this.apiConfig, this.featureRepository, this.userRepository));
    }
}
