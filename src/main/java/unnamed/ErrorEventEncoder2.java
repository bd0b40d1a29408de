/*
 * Describes how an ErrorEvent maps to encoded fields: a static block builds two field descriptors,
 * options with proto tag 1 and errorCode with tag 2, and one shared encoder is exposed as
 * INSTANCE.
 */
package unnamed;

import java.io.IOException;

final class ErrorEventEncoder2 implements ObjectEncoder {
  private static final FieldDescriptor2 optionsDescriptor;

  private static final FieldDescriptor2 errorCodeDescriptor;

  static {
    // Each descriptor gets a fresh ProtoPropertyBuilder so the two tags do not share builder
    // state.
    FieldDescriptor2.FieldDescriptorBuilder fieldDescriptorBuilder = FieldDescriptor2.builder("options");
    ProtoPropertyBuilder protoPropertyBuilder = new ProtoPropertyBuilder();
    protoPropertyBuilder.setTag(1);
    optionsDescriptor = fieldDescriptorBuilder.withProperty(protoPropertyBuilder.build()).build();
    fieldDescriptorBuilder = FieldDescriptor2.builder("errorCode");
    protoPropertyBuilder = new ProtoPropertyBuilder();
    protoPropertyBuilder.setTag(2);
    errorCodeDescriptor = fieldDescriptorBuilder.withProperty(protoPropertyBuilder.build()).build();
  }

  static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();

  /**
   * The private constructor leaves INSTANCE as the only instance this class creates.
   */
  private ErrorEventEncoder2() {}

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // Both arguments are cast, so a value of another type fails here with ClassCastException.
    ErrorEvent event = (ErrorEvent) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    throw null;
  }
}
