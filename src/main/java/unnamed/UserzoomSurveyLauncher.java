/*
 * On close, finishes the current activity if it is a UserzoomActivity, then runs the base close
 * handling. Starting a survey opens the jo class through the navigator.
 */
package unnamed;

import android.app.Activity;

import com.userzoom.sdk.jo;
import com.userzoom.sdk.presentation.UserzoomActivity;

public final class UserzoomSurveyLauncher extends ActivityController {
    @Override // unnamed.ActivityController
    public final void onClosed(boolean flag) {
        Activity activity = currentActivity;
        if ((activity instanceof UserzoomActivity) && activity != null) {
            activity.finish();
        }
        super.onClosed(flag);
    }

    @Override // unnamed.ActivityController
    public final void startSurvey() {
        getNavigator().open(hec.getOrCreateKotlinClass(jo.class));
    }
}
