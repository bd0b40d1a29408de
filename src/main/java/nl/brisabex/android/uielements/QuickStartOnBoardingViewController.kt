package nl.brisabex.android.uielements

import android.app.Activity
import android.graphics.Typeface
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

/**
 * Every target shown here gets the same styling from buildTapTargetView, and each call shows a
 * single target over the given activity.
 */
class QuickStartOnBoardingViewController {

    companion object {

        /** Use this constant to indicate that you want to use the default radius for the tap target view */
        const val DEFAULT_TARGET_VIEW_WIDTH = -1
    }

    /**
     * Builds the tap target view
     */
    private fun buildTapTargetView(tapTarget: TapTarget): TapTarget {

        // The font is loaded from the application context, not from the caller's activity. The
        // title typeface call below requires it to be non-null.
        val font: Typeface? = ResourcesCompat.getFont(MpApplication.getAppContext(), R.font.brand)

        // cancelable lets a tap outside the target dismiss it. transparentTarget leaves the
        // highlighted view visible inside the target circle.
        return tapTarget
                .outerCircleColor(R.color.signalActionDefault)
                .outerCircleAlpha(0.96f)
                .targetCircleColor(R.color.white)
                .titleTextSize(18)
                .titleTextColor(R.color.textAndIconsInverse)
                .descriptionTextSize(18)
                .descriptionTextColor(R.color.textAndIconsInverse)
                .descriptionTextAlpha(0.8f)
                .titleTypeface(font!!)
                .dimColor(R.color.black)
                .drawShadow(true)
                .cancelable(true)
                .transparentTarget(true)
    }

    /**
     * Shows the tap target view for a menu item
     * @param activity
     * @param toolbar The toolbar containing the menu item
     * @param menuId Id of the menu item
     * @param title Title for the tap target
     * @param description Description for the tap target
     * @param tapTargetListener Callback for when tap target is clicked
     */
    fun showTapTargetForMenuItem(
            activity: Activity,
            toolbar: Toolbar,
            @IdRes menuId: Int,
            title: String,
            description: String,
            tapTargetListener: TapTargetView.Listener
    ) {

        val tapTarget = buildTapTargetView(TapTarget.forToolbarMenuItem(toolbar, menuId, title, description))

        TapTargetView.showFor(
                activity,
                tapTarget,
                tapTargetListener
        )
    }

    /**
     * Shows a tap target for the given view
     * @param activity
     * @param targetView The view for which the the tap target view should be shown
     * @param title Title for the tap target
     * @param description Description for the tap target
     * @param tapTargetRadius The radius of the tap target view
     * @param tapTargetListener Callback for when tap target is clicked
     */
    fun showTapTargetForView(
            activity: Activity,
            targetView: View,
            title: String,
            description: String,
            tapTargetRadius: Int,
            tapTargetListener: TapTargetView.Listener
    ) {

        val tapTarget = buildTapTargetView(TapTarget.forView(targetView, title, description))
        // DEFAULT_TARGET_VIEW_WIDTH (-1) keeps the library's default radius. Any other value,
        // including 0, overrides it.
        if (tapTargetRadius != DEFAULT_TARGET_VIEW_WIDTH) {
            // This changes the same TapTarget built above, so the radius is in place before
            // showFor is called.
            tapTarget.targetRadius(tapTargetRadius)
        }

        TapTargetView.showFor(
                activity,
                tapTarget,
                tapTargetListener
        )
    }
}
