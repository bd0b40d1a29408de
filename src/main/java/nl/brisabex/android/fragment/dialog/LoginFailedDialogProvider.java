/*
 * Implements LoginFailedDialogFactory by building the dialog through LoginFailedDialogFragment's
 * companion newInstance, passing every argument through unchanged.
 */
package nl.brisabex.android.fragment.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import unnamed.NotNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LoginFailedDialogFactory;
import unnamed.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class LoginFailedDialogProvider implements LoginFailedDialogFactory {
    public static final int $stable = 0;

    @Override
    @NotNull
    public DialogFragment getDialog(@Nullable String title, @NotNull String error, @Nullable Bundle bundle, boolean flag, boolean otherFlag) {
        // Only error is required; a null error fails here with Kotlin's parameter null-check
        // exception before any fragment is built.
        Intrinsics.checkNotNullParameter(error, "error");
        return LoginFailedDialogFragment.Companion.newInstance(title, error, bundle, flag, otherFlag);
    }
}
