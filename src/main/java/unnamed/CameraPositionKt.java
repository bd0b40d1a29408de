/*
 * Wraps a ByteBuffer as a Sample whose metadata is built once in the constructor, with type 2 and
 * the caller's flags; getBuffer returns the same buffer that was passed in.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraPositionKt {
    @NotNull
    public static final CameraPosition cameraPosition(@NotNull UnaryFunction<? super CameraPosition.Builder, Unit> optionsActions) {
        Intrinsics.checkNotNullParameter(optionsActions, "optionsActions");
        CameraPosition.Builder builder = new CameraPosition.Builder();
        // The caller's function gets the builder before build runs, so any field it leaves unset
        // keeps the builder's default.
        optionsActions.invoke(builder);
        CameraPosition cameraPositionBuild = builder.build();
        Intrinsics.checkNotNullExpressionValue(cameraPositionBuild, "Builder().apply(optionsActions).build()");
        return cameraPositionBuild;
    }
}
