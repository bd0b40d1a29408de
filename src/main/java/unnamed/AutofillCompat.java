/*
 * Gives one stateless entry point, INSTANCE, for the autofill calls on ViewStructure and
 * AutofillValue that arrived in API 26. Each method passes its arguments unchanged to the matching
 * platform call and returns that call's result. Because of the class-level RequiresApi, callers
 * must confirm the device runs API 26 or higher before using any method.
 */
package unnamed;

import android.os.Build;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides compatibility for the autofill-related methods introduced in API 26.
 */
@RequiresApi(Build.VERSION_CODES.O)
@StabilityInferred(parameters = 1)
public final class AutofillCompat {
    public static final int $stable = 0;

    @NotNull
    public static final AutofillCompat INSTANCE = new AutofillCompat();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private AutofillCompat() {
    }

    /**
     * The result is marked Nullable, so callers must handle a structure that has no id yet.
     */
    @Nullable
    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final AutofillId getAutofillId(@NotNull ViewStructure viewStructure) {
        return viewStructure.getAutofillId();
    }

    /**
     * These four checks each test for one kind of value, and a value is of one kind only.
     */
    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean isDate(@NotNull AutofillValue autofillValue) {
        return autofillValue.isDate();
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean isList(@NotNull AutofillValue autofillValue) {
        return autofillValue.isList();
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean isText(@NotNull AutofillValue autofillValue) {
        return autofillValue.isText();
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean isToggle(@NotNull AutofillValue autofillValue) {
        return autofillValue.isToggle();
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final void setAutofillHints(@NotNull ViewStructure viewStructure, @NotNull String[] hints) {
        viewStructure.setAutofillHints(hints);
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final void setAutofillId(@NotNull ViewStructure viewStructure, @NotNull AutofillId parentId, int virtualId) {
        // virtualId names a virtual child under parentId, which lets a single view report several
        // autofillable parts.
        viewStructure.setAutofillId(parentId, virtualId);
    }

    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final void setAutofillType(@NotNull ViewStructure viewStructure, int type) {
        // type is expected to be one of the View.AUTOFILL_TYPE_* constants.
        viewStructure.setAutofillType(type);
    }

    @NotNull
    @DoNotInline
    @RequiresApi(Build.VERSION_CODES.O)
    public final CharSequence textValue(@NotNull AutofillValue autofillValue) {
        // Call this only after isText returns true. The platform getTextValue throws
        // IllegalStateException for any other kind of value.
        return autofillValue.getTextValue();
    }
}
