package nl.brisabex.android.surveys

import android.app.Activity
import android.content.DialogInterface

import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.userzoom.sdk.facade.UserzoomSDK

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.config.FeatureMatrix

/**
 * This is the implementation of the User Zoom Wrapper.
 * Is possible to trigger a Survey using [triggerTag].
 */
object UserZoomWrapper {
    private fun setShowCustomIntercept() {
        // Replaces the SDK's own intercept with an app dialog. The dialog is built on the activity
        // last resumed when the SDK asks, which may differ from the one given to setup.
        UserzoomSDK.setShowCustomInterceptCallback { callback ->
            val alertDialog = MpAlertDialog.Builder(
                MpApplication.getInstance().lastResumedActivity
            )
            // Yes lets the SDK go on to the survey through accept(); no ends it through cancel().
            alertDialog.setTitle(R.string.cesTitle)
                .setMessage(R.string.surveyAlertDetailMessage)
                .setPositiveButton(
                    R.string.yes
                ) { _: DialogInterface?, _: Int -> callback.accept() }.setNegativeButton(
                    R.string.noThankYou
                ) { _: DialogInterface?, _: Int -> callback.cancel() }
                .show()
        }
    }

    private fun triggerTag(activity: Activity, tag: String) {
        UserzoomSDK.show(activity, tag)
    }

    /**
     * When starting the application the user zoom library must be initialized.
     * At this point we can initalize it and setup other options.
     *
     * @param activity Activity where the UserZoomSurvey will be rendered.
     */
    fun setup(activity: Activity) {
        val appTag = activity.getString(R.string.userZoomAppTag)
        UserzoomSDK.init(activity, appTag)
        setShowCustomIntercept()
        // Block session recording by the SDK
        UserzoomSDK.blockRecord(true)
    }

    /**
     * Trigger the User Zoom Library to show the Survey that is bind to the LRP Tag.
     * Only if the buyer LRP Survey is enabled in [AbbaTestController].
     *
     * @param activity Activity where the UserZoomSurvey will be rendered.
     */
    fun triggerLRPTag(activity: Activity) {
        val abbaTestController = MpApplication.getAbbaTestController()
        // Without the buyers LRP flag the call does nothing.
        if (abbaTestController.isBuyersLrpSurveyEnabled()) {
            val tag = activity.getString(R.string.userZoomSurveyTagLRP)
            triggerTag(activity, tag)
        }
    }

    /**
     * Trigger the User Zoom Library to show the Survey that is bind to the My Ads tag.
     *
     * @param activity Activity where the UserZoomSurvey will be rendered.
     */
    fun triggerMyAdsTag(activity: Activity) {
        val featureMatrix = FeatureMatrix.instance()
        // This survey is gated by the feature matrix, not the AB test controller, so the two
        // switch independently.
        if (featureMatrix.hasUserZoomSurveyMyAds) {
            val tag = activity.getString(R.string.userZoomSurveyTagMyAds)
            triggerTag(activity, tag)
        }
    }

    /**
     * Trigger the User Zoom Library to show the Survey that is bound to [tag].
     */
    fun triggerSurveyForTag(activity: Activity, tag: String) {
        triggerTag(activity, tag)
    }
}
