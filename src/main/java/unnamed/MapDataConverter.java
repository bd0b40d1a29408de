/*
 * Wraps a non-null string map in a DataPayload through DataPayload.createDataFor; the result may
 * be null.
 */
package unnamed;

import java.util.Map;

public final class MapDataConverter {

    @KotlinNullable
    public final DataPayload convert(@KotlinNotNull Map<String, String> data) {

        KotlinIntrinsics.checkNotNullParameter(data, "data");

        return DataPayload.createDataFor(data);
    }
}
