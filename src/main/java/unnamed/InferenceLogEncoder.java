/*
 * A singleton a8a encoder that builds two field descriptors once in its static initializer:
 * language with tag 1 and inferenceCommonLogEvent with tag 2.
 */
package unnamed;

import java.io.IOException;

final class InferenceLogEncoder implements a8a {
    static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();
    private static final ww4 LANGUAGE_DESCRIPTOR;
    private static final ww4 INFERENCE_LOG_DESCRIPTOR;

    static {
        // Each descriptor uses a fresh qnk; zza sets its tag number and zzb produces the property
        // attached to the builder.
        ww4.b languageBuilder = ww4.builder("language");
        qnk languageTag = new qnk();
        languageTag.zza(1);
        LANGUAGE_DESCRIPTOR = languageBuilder.withProperty(languageTag.zzb()).build();
        ww4.b inferenceLogBuilder = ww4.builder("inferenceCommonLogEvent");
        qnk inferenceLogTag = new qnk();
        inferenceLogTag.zza(2);
        INFERENCE_LOG_DESCRIPTOR = inferenceLogBuilder.withProperty(inferenceLogTag.zzb()).build();
    }

    private InferenceLogEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException when value is not a jcm or context is not a b8a.
        jcm event = (jcm) value;
        b8a encoderContext = (b8a) context;
        throw null;
    }
}
