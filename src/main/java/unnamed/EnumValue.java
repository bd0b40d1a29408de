/*
 * Represents an enum constant in one of two ways: as a live constant, or as a type description
 * plus a constant name. Either way it can be compared and later turned into a real constant of a
 * given class. Both forms share AbstractEnumValue's equality, hash and string form, which rely
 * only on getEnumerationType and getValue, so a loaded value and a named value for the same
 * constant are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.bytebuddy.build.CachedReturnPlugin;
import net.bytebuddy.description.type.TypeDescription;

public interface EnumValue extends Nameable {

    TypeDescription getEnumerationType();

    String getValue();

    <T extends Enum<T>> T load(Class<T> enumerationType);

    class LoadedEnumValue extends AbstractEnumValue {

        private final Enum<?> value;

        public LoadedEnumValue(Enum<?> value) {
            this.value = value;
        }

        /**
         * Wraps each element, in order, into a list presized to the array length; an empty array
         * gives an empty list.
         */
        public static List<EnumValue> asList(Enum<?>[] value) {
            List<EnumValue> enumValue = new ArrayList<EnumValue>(value.length);
            for (Enum<?> anEnum : value) {
                enumValue.add(new LoadedEnumValue(anEnum));
            }
            return enumValue;
        }

        @Override
        public TypeDescription getEnumerationType() {
            return TypeDescription.ForLoadedType.of(value.getDeclaringClass());
        }

        @Override
        public String getValue() {
            return value.name();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends Enum<T>> T load(Class<T> enumerationType) {
            // When the classes match, the wrapped constant is returned as is; otherwise the
            // constant is looked up by name in the requested enum, and Enum.valueOf throws
            // IllegalArgumentException if that enum has no constant of that name.
            return value.getDeclaringClass() == enumerationType
                    ? (T) value
                    : Enum.valueOf(enumerationType, value.name());
        }
    }

    /**
     * An adapter implementation of an {@link EnumValue}.
     */
    abstract class AbstractEnumValue implements EnumValue {

        /**
         * This instance's cached hash code.
         */
        private transient int hashCode;

        @Override
        public boolean equals(@MaybeNull Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EnumValue)) {
                return false;
            }
            EnumValue enumValue = (EnumValue) other;
            // Values from any EnumValue implementation compare equal when their type and name
            // match, which keeps equals consistent with hashCode.
            return getEnumerationType().equals(enumValue.getEnumerationType())
                    && getValue().equals(enumValue.getValue());
        }

        @Override
        public String getActualName() {
            return getValue();
        }

        @Override
        @CachedReturnPlugin.Enhance("hashCode")
        public int hashCode() {
            int hashCode = this.hashCode;
            // Zero means not yet computed, so a value whose real hash is zero is recomputed on
            // every call; equal values get equal hashes because only type and name feed in.
            if (hashCode == 0) {
                hashCode = 31 * getEnumerationType().hashCode() + getValue().hashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }

    class NamedEnumValue extends AbstractEnumValue {

        private final TypeDescription enumerationType;

        private final String value;

        public NamedEnumValue(TypeDescription enumerationType, String value) {
            this.enumerationType = enumerationType;
            this.value = value;
        }

        @Override
        public TypeDescription getEnumerationType() {
            return enumerationType;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public <T extends Enum<T>> T load(Class<T> enumerationType) {
            // Unlike the loaded form, the requested class must be the described type itself, so no
            // lookup by name in a different enum takes place.
            if (!this.enumerationType.represents(enumerationType)) {
                throw new IllegalArgumentException(enumerationType + " does not represent " + this.enumerationType);
            }
            return Enum.valueOf(enumerationType, value);
        }
    }
}
