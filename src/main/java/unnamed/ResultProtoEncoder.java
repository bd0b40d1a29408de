/*
 * Singleton encoder for ResultMessage. It declares a "result" field with proto tag 1 and an "ok"
 * field with proto tag 2.
 */
package unnamed;

import java.io.IOException;

final class ResultProtoEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final ResultProtoEncoder INSTANCE = new ResultProtoEncoder();
    private static final FieldDescriptor2 resultDescriptor;
    private static final FieldDescriptor2 okDescriptor;

    static {
        // Built once at class load. The tag numbers identify the fields in the encoded proto, so
        // changing them changes the wire format.
        FieldDescriptor2.FieldDescriptorBuilder resultDescriptorBuilder = FieldDescriptor2.builder("result");
        ProtoPropertyBuilder2 resultPropertyBuilder = new ProtoPropertyBuilder2();
        resultPropertyBuilder.tag(1);
        resultDescriptor = resultDescriptorBuilder.withProperty(resultPropertyBuilder.build()).build();
        FieldDescriptor2.FieldDescriptorBuilder okFieldDescriptorBuilder = FieldDescriptor2.builder("ok");
        ProtoPropertyBuilder2 okDescriptorBuilder = new ProtoPropertyBuilder2();
        okDescriptorBuilder.tag(2);
        okDescriptor = okFieldDescriptorBuilder.withProperty(okDescriptorBuilder.build()).build();
    }

    private ResultProtoEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ResultMessage result = (ResultMessage) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
