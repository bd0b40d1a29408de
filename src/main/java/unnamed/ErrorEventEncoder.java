/*
 * Encoder for ErrorEvent objects, shared through the single INSTANCE because the constructor is
 * private. A static initializer builds two field descriptors before any encode call can run:
 * errorCode with tag 1 and durationMs with tag 2.
 */
package unnamed;

import java.io.IOException;

final class ErrorEventEncoder implements ObjectEncoder {
  static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();
  private static final FieldDescriptor2 errorCodeDescriptor;
  private static final FieldDescriptor2 durationMsDescriptor;

  private ErrorEventEncoder() {}

  static {
    // Each descriptor pairs a field name with a property carrying its tag number; the two tags
    // here differ, 1 and 2.
    FieldDescriptor2.Builder errorCodeBuilder = FieldDescriptor2.builder("errorCode");
    ProtoPropertyBuilder2 protoStructProperty1 = new ProtoPropertyBuilder2();
    protoStructProperty1.tag(1);
    errorCodeDescriptor = errorCodeBuilder.withProperty(protoStructProperty1.build()).build();
    FieldDescriptor2.Builder durationMsBuilder = FieldDescriptor2.builder("durationMs");
    ProtoPropertyBuilder2 protoStructProperty2 = new ProtoPropertyBuilder2();
    protoStructProperty2.tag(2);
    durationMsDescriptor = durationMsBuilder.withProperty(protoStructProperty2.build()).build();
  }

  @Override
  public final void encode(Object obj, Object encoderContext) throws IOException {
    // Both casts throw ClassCastException if the caller passes objects of other types.
    ErrorEvent errorEvent = (ErrorEvent) obj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
    throw null;
  }
}
