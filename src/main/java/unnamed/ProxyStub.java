/*
 * Subclass bound to the default ProtoMessage instance; both constructors pass that same default,
 * and the package one ignores its marker.
 */
package unnamed;

public final class ProxyStub extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0 implements MessageAccessor {
    private ProxyStub() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    ProxyStub(AccessMarker marker) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
