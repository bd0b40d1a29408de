/*
 * Base activity that applies the app's chosen locale and checks outgoing intents.
 * attachBaseContext creates the LocaleHelper and wraps the base context with it.
 * applyOverrideConfiguration fills an empty locale list from that same helper, so localeHelper has
 * to be set before any override is applied. All six start variants pass the intent through
 * assertValidIntent before delegating to AppCompatActivity. SplitCompat then installs
 * feature-module code and resources for the activity.
 */
package com.evtetec.android.core.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.play.core.splitcompat.SplitCompat
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.utils.LocaleHelper
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import org.koin.android.ext.android.get

/**
 * Intended as a base class for activities.
 */
@SuppressLint("Registered")
abstract class MpAppCompatActivity : AppCompatActivity() {

    /**
     * Assigned in attachBaseContext. Reading it earlier, for example during an override applied
     * before attach, throws UninitializedPropertyAccessException.
     */
    private lateinit var localeHelper: LocaleHelper

    /**
     * Checks an implicit [Intent] that has an action but no package. If it resolves to an activity of this
     * app, this throws in debug builds and is reported to crash analytics otherwise.
     */
    private fun assertValidIntent(intent: Intent?) {
        // Only implicit intents that have an action and no package are checked. Null, explicit,
        // action-less or package-bound intents return here unchecked.
        if (intent == null ||
            intent.component != null ||
            intent.action.isNullOrEmpty() ||
            !intent.getPackage().isNullOrEmpty()
        ) return

        // MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT, which are
        // the ones implicit startActivity calls can reach.
        val activitiesInSamePackage = packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .any { it.activityInfo.packageName == packageName }

        if (activitiesInSamePackage) {
            // Debug builds throw at the call site before anything launches. Release builds only
            // log the exception, and the start call that follows still runs.
            if (BaseApplication.isDebug()) {
                throw IllegalStateException("Package missing from Intent with action: ${intent.action}")
            } else {
                get<CrashAnalytics>().logException(
                    IllegalStateException("Package missing from Intent with action: ${intent.action}")
                )
            }
        }
    }

    private fun updateConfigurationIfSupported(config: Configuration): Configuration =
        config.apply {
            // Only an empty locale list is filled, such as the blank Configuration() passed from
            // attachBaseContext. Locales the caller already set are kept.
            if (config.locales.isEmpty()) {
                config.setLocale(localeHelper.getCurrentLocale())
            }
        }

    override fun applyOverrideConfiguration(newConfig: Configuration) {
        super.applyOverrideConfiguration(updateConfigurationIfSupported(newConfig))
    }

    override fun attachBaseContext(newBase: Context) {
        localeHelper = LocaleHelper(newBase, HzLanguageSettings(newBase))
        super.attachBaseContext(localeHelper.onAttach())
        // Below API 33, an empty override configuration is applied so that
        // applyOverrideConfiguration sets the helper's locale. From API 33 onward this step is
        // skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            applyOverrideConfiguration(Configuration())
        }

        // Makes code and resources of installed feature modules available to this activity.
        SplitCompat.installActivity(this)
    }

    /**
     * The check runs before the superclass call, so a debug-build throw prevents the launch
     * entirely.
     */
    override fun startActivity(intent: Intent?) {
        assertValidIntent(intent)
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        assertValidIntent(intent)
        super.startActivityForResult(intent, requestCode)
    }

    override fun startActivityFromFragment(fragment: Fragment, intent: Intent, requestCode: Int) {
        assertValidIntent(intent)
        super.startActivityFromFragment(fragment, intent, requestCode)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        assertValidIntent(intent)
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        assertValidIntent(intent)
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun startActivityFromFragment(
        fragment: Fragment,
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ) {
        assertValidIntent(intent)
        super.startActivityFromFragment(fragment, intent, requestCode, options)
    }
}
