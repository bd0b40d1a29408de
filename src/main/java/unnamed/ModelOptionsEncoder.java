/*
 * Encoder for ModelOptions with two field descriptors, maxResults and modelType, built once in the
 * static block and shared by the single instance.
 */
package unnamed;

import java.io.IOException;

final class ModelOptionsEncoder implements ObjectEncoder {
    /**
     * Sole instance; the private constructor keeps others from being made.
     */
    static final ModelOptionsEncoder instance = new ModelOptionsEncoder();
    private static final FieldDescriptor2 maxResultsDescriptor;
    private static final FieldDescriptor2 modelTypeDescriptor;

    static {
        // Each descriptor is built from its field name plus a property from ProtoPropertyBuilder2,
        // which zza gives 1 for maxResults and 2 for modelType.
        FieldDescriptor2.FieldDescriptorBuilder maxResultsBuilder = FieldDescriptor2.builder("maxResults");
        ProtoPropertyBuilder2 maxResultsProperty = new ProtoPropertyBuilder2();
        maxResultsProperty.zza(1);
        maxResultsDescriptor = maxResultsBuilder.withProperty(maxResultsProperty.zzb()).build();
        FieldDescriptor2.FieldDescriptorBuilder modelTypeBuilder = FieldDescriptor2.builder("modelType");
        ProtoPropertyBuilder2 modelTypeProperty = new ProtoPropertyBuilder2();
        modelTypeProperty.zza(2);
        modelTypeDescriptor = modelTypeBuilder.withProperty(modelTypeProperty.zzb()).build();
    }

    private ModelOptionsEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        ModelOptions modelOptions = (ModelOptions) value;
        EncoderContext encoderContext = (EncoderContext) target;
        // Encoding always fails after the casts.
        throw new NullPointerException();
    }
}
