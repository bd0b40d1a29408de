/*
 * Creates a new CircleOptions, lets the supplied function configure it in place, and returns that
 * same instance; a null function is rejected first.
 */
package unnamed;

import com.google.android.gms.maps.model.CircleOptions;

public final class CircleOptionsKt {
@NotNull
public static final CircleOptions circleOptions(@NotNull UnaryFunction<? super CircleOptions, Unit> optionsActions) {
Intrinsics.checkNotNullParameter(optionsActions, "optionsActions");
CircleOptions options = new CircleOptions();
optionsActions.invoke(options);
return options;
}
}
