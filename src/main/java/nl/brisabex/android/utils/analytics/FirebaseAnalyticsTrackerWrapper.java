package nl.brisabex.android.utils.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtetec.android.core.tracking.analytics.CustomDimension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpDataModel;

/**
 * A wrapper object for {@link FirebaseAnalytics} tracker object
 */
public class FirebaseAnalyticsTrackerWrapper {

    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Only these custom dimension indices reach Firebase. trackEvent drops every other index.
     */
    private static final ArrayList<Integer> ALLOWED_CUSTOM_DIMENSION_FILTER = new ArrayList<>(Arrays.asList(
            CustomDimension.CATEGORY_ID_L1.index,
            CustomDimension.CATEGORY_ID_L2.index,
            CustomDimension.CATEGORY_ID_MOST_DETAILED.index,
            CustomDimension.CATEGORY_NAME_MOST_DETAILED.index
    ));

    @SuppressLint("MissingPermission")
    private static FirebaseAnalytics getFirebaseTracker() {
        if (firebaseAnalytics == null) {
            Context appContext = MpApplication.getAppContext();
            firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        }
        return firebaseAnalytics;
    }

    public static void handleUserConsentUpdate(boolean isConsentGiven) {
        // The property value is the string "true" or "false", not a boolean.
        getFirebaseTracker().setUserProperty("allow_personalized_ads", isConsentGiven ? "true" : "false");

        // Analytics storage and ad storage always get the same status. There is no way to grant
        // one and deny the other.
        FirebaseAnalytics.ConsentStatus status = isConsentGiven ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map = new HashMap<>();
        map.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status);
        map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, status);
        getFirebaseTracker().setConsent(map);
    }

    /**
     * Set the user id for firebase tracker
     *
     * @param encryptedUserId ID of user
     */
    static void setUserParams(String encryptedUserId) {
        // Does nothing while Firebase tracking is disabled. When logged out, only "logged_in" is
        // set to "0", and a previously set "encrypted_id" is left in place.
        if (MpApplication.getAbbaTestController().isFirebaseAnalyticsTrackingEnabled()) {
            if (MpDataModel.isUserLoggedIn()) {
                getFirebaseTracker().setUserProperty("logged_in", "1");
                // An empty or null id is skipped, so the last stored id stays.
                if (!TextUtils.isEmpty(encryptedUserId)) {
                    getFirebaseTracker().setUserProperty("encrypted_id", encryptedUserId);
                }
            } else {
                getFirebaseTracker().setUserProperty("logged_in", "0");
            }
        }
    }

    /**
     * Send event to the tracker
     *
     * @param category         The event category.
     * @param action           The event action.
     * @param label            (optional)  The event label.
     * @param value            (optional) The numeric data value for custom events
     * @param customDimensions (optional) The custom dimensions
     */
    public static void trackEvent(final String category,
                                  final String action,
                                  final String label,
                                  @Nullable final Integer value,
                                  final Map<Integer, String> customDimensions) {
        // When tracking is disabled the event is not sent at all; it is not queued.
        if (MpApplication.getAbbaTestController().isFirebaseAnalyticsTrackingEnabled()) {
            // add category label
            final Bundle bundle = new Bundle();
            bundle.putString("category", category);

            // add label when found
            bundle.putString("label", label);

            // add value when found
            if (value != null) {
                // Omitted rather than defaulted when null.
                bundle.putInt("value", value);
            }

            // add custom dimensions when found
            if (customDimensions != null) {
                for (Map.Entry<Integer, String> entry : customDimensions.entrySet()) {
                    // Null keys and indices outside the filter are skipped.
                    if (entry != null && ALLOWED_CUSTOM_DIMENSION_FILTER.contains(entry.getKey())) {
                        // append CD prefix to the property name
                        // and set property in bundle
                        final String property = "CD" + entry.getKey();
                        // A dimension index of 5 becomes property "CD5". A null value is stored as
                        // given.
                        bundle.putString(property, entry.getValue());
                    }
                }
            }

            // post event
            getFirebaseTracker().logEvent(action, bundle);
        }
    }
}
