/*
 * Message type with a repeated items list, a string label, a byte payload and two int fields,
 * built on the b1 base class. One DEFAULT_INSTANCE, made in the static initializer, is handed to
 * b1.zzU. It also backs parseFrom, which passes it with the bytes and registry to b1.zzK, and the
 * zzg dispatch.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;

import java.util.List;

public final class ProtoRequestMessage extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1<ProtoRequestMessage, ProtoMessageBuilder> implements ProtoMessageContract {
    private int presenceBits;
    
    private int optionFlags;
    static final ProtoRequestMessage DEFAULT_INSTANCE;

    private ProtoList items;

    private String label;
    
    private zzdb payload;
    
    /**
     * Starts at 2, a value distinct from the 0 and 1 that zzg's default branch stores.
     */
    private byte memoizedIsInitialized = 2;
    
     static {
        DEFAULT_INSTANCE = new ProtoRequestMessage();
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1.zzU(ProtoRequestMessage.class, DEFAULT_INSTANCE);
    }

    private ProtoRequestMessage() {
        items = com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1.zzO();
        label = "";
        payload = zzdb.zzb;
    }

     public static ProtoRequestMessage parseFrom(byte[] data, com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0 registry) throws zzeo {
         return (ProtoRequestMessage) com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1.zzK(DEFAULT_INSTANCE, data, registry);
    }
    
     /**
      * Returns the items field itself, so callers see the message's own list.
      */
     @NonNull
     public final List getItems() {
         return items;
    }

     @Override
     @NonNull
    protected final Object zzg(int i, @NonNull Object obj, @NonNull Object extra) {
         // On i - 1, 0 returns the cached byte, 2 a zzR result over DEFAULT_INSTANCE, 3 a fresh
         // instance, 4 a new builder and 5 the default instance. Any other value stores 1 for a
         // non-null obj, else 0, and returns null.
         switch (i - 1) {
             case 0 -> {
                 return memoizedIsInitialized;
            }
             case 2 -> {
                 return com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1.zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoMessageMethods.class, "", OptionFlagVerifier.INSTANCE, "", ""});
            }
            case 3 -> {
                return new ProtoRequestMessage();
            }
            case 4 -> {
                return new ProtoMessageBuilder(null);
            }
             case 5 -> {
                 return DEFAULT_INSTANCE;
             }
             default -> {
                 obj = obj == null ? (byte) 0 : (byte) 1;
                 memoizedIsInitialized = (byte) obj;
                 return null;
             }
         }
    }
}
