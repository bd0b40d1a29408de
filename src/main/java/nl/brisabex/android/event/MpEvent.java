/*
 * Base event that carries error state: a message, an error flag, a cancelled flag, an API error
 * code and the last HTTP status. Each error setter returns this so calls can be chained. The two
 * network-error variants first record the status code and then pass the derived message to
 * setError(String), which sets the flag.
 */
package nl.brisabex.android.event;

import android.text.TextUtils;

import java.io.Serializable;

import nl.brisabex.android.MpApplication;
import com.evtetec.android.networking.MpNetworkError;
import nl.brisabex.android.capi.VolleyErrorsUtils;
import com.evtetec.android.networking.mpapi.NewApiError;

public class MpEvent implements Serializable {
    private String errorMessage;
    private boolean hasError;
    private boolean isCancelled;
    private String errorCode;
    private Integer httpStatusCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Takes a string resource id. When no message was set, or the message is empty, it returns
     * that resource's text from the application context instead.
     */
    public String getErrorMessageWithDefault(int defaultErrorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return MpApplication.getAppContext().getString(defaultErrorMessage);
        }
        return errorMessage;
    }

    public Integer getLastHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * hasError only becomes true; no method resets it.
     */
    public MpEvent setError(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasError = true;
        return this;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    /**
     * This is the only place that sets errorCode; setError(MpNetworkError) leaves any earlier code
     * in place.
     */
    public MpEvent setNewApiError(MpNetworkError mpNetworkError) {
        this.httpStatusCode = mpNetworkError.getStatusCode();
        NewApiError newApiError = VolleyErrorsUtils.getNewApiError(mpNetworkError);
        this.errorCode = newApiError.getCode();
        return setError(newApiError.getMessage());
    }

    public MpEvent setError(MpNetworkError mpNetworkError) {
        this.httpStatusCode = mpNetworkError.getStatusCode();
        return setError(VolleyErrorsUtils.getErrorMessage(mpNetworkError));
    }
}
