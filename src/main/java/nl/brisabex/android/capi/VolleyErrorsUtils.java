package nl.brisabex.android.capi;

import com.evtetec.android.networking.MpNetworkError;
import com.evtetec.android.networking.NetworkErrorsUtils;
import com.evtetec.android.networking.mpapi.NewApiError;

/**
 * Turns a failed API call into what the screens show: the message of the classifieds API's error,
 * or the code and message of the newer API's error.
 */
public final class VolleyErrorsUtils {

    private VolleyErrorsUtils() {
    }

    public static String getErrorMessage(MpNetworkError error) {
        return NetworkErrorsUtils.getError(error).message;
    }

    public static NewApiError getNewApiError(MpNetworkError error) {
        return NetworkErrorsUtils.getNewApiError(error);
    }
}
