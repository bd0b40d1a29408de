/*
 * Declares the calls a bound remote ad service answers across a binder. The calls fall into two
 * kinds: getters for the ad's text, images, rating, store, price, icon, extras and media
 * controllers, and calls that record an impression, register views for tracking, and set click and
 * video handlers. Every method declares RemoteException, so each call site must handle a failed
 * binder transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of a remote service.
 */
public interface AdServiceInterface extends IInterface
{
    List getImages() throws RemoteException;

    WrappedObject getHeadline() throws RemoteException;

    WrappedObject getBody() throws RemoteException;

    WrappedObject getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    String getIcon() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    AdVideoController getVideoController() throws RemoteException;

    AdImageController getImageController() throws RemoteException;

    AdMediaData getMediaController() throws RemoteException;

    /**
     * Takes the controller as a WrappedObject, not as the AdVideoController type that
     * getVideoController returns.
     */
    void setVideoController(WrappedObject videoController) throws RemoteException;

    void recordImpression() throws RemoteException;

    String getImpressionUrl() throws RemoteException;

    String getClickUrl() throws RemoteException;

    boolean hasOverlay() throws RemoteException;

    float getDuration() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    void trackViews(WrappedObject impressionView, WrappedObject clickListenerView,
                    WrappedObject overlayListenerView) throws RemoteException;

    float getAspectRatio() throws RemoteException;

    void setClickListener(WrappedObject clickListenerView) throws RemoteException;
}
