/*
 * Fluent builder that collects an options object, three Boolean flags and a timestamp, with each
 * setter returning the builder so calls chain. build passes the builder itself to DetectorOptions,
 * which can read the values back through the static getters.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;

public final class DetectorOptionsBuilder {
    private zzpj options;
    private Boolean verified;
    private Boolean cached;
    private Boolean enabled;
    private Long timestampMicros;

    static zzpj getOptions(DetectorOptionsBuilder builder) {
        return builder.options;
    }

    static Boolean getVerified(DetectorOptionsBuilder builder) {
        return builder.verified;
    }

    static Boolean getCached(DetectorOptionsBuilder builder) {
        return builder.cached;
    }

    static Boolean getEnabled(DetectorOptionsBuilder builder) {
        return builder.enabled;
    }

    static Long getTimestampMicros(DetectorOptionsBuilder builder) {
        return builder.timestampMicros;
    }

    public final DetectorOptionsBuilder setVerified(Boolean value) {
        this.verified = value;
        return this;
    }

    public final DetectorOptionsBuilder setCached(Boolean value) {
        this.cached = value;
        return this;
    }

    public final DetectorOptionsBuilder setTimestampMicros(Long value) {
        // Masking with Long.MAX_VALUE clears the sign bit, so the stored value is never negative:
        // -1 becomes 9223372036854775807. The argument is unboxed, so a null value throws
        // NullPointerException.
        this.timestampMicros = value & Long.MAX_VALUE;
        return this;
    }

    public final DetectorOptionsBuilder setOptions(zzpj value) {
        this.options = value;
        return this;
    }

    public final DetectorOptionsBuilder setEnabled(Boolean value) {
        this.enabled = value;
        return this;
    }

    public final DetectorOptions build() {
        return new DetectorOptions(this, null);
    }
}
