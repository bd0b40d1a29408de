/*
 * Builds a SessionService on each get() from an application, a data store and a session store,
 * each fetched from its provider at that moment rather than at construction.
 */
package unnamed;

import android.app.Application;

public final class SessionServiceFactory implements InstanceFactory {
    private final InstanceProvider<Application> applicationProvider;
	private final InstanceProvider<DataStore> dataProvider;
	private final InstanceProvider<SessionStore> configProvider;
    
    public SessionServiceFactory(InstanceProvider<Application> applicationProvider, InstanceProvider<DataStore> dataProvider, InstanceProvider<SessionStore> configProvider) {
        this.applicationProvider = applicationProvider;
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
    }

    @Override
	public final Object get() {
        Application application = applicationProvider.get();
        DataStore data = dataProvider.get();
        SessionStore sessionStore = configProvider.get();
        // Every call returns a new SessionService; whether its three inputs are shared depends on
        // the providers.
        return new SessionService(application, data, sessionStore);
    }
}
