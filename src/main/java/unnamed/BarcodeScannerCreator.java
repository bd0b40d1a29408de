/*
 * Binder interface whose one call builds a barcode scanner delegate from a wrapped object and zzbc
 * options.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzbc;

public interface BarcodeScannerCreator extends IInterface {
    BarcodeScannerDelegate newBarcodeScanner(ObjectWrapper objectWrapper, zzbc options) throws RemoteException;
}
