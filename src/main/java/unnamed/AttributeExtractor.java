/*
 * Contract for copying attributes of a View into a caller-supplied map keyed by strings.
 */
package unnamed;

import android.view.View;

import java.util.Map;
import androidx.annotation.NonNull;

public interface AttributeExtractor {
    void extractAttributes(@NonNull View view, @NonNull Map<String, Object> map);
}
