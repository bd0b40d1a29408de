/*
 * A singleton a8a encoder that holds one static field descriptor named optionsType.
 */
package unnamed;

import java.io.IOException;

final class OptionsTypeEncoder implements a8a {
    static final OptionsTypeEncoder INSTANCE = new OptionsTypeEncoder();
    private static final ww4 OPTIONS_TYPE_DESCRIPTOR;

    static {
        // Built once in the static block. The rsi gets 1 through zza before zzb produces the
        // property attached to the descriptor.
        ww4.b descriptorBuilder = ww4.builder("optionsType");
        rsi optionsBuilder = new rsi();
        optionsBuilder.zza(1);
        OPTIONS_TYPE_DESCRIPTOR = descriptorBuilder.withProperty(optionsBuilder.zzb()).build();
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private OptionsTypeEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Always fails with a NullPointerException
        throw null;
    }
}
