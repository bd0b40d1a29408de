/*
 * Singleton encoder for ErrorCode values, holding one field description named errorCode that
 * carries tag 1.
 */
package unnamed;

import java.io.IOException;

final class ErrorCodeEncoder implements EntityEncoder {
  static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  private static final FieldDescription ERROR_CODE_DESCRIPTOR;

  static {
    // Built once in the static initializer: the tag property is attached to the errorCode field
    // description before it is stored.
    FieldDescription.Builder builder = FieldDescription.builder("errorCode");
    FieldTagBuilder tagBuilder = new FieldTagBuilder();
    tagBuilder.setTag(1);
    ERROR_CODE_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
  }

  private ErrorCodeEncoder() {}

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    ErrorCode errorCode = (ErrorCode) value;
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
