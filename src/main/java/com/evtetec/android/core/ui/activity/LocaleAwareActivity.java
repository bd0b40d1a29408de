/*
 * Base activity that applies a locale from LocaleHelper and checks launches made through its six
 * start overrides. attachBaseContext creates the helper and swaps in the context that the helper
 * returns. Below API 33 it also pushes an empty override configuration through
 * applyOverrideConfiguration, where updateConfigurationIfSupported fills in the helper's current
 * locale. Each start override runs assertValidIntent before delegating. The helper field is shared
 * state that attachBaseContext must set before any override configuration is applied.
 */
package com.evtetec.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzLanguageSettings;
import com.evtetec.android.core.tracking.crash.CrashAnalytics;

import java.util.List;

import com.evtetec.android.base.utils.LocaleHelper;
import kotlin.jvm.internal.Reflection;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import com.google.android.play.core.splitcompat.SplitCompat;
import org.jetbrains.annotations.NotNull;

/**
 * Overrides the language for the activities that inherit from {@link LocaleAwareActivity}
 */
@StabilityInferred(parameters = 0)
public abstract class LocaleAwareActivity extends AppCompatActivity {

    /**
     * Created in attachBaseContext and read by updateConfigurationIfSupported; reading it before
     * then hits the uninitialized-property throw.
     */
    private LocaleHelper localeHelper;

    @Override
    public void startActivity(@Nullable final Intent intent) {
        // The check runs before delegating, so a throw in a debug build stops the launch; in other
        // builds the launch goes ahead after logging.
        assertValidIntent(intent);
        super.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void startActivityForResult(@NotNull final Intent intent, final int requestCode) {
        assertValidIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public void startActivityFromFragment(@NotNull final Fragment fragment, @NotNull final Intent intent, final int requestCode) {
        assertValidIntent(intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void startActivity(@Nullable final Intent intent, @Nullable final Bundle options) {
        assertValidIntent(intent);
        super.startActivity(intent, options);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void startActivityForResult(@NotNull final Intent intent, final int requestCode, @Nullable final Bundle options) {
        assertValidIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public void startActivityFromFragment(@NotNull final Fragment fragment, @NotNull final Intent intent, final int requestCode, @Nullable final Bundle options) {
        assertValidIntent(intent);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    // Implicit intents with an action but no package that resolve to this app are reported
    // (thrown in debug builds, logged otherwise).
    private void assertValidIntent(@Nullable final Intent intent) {
        // Only implicit intents qualify: an explicit component, a null or empty action, or a
        // non-empty package ends the check without any report.
        if (intent != null && intent.getComponent() == null) {
            if (intent.getAction() != null && intent.getAction().length() != 0) {
                CharSequence intentPackage = intent.getPackage();
                if (intentPackage == null || intentPackage.length() == 0) {
                    // MATCH_DEFAULT_ONLY limits the query to activities that accept the default
                    // category, which implicit startActivity calls resolve against.
                    final List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                    );
                    // One match in this app's own package is enough; the loop breaks after
                    // reporting it, so each launch is reported at most once.
                    for (final ResolveInfo info : infoList) {
                        if (Intrinsics.areEqual(info.activityInfo.packageName, getPackageName())) {
                            // Non-debug builds resolve CrashAnalytics from the activity's Koin
                            // scope and log the same exception instead of throwing.
                            if (BaseApplication.Companion.isDebug()) {
                                throw new IllegalStateException("Package missing from Intent with action: " + intent.getAction());
                            } else {
                                ((CrashAnalytics) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(CrashAnalytics.class), null, null))
                                        .logException(new IllegalStateException("Package missing from Intent with action: " + intent.getAction()));
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutates and returns the configuration it receives; localeHelper must already be set, so this
     * only works after attachBaseContext has created it.
     */
    private Configuration updateConfigurationIfSupported(final Configuration config) {

        // A configuration that already carries locales is kept as it is
        if (!config.getLocales().isEmpty()) {
            return config;
        }

        LocaleHelper localeHelper = this.localeHelper;
        if (localeHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localeHelper");
            localeHelper = null;
        }
        config.setLocale(localeHelper.getCurrentLocale());

        return config;
    }

    @Override public void applyOverrideConfiguration(@NotNull final Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(updateConfigurationIfSupported(overrideConfiguration));
    }

    @Override protected void attachBaseContext(@NotNull final Context baseContext) {
        localeHelper = new LocaleHelper(baseContext, new HzLanguageSettings(baseContext));
        // The context returned by onAttach, not the one passed in, becomes the base context.
        super.attachBaseContext(localeHelper.onAttach());
        // Below API 33 an empty Configuration is applied so that updateConfigurationIfSupported
        // can write the helper's locale into it; it must happen here, because an override
        // configuration can only be applied before the activity's resources are first used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            applyOverrideConfiguration(new Configuration());
        }
        // Runs after the base context is attached, so SplitCompat can install split-module code
        // and resources for this activity.
        SplitCompat.installActivity(this);
    }
}
