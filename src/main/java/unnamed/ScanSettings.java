/*
 * Holds scan settings: a name and text, two regions, a box of minimum and maximum coordinates, and
 * a state, with bitField0 recording which regions were set. A single DEFAULT_INSTANCE is created
 * and passed to b1.zzU when the class loads. newBuilder obtains a ScanSettingsBuilder from that
 * instance. zzg maps an operation number to the default instance, a new builder, a new instance or
 * other values.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class ScanSettings extends b1 implements ScanSettingsOrBuilder {
    int bitField0;
    private int state;
    private float maxX;
    private float maxY;
    private float minX;
    private float minY;
    private String name;
    private String text;
    zzdb regionA;
    zzdb regionB;
    static final ScanSettings DEFAULT_INSTANCE;

    static {
        b1.zzU(ScanSettings.class, DEFAULT_INSTANCE = new ScanSettings());
    }

    /**
     * Starting values: min corner 0.25, 0.25, max corner 0.5, 0.85, state 1, empty name and text.
     */
    private ScanSettings() {
        regionA = zzdb.zzb;
        name = text = "";
        regionB = zzdb.zzb;
        minX = 0.25F;
        minY = 0.25F;
        maxX = 0.5F;
        maxY = 0.85F;
        state = 1;
    }

    public static ScanSettingsBuilder newBuilder() {
        return (ScanSettingsBuilder) ScanSettings.DEFAULT_INSTANCE.zzF();
    }

    /**
     * getClass throws NullPointerException for a null region before anything is written, so a
     * failed call leaves settings unchanged.
     */
    static void setRegionA(ScanSettings settings, zzdb regionA) {
        // throws on null
        regionA.getClass();
        // Bit 2 marks regionA as set; setRegionB uses bit 8 for regionB.
        settings.bitField0 |= 2;
        settings.regionA = regionA;
    }

    static void setRegionB(ScanSettings settings, zzdb regionB) {
        // throws on null
        regionB.getClass();
        settings.bitField0 |= 8;
        settings.regionB = regionB;
    }

    @Override
    protected final Object zzg(final int operation, final Object argument, final Object extra) {
        // The operation is shifted down by one before matching, for example operation 6 reaches
        // case 5 and returns DEFAULT_INSTANCE.
        switch (operation - 1) {
            default: {
                // Operation numbers without a case, such as 2, which becomes 1, return null.
                return null;
            }
            case 5: {
                return ScanSettings.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ScanSettingsBuilder(null);
            }
            case 3: {
                return new ScanSettings();
            }
            case 2: {
                return b1.zzR(ScanSettings.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
