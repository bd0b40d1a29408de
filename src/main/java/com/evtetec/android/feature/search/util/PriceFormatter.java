/*
 * Formats whole-euro amounts as Dutch-locale currency text and converts between cents and euros.
 * One currency NumberFormat is built in the constructor and reused by toEuroStringWithoutDecimals.
 * toEuroPricePerMonth places that text into a string resource read through the Context.
 */
package com.evtetec.android.feature.search.util;

import android.content.Context;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.LocaleConstants;
import unnamed.SearchStringResources;

/* compiled from: PriceFormatter.kt */
@StabilityInferred(parameters = 0)
public final class PriceFormatter {
    public static final int $stable = 8;
    @NotNull
    private final Context context;
    private final NumberFormat currencyInstance;

    public PriceFormatter(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.currencyInstance = NumberFormat.getCurrencyInstance(LocaleConstants.INSTANCE.getLOCALE_DUTCH());
    }

    public final int centsRoundedToEuros(long cents) {
        // Rounds to the nearest whole euro, with halves going up: 1250 cents becomes 12.5 and then
        // 13, and 1249 becomes 12.
        return MathKt.roundToInt(((double) cents) * 0.01d);
    }

    @Nullable
    public final Integer eurosToCents(@Nullable Integer euros) {
        if (euros != null) {
            // Multiplies in long so that 100 times any int cannot wrap. A product outside the int
            // range yields null instead of a wrong value. For example, 30,000,000 euros gives
            // 3,000,000,000, which exceeds Integer.MAX_VALUE, so the result is null.
            Long l = Long.valueOf(100 * ((long) euros.intValue()));
            if (l.longValue() > ((long) Integer.MAX_VALUE) || l.longValue() < ((long) Integer.MIN_VALUE)) {
                l = null;
            }
            if (l != null) {
                return Integer.valueOf((int) l.longValue());
            }
        }
        return null;
    }

    @NotNull
    public final String toEuroPricePerMonth(@Nullable Integer euros) {
        String string = this.context.getString(SearchStringResources.string.refinePricePerMonth, toEuroStringWithoutDecimals(euros));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @NotNull
    public final String toEuroStringWithoutDecimals(@Nullable Integer euros) {
        // A null amount renders as an empty string, so toEuroPricePerMonth still gets text to
        // insert.
        if (euros == null) {
            return "";
        }
        String format = this.currencyInstance.format(euros);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        // Drops a trailing ",00" from the Dutch format so that whole amounts show no decimals. Any
        // other ending is left unchanged.
        return StringsKt.removeSuffix(format, ",00");
    }
}
