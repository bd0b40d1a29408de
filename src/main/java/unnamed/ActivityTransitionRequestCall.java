package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.ActivityTransitionRequest;

/**
 * Concrete {@link RemoteCall} implementation that requests activity transition updates.
 */
public final class ActivityTransitionRequestCall implements RemoteCall {

    /**
     * The activity transition request to be registered.
     */
    public final ActivityTransitionRequest request;

    /**
     * The pending intent passed along with the request.
     */
    public final PendingIntent pendingIntent;

    /**
     * Constructs a new call instance that requests activity transition updates.
     *
     * @param request       the activity transition request to be registered
     * @param pendingIntent the pending intent passed along with the request
     */
    public ActivityTransitionRequestCall(final ActivityTransitionRequest request,
                                         final PendingIntent pendingIntent) {
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    /**
     * obj must be the location client and obj2 the completion source; any other type throws
     * ClassCastException.
     */
    @Override
    public final void accept(final Object obj, final Object obj2) throws RemoteException {
        final ActivityTransitionRequest request = this.request;
        final PendingIntent pendingIntent = this.pendingIntent;
        final com.google.android.gms.common.internal.b client = (com.google.android.gms.internal.location.r) obj;
        final CompletionSource completionSource = (CompletionSource) obj2;
        // The holder wraps the completion source, so the callback given to the service is tied to
        // that task.
        final TaskResultHolder resultHolder = new TaskResultHolder(completionSource);
        // A null request or intent fails here with the given message, before the service is called
        // at all.
        Preconditions.checkNotNull(request, "activityTransitionRequest must be specified.");
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
        // The service gets the request and intent as stored, plus the callback built around the
        // result holder.
        final com.google.android.gms.common.api.internal.j callback = new com.google.android.gms.common.api.internal.j(resultHolder);
        ((LocationService) client.getService()).requestActivityTransitionUpdates(request, pendingIntent, callback);
    }
}
