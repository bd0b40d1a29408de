/*
 * Supplies, on each get call, a transport requested from the stored factory under the name
 * FIREBASE_ML_SDK for byte-array payloads with a "proto" encoding argument.
 */
package unnamed;

public final class FirebaseMlTransportProvider implements hrb {

    public final grf transportFactory;

    public FirebaseMlTransportProvider(grf factory) {
        transportFactory = factory;
    }

    @Override
    public final Object get() {
        return transportFactory.getTransport("FIREBASE_ML_SDK", byte[].class, j94.of("proto"), zrl.zza);
    }
}
