/*
 * Encoder singleton for ErrorCodeHolder values, whose static descriptor names one field,
 * errorCode, with a property tagged 1.
 */
package unnamed;

import java.io.IOException;

final class ErrorCodeEncoder2 implements ContextObjectEncoder {
    static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();
    private static final FieldDescriptor2 descriptor;

    static {
        FieldDescriptor2.Builder builder = FieldDescriptor2.builder("errorCode");
        ProtoPropertyBuilder protoPropertyBuilder = new ProtoPropertyBuilder();
        protoPropertyBuilder.withTag(1);
        descriptor = builder.withProperty(protoPropertyBuilder.build()).build();
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ErrorCodeEncoder2() {
    }

    @Override // unnamed.ContextObjectEncoder
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        ErrorCodeHolder errorCodeHolder = (ErrorCodeHolder) obj;
        EncoderContext encoderContext = (EncoderContext) valueEncoderContext;
        throw null;
    }
}
