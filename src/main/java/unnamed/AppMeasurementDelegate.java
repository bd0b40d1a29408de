/*
 * Adapts a measurement service stub to a backend: every overridden method hands its arguments
 * straight to the MeasurementBackend given at construction and returns its result unchanged, with
 * any RemoteException passing through. The only conversion happens in setCurrentScreen and
 * setUserProperty, where a MediaContent wrapper is unwrapped with ObjectWrapper2 before forwarding
 * and a null wrapper is passed on as null. Apart from the backend reference, the class keeps no
 * state.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public final class AppMeasurementDelegate extends MeasurementServiceStub {
    /**
     * Receives every forwarded call; it is final, so it is set once in the constructor and never
     * replaced.
     */
    private final MeasurementBackend delegate;

    /**
     * Package-private, so only code in this package builds instances; the backend is stored as
     * given, with no null check here.
     */
    AppMeasurementDelegate(MeasurementBackend delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getMaxUserProperties(String string) throws RemoteException {
        return this.delegate.getMaxUserProperties(string);
    }

    @Override
    public final long generateEventId() throws RemoteException {
        return this.delegate.generateEventId();
    }

    @Override
    public final Bundle performActionWithResponse(Bundle bundle) throws RemoteException {
        return this.delegate.performActionWithResponse(bundle);
    }

    @Override
    public final String getAppIdOrigin() throws RemoteException {
        return this.delegate.getAppIdOrigin();
    }

    @Override
    public final String getAppInstanceId() throws RemoteException {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getCurrentScreenClass() throws RemoteException {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final String getCurrentScreenName() throws RemoteException {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final String getGmpAppId() throws RemoteException {
        return this.delegate.getGmpAppId();
    }

    /**
     * The List and Map types are raw, so whatever elements the backend returns pass through
     * without casts.
     */
    @Override
    public final List getConditionalUserProperties(String string, String string1) throws RemoteException {
        return this.delegate.getConditionalUserProperties(string, string1);
    }

    @Override
    public final Map getUserProperties(String string, String string1, boolean bl) throws RemoteException {
        return this.delegate.getUserProperties(string, string1, bl);
    }

    @Override
    public final void beginAdUnitExposure(String string) throws RemoteException {
        this.delegate.beginAdUnitExposure(string);
    }

    @Override
    public final void clearConditionalUserProperty(String string, String string1, Bundle bundle) throws RemoteException {
        this.delegate.clearConditionalUserProperty(string, string1, bundle);
    }

    @Override
    public final void endAdUnitExposure(String string) throws RemoteException {
        this.delegate.endAdUnitExposure(string);
    }

    @Override
    public final void logEvent(String string, String string1, Bundle bundle) throws RemoteException {
        this.delegate.logEvent(string, string1, bundle);
    }

    @Override
    public final void performAction(Bundle bundle) throws RemoteException {
        this.delegate.performAction(bundle);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) throws RemoteException {
        this.delegate.setConditionalUserProperty(bundle);
    }

    @Override
    public final void setConsent(Bundle bundle) throws RemoteException {
        this.delegate.setConsent(bundle);
    }

    @Override
    public final void setCurrentScreen(MediaContent mediaContent, String string, String string1) throws RemoteException {
        // The unwrapped object is cast to Activity, so a wrapper holding any other type throws
        // ClassCastException before the backend is reached; a null wrapper skips unwrapping and
        // forwards null.
        this.delegate.setCurrentScreen(mediaContent != null ? (Activity)ObjectWrapper2.unwrap(mediaContent) : null, string, string1);
    }

    @Override
    public final void setUserProperty(String string, String string1, MediaContent mediaContent) throws RemoteException {
        // Unlike setCurrentScreen, the unwrapped value is forwarded as a plain Object with no
        // cast, so any wrapped type reaches the backend; null again maps to null.
        this.delegate.setUserProperty(string, string1, mediaContent != null ? ObjectWrapper2.unwrap(mediaContent) : null);
    }
}
