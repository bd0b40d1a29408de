/*
 * Abstract fluent builder for a ModelEvent about a model operation: event type, model type, status
 * and error codes, and download flags. Each setter returns the builder so calls chain before
 * build().
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzlm;
import com.google.android.gms.internal.mlkit_common.zzls;
import com.google.mlkit.common.sdkinternal.ModelType;

public abstract class ModelEventBuilder {
    public abstract ModelEvent build();

    public abstract ModelEventBuilder setErrorCode(zzlm errorCode);

    public abstract ModelEventBuilder setEventType(zzls eventType);

    public abstract ModelEventBuilder setForceDownload(boolean forceDownload);

    public abstract ModelEventBuilder setModelType(ModelType modelType);

    public abstract ModelEventBuilder setOnWifiOnly(boolean onWifiOnly);

    public abstract ModelEventBuilder setStatusCode(int statusCode);
}
