/*
 * Singleton FlexibleTypeCreator that turns a serialized flexible type and its two bounds into a
 * Kotlin type. Only the id kotlin.jvm.PlatformType is accepted; any other id yields an error type
 * whose text carries the id and both bounds. An accepted type becomes a raw type when the proto
 * carries the JVM isRaw extension, and otherwise an ordinary flexible type spanning lowerBound to
 * upperBound.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class JvmFlexibleTypeFactory implements FlexibleTypeCreator {
   @NotNull
   public static final JvmFlexibleTypeFactory INSTANCE = new JvmFlexibleTypeFactory();

   private JvmFlexibleTypeFactory() {
   }

   @Override
   @NotNull
   public ResolvedType create(@NotNull ProtoBuf.Type proto, @NotNull String flexibleId, @NotNull TypeBound lowerBound, @NotNull TypeBound upperBound) {
      KotlinIntrinsics.checkNotNullParameter(proto, "proto");
      KotlinIntrinsics.checkNotNullParameter(flexibleId, "flexibleId");
      KotlinIntrinsics.checkNotNullParameter(lowerBound, "lowerBound");
      KotlinIntrinsics.checkNotNullParameter(upperBound, "upperBound");
      if (!KotlinIntrinsics.areEqual(flexibleId, "kotlin.jvm.PlatformType")) {
         return ErrorTypeUtils.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString());
      }
      // The raw check runs only after the id check, so an unknown id gives an error type even when
      // isRaw is set.
      if (proto.hasExtension(JvmProtoBuf.isRaw)) {
         return new RawTypeImpl(lowerBound, upperBound);
      }
      return KotlinTypeFactory.flexibleType(lowerBound, upperBound);
   }
}
