package unnamed;

import android.view.View;

import java.util.Map;

public interface AttributeExtractor {
    /**
     * Takes a non-null view and a non-null String-keyed map, and returns nothing.
     */
    void extractAttributes(@NonNullValue View view, @NonNullValue Map<String, Object> map);
}
