/*
 * Singleton object encoder whose class initializer builds one field descriptor, named "errorCode",
 * carrying a proto property with tag 1. The encode entry point casts its two arguments to the
 * record and context types first.
 */
package unnamed;

import java.io.IOException;

final class ErrorCodeEncoder3 implements ObjectEncoder {
    static final ErrorCodeEncoder3 INSTANCE;
    private static final FieldDescriptor2 errorCodeDescriptor;

    private ErrorCodeEncoder3() {
    }

    static {
        INSTANCE = new ErrorCodeEncoder3();

        FieldDescriptor2.FieldDescriptorBuilder errorCode = FieldDescriptor2.builder("errorCode");

        ProtoPropertyBuilder2 protoPropertyBuilder2 = new ProtoPropertyBuilder2();
        protoPropertyBuilder2.tag(1);

        errorCodeDescriptor = errorCode.withProperty(protoPropertyBuilder2.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // The casts raise ClassCastException when the arguments are not these types.
        ErrorCodeRecord errorCodeRecord = (ErrorCodeRecord) object;
        EncoderContext encoderContext = (EncoderContext) object2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
