/*
 * Immutable value holding a library name, a Firelog flag and an event type. It implements
 * equality, hashing and a readable form over these three fields. The constructor's marker argument
 * is not stored.
 */
package unnamed;

final class MlKitLoggingOptions extends LoggingOptions {
    private final String libraryName;
    private final boolean enableFirelog;
    private final int firelogEventType;

    MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, LoggingOptionsMarker marker) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LoggingOptions implementation is accepted, and it is compared through its getters.
        // libraryName must be non-null, since equals and hashCode dereference it.
        if (!(obj instanceof LoggingOptions)) {
            return false;
        }
        LoggingOptions other = (LoggingOptions) obj;
        return this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isFirelogEnabled() && this.firelogEventType == other.getFirelogEventType();
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003. The flag contributes 1231 when true and
        // 1237 when false, the same pair Boolean.hashCode uses.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=" + this.libraryName + ", enableFirelog=" + this.enableFirelog + ", firelogEventType=" + this.firelogEventType + "}";
    }

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isFirelogEnabled() {
        return this.enableFirelog;
    }
}
