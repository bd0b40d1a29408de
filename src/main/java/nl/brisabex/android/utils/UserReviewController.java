package nl.brisabex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.evtetec.android.core.utils.AppInfoProvider;

public class UserReviewController {

    /**
     * Asks only after the stored start count has reached 10. A stored answer of 2 or 3 suppresses
     * asking, while the default answer 1 keeps asking.
     */
    public static boolean needToAskUserForReview(Context context) {
        boolean needsToAskForReview = true;
        SharedPreferences previousState = PreferenceManager.getDefaultSharedPreferences(context);
        int numberTimes = previousState.getInt("askForReviewNrTimesAppStarted", 1 /* default == 1 */);
        // The version code is stored as an int. 0 means none has been stored yet, which marks a
        // first start.
        long previousAppVersionCode = previousState.getInt("askForReviewAppVersionCode", 0);
        int previousAnswer = previousState.getInt("askForReviewUserAnswerReview", 1);
        int appVersionCode = (int) AppInfoProvider.INSTANCE.getAppVersionCode();
        // -- always update version code with latest version, if that version is bigger:
        if (appVersionCode > previousAppVersionCode) {
            SharedPreferences.Editor editor = previousState.edit();
            editor.putInt("askForReviewAppVersionCode", appVersionCode);
            editor.apply();
        }
        // On a first start or unknown version, the counter is reset to 1 and answer 1 is stored.
        if ((previousAppVersionCode == 0)||(appVersionCode==-1)) {
            // -- if we are starting for the first time on this device or the version code is unknown - then just return false
            needsToAskForReview = false;
            updateAskUserForReview(context, 1, true);
            SharedPreferences.Editor editor = previousState.edit();
            editor.putInt("askForReviewAppVersionCode", appVersionCode);
            editor.apply();
        } else if (numberTimes < 10) {
            // -- otherwise, check if the number of times the app was started reached the number where we ask the user
            needsToAskForReview = false;
            SharedPreferences.Editor editor = previousState.edit();
            editor.putInt("askForReviewNrTimesAppStarted", numberTimes + 1);
            editor.apply();
        } else if ((previousAnswer == 3) ||
                (previousAnswer == 2)
                ) {
            needsToAskForReview = false;
        }

        return needsToAskForReview;
    }

    /**
     * Stores newState as the answer. Resetting sets the start count back to 1, so counting begins
     * again.
     */
    public static void updateAskUserForReview(Context context, int newState, boolean resetTimesAppStarted) {
        SharedPreferences previousState = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = previousState.edit();
        if (resetTimesAppStarted) {
            editor.putInt("askForReviewNrTimesAppStarted", 1);
        }
        editor.putInt("askForReviewUserAnswerReview", newState);
        editor.apply();
    }
}
