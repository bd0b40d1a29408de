/*
 * Models a name and descriptor pair with two string forms: ColonDescriptor joins them with a colon
 * and ConcatDescriptor appends them directly. toString is final and delegates to asString, so each
 * variant prints its joined form. The private constructor is reachable only through the public
 * one, whose marker argument is ignored, so subclasses pass null. Both variants compare by name
 * and desc and use the same hash formula, but equals never matches across variants.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NamedDescriptor {

    private NamedDescriptor() {
    }

    /**
     * The marker is never read, so null is an acceptable argument.
     */
    public NamedDescriptor(ce3 marker) {
        this();
    }

    @NotNull
    public abstract String asString();

    @NotNull
    public abstract String getDesc();

    @NotNull
    public abstract String getName();

    @Override
    @NotNull
    public final String toString() {
        return asString();
    }

    public static final class ColonDescriptor extends NamedDescriptor {
        @NotNull
        private final String desc;
        @NotNull
        private final String name;

        public ColonDescriptor(@NotNull String name, @NotNull String desc) {
            ms6.checkNotNullParameter(name, "name");
            ms6.checkNotNullParameter(desc, "desc");
            super(null);
            this.name = name;
            this.desc = desc;
        }

        @Override
        @NotNull
        public String asString() {
            // Example: name "foo" and desc "(I)V" give "foo:(I)V".
            return getName() + ":" + getDesc();
        }

        /**
         * component1 and component2 return name and desc in order for destructuring; only this
         * variant has them.
         */
        @NotNull
        public final String component1() {
            return this.name;
        }

        @NotNull
        public final String component2() {
            return this.desc;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // A ConcatDescriptor with the same name and desc is not equal, because the check is by
            // class.
            if (!(obj instanceof ColonDescriptor)) {
                return false;
            }
            ColonDescriptor colonDescriptor = (ColonDescriptor) obj;
            if (!ms6.areEqual(this.name, colonDescriptor.name)) {
                return false;
            }
            if (!ms6.areEqual(this.desc, colonDescriptor.desc)) {
                return false;
            }
            return true;
        }

        @Override
        @NotNull
        public String getDesc() {
            return this.desc;
        }

        @Override
        @NotNull
        public String getName() {
            return this.name;
        }

        @Override
        public int hashCode() {
            // Example: a name hash of 10 and a desc hash of 5 give 10 * 31 + 5 = 315; larger
            // values wrap on int overflow.
            return (this.name.hashCode() * 31) + this.desc.hashCode();
        }
    }

    public static final class ConcatDescriptor extends NamedDescriptor {
        @NotNull
        private final String desc;
        @NotNull
        private final String name;

        public ConcatDescriptor(@NotNull String name, @NotNull String desc) {
            ms6.checkNotNullParameter(name, "name");
            ms6.checkNotNullParameter(desc, "desc");
            super(null);
            this.name = name;
            this.desc = desc;
        }

        @Override
        @NotNull
        public String asString() {
            // No separator: name "foo" and desc "(I)V" give "foo(I)V".
            return getName() + getDesc();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConcatDescriptor)) {
                return false;
            }
            ConcatDescriptor concatDescriptor = (ConcatDescriptor) obj;
            if (!ms6.areEqual(this.name, concatDescriptor.name)) {
                return false;
            }
            if (!ms6.areEqual(this.desc, concatDescriptor.desc)) {
                return false;
            }
            return true;
        }

        @Override
        @NotNull
        public String getDesc() {
            return this.desc;
        }

        @Override
        @NotNull
        public String getName() {
            return this.name;
        }

        @Override
        public int hashCode() {
            // Uses the same formula as ColonDescriptor, so a pair in each variant hashes alike
            // while staying unequal.
            return (this.name.hashCode() * 31) + this.desc.hashCode();
        }
    }
}
