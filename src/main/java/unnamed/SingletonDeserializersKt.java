/*
 * Wraps a deserializer together with a fixed singleton object after null-checking both. The
 * constructor receives the singleton first and the deserializer second.
 */
package unnamed;

public final class SingletonDeserializersKt {
    @NotNull
    public static final SingletonDeserializer asSingletonDeserializer(@NotNull Deserializer<?> deserializer, @NotNull Object singleton) {
        KotlinIntrinsics.checkNotNullParameter(deserializer, "<this>");
        KotlinIntrinsics.checkNotNullParameter(singleton, "singleton");
        return new SingletonDeserializer(singleton, deserializer);
    }
}
