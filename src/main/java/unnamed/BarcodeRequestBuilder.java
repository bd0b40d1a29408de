/*
 * Final subclass whose constructors both pass the same nwi.zza to the superclass.
 */
package unnamed;

public final class BarcodeRequestBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0 implements qqk {
    private BarcodeRequestBuilder() {
        super(nwi.zza);
    }

    BarcodeRequestBuilder(xoi marker) {
        super(nwi.zza);
    }
}
