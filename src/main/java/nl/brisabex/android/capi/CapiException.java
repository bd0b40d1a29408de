/*
 * Exception for failed CAPI calls that can carry an ApiError or an underlying exception and turns
 * either into a readable string from the app's resources. Each constructor that takes a caller
 * label reports to analytics as soon as the object is built, using the text available at that
 * moment; the single-argument constructor reports nothing. getApiMessage is the public way to read
 * the text, with any trailing [Unique section removed.
 */
package nl.brisabex.android.capi;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.evtetec.android.networking.capi.ApiError;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.apache.http.conn.ConnectTimeoutException;

public class CapiException extends Exception {

    private static final long serialVersionUID = 1L;
    private ApiError apiError;
    /**
     * Stays null in the ApiError and String constructors, which then reach the connectivity check
     * in getFullApiMessage.
     */
    private Exception exception;

    public CapiException(Exception e) {
        this.exception = e;
    }

    /**
     * apiError is still null here, so the tracked text comes from the exception-type branches of
     * getFullApiMessage.
     */
    public CapiException(Exception e, String to) {
        this.exception = e;
        MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CapiException", getApiMessage() + " [caller: " + to + "]");
        MpAnalyticsTracker.trackException(this, Boolean.FALSE);
    }

    /**
     * apiError is set before tracking so the tracked text can come from its first error entry.
     */
    public CapiException(ApiError apiError, String to) {
        setApiError(apiError);
        MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CapiException", getFullApiMessage() + " [caller: " + to + "]");
        MpAnalyticsTracker.trackException(this, Boolean.FALSE);
    }

    /**
     * s is sent to analytics but not stored; both fields stay null, so getApiMessage later falls
     * back to the connectivity check.
     */
    public CapiException(String s, String to) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CapiException", s + " [caller: " + to + "]");
        MpAnalyticsTracker.trackException(this, Boolean.FALSE);
    }

    /**
     * The first API error message is used before any exception check. SocketTimeoutException,
     * ConnectTimeoutException and JsonParseException are all IOExceptions, so their checks must
     * come before the IOException branch. A null exception matches no instanceof test and ends in
     * the last branch.
     */
    private String getFullApiMessage()
    {
        Context context = MpApplication.getAppContext();

        if (getApiError() != null && getApiError().baseError != null && getApiError().baseError.errors != null && getApiError().baseError.errors.size() != 0) {
            return getApiError().baseError.errors.get(0).message;
        } else if (exception instanceof ConnectTimeoutException) {
            return context.getString(R.string.connectionTimeOutError);
        } else if (exception instanceof SocketTimeoutException){
            return context.getString(R.string.connectionTimeOutError);
        } else if (exception instanceof UnknownHostException || exception instanceof SocketException){
            return context.getString(R.string.noConnectionError);
        } else if (exception instanceof JsonParseException) {
            return context.getString(R.string.errorTryAgainLater);
        } else if (exception instanceof IOException) {
            return context.getString(R.string.errorTryAgainLater);
        } else {
            if(!MpApplication.hasAConnection()) {
                return context.getString(R.string.noConnectionError);
            } else {
                return context.getString(R.string.unknownError);
            }
        }
    }

    /**
     * Cuts everything from the first [Unique onward, so Invalid code [Unique id 42] becomes
     * Invalid code with its trailing space kept; null, empty and unmarked text come back
     * unchanged.
     */
    private static String strippedMessage(String string) {
        if (!TextUtils.isEmpty(string) && string.contains("[Unique")) {
            return string.substring(0, string.indexOf("[Unique"));
        }
        return string;
    }

    public ApiError getApiError() {
        return apiError;
    }

    public String getApiMessage() {
        return strippedMessage(getFullApiMessage());
    }

    public void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }
}
