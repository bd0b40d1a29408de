/*
 * Abstract broadcast receiver that requires subclasses to supply a response string, alongside two
 * shared string constants.
 */
package ecg.north.android.common.receiver;

import android.content.BroadcastReceiver;

public abstract class CommonBroadcastReceiver extends BroadcastReceiver {
    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR_MESSAGE = "ERROR";

    public abstract String getResponseString();
}
