/*
 * Singleton object encoder for image events. Its static initializer builds three field descriptors
 * once: errorCode, imageInfo and isColdCall, with proto tags 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

final class ImageEventEncoder implements ObjectEncoder {
   /**
    * This is the shared instance, and the private constructor stops any other from being made.
    */
   static final ImageEventEncoder INSTANCE = new ImageEventEncoder();
   private static final FieldDescriptor errorCodeDescriptor;
   private static final FieldDescriptor imageInfoDescriptor;
   private static final FieldDescriptor isColdCallDescriptor;

   private ImageEventEncoder() {
   }

   @Override
   public final void encode(final Object value, final Object context) throws IOException {
      // These casts throw ClassCastException for anything other than an ImageEvent and an
      // EncoderContext.
      final ImageEvent event = (ImageEvent)value;
      final EncoderContext encoderContext = (EncoderContext)context;
      // always throws a NullPointerException
      throw null;
   }

   static {
      // Each descriptor pairs a field name with a property carrying its proto tag, and each tag
      // must be unique within the message.
      final FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      final ProtoPropertyBuilder errorCodeProperty = new ProtoPropertyBuilder();
      errorCodeProperty.tag(1);
      errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
      final FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
      final ProtoPropertyBuilder imageInfoProperty = new ProtoPropertyBuilder();
      imageInfoProperty.tag(2);
      imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
      final FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
      final ProtoPropertyBuilder isColdCallProperty = new ProtoPropertyBuilder();
      isColdCallProperty.tag(3);
      isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallProperty.build()).build();
   }
}
