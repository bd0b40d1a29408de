/*
 * Singleton ObjectEncoder for LogEvent values. The static initializer builds two field descriptors
 * once at class load: eventType with proto tag 1 and errorCode with proto tag 2.
 */
package unnamed;

import java.io.IOException;

final class LogEventEncoder implements ObjectEncoder {
   static final LogEventEncoder INSTANCE;
   private static final FieldDescriptor2 EVENT_TYPE_DESCRIPTOR;
   private static final FieldDescriptor2 ERROR_CODE_DESCRIPTOR;

   private LogEventEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) throws IOException {
      LogEvent logEvent = (LogEvent)obj;
      EncoderContext encoderContext = (EncoderContext)obj2;
      throw null;
   }

   static {
      INSTANCE = new LogEventEncoder();
      FieldDescriptor2.Builder eventTypeBuilder = FieldDescriptor2.builder("eventType");
      ProtoPropertyBuilder2 eventTypeProperty = new ProtoPropertyBuilder2();
      // The tag is the field number in the encoded message, so the two descriptors need distinct
      // tags, here 1 and 2.
      eventTypeProperty.setTag(1);
      EVENT_TYPE_DESCRIPTOR = eventTypeBuilder.withProperty(eventTypeProperty.build()).build();
      FieldDescriptor2.Builder errorCodeBuilder = FieldDescriptor2.builder("errorCode");
      ProtoPropertyBuilder2 errorCodeProperty = new ProtoPropertyBuilder2();
      errorCodeProperty.setTag(2);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
   }
}
