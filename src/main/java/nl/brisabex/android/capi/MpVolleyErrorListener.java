package nl.brisabex.android.capi;

import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.MpNetworkError;

/**
 * An ErrorListener that hands every failed request to customErrorHandler.
 */
public abstract class MpVolleyErrorListener implements ErrorListener {

    @Override
    public void onErrorResponse(MpNetworkError error) {
        customErrorHandler(error);
    }

    public abstract void customErrorHandler(MpNetworkError error);
}
