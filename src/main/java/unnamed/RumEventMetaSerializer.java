/*
 * Serializes RUM event metadata to a JSON string. Only the one known subtype is handled; any other
 * subtype throws NoWhenBranchMatchedException.
 */
package unnamed;

import com.datadog.android.rum.internal.domain.event.RumEventMeta;

import kotlin.NoWhenBranchMatchedException;

public final class RumEventMetaSerializer implements ModelSerializer<RumEventMeta> {
    @Override
    @NotNull
    public String serialize(@NotNull RumEventMeta model) {
        Intrinsics.checkNotNullParameter(model, "model");
        if (!(model instanceof RumEventMeta.a)) {
            throw new NoWhenBranchMatchedException();
        }
        // The JSON object is rendered through its own toString.
        String jsonObject = model.toJson().toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject, "model.toJson().toString()");
        return jsonObject;
    }
}
