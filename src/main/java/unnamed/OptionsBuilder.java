/*
 * Fluent builder that produces an OptionsSpec from a mode (0 unless set) and fixed default
 * options; setMode returns the builder so calls can be chained.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class OptionsBuilder {
    private int mode;
    private final zzah options = zzah.DEFAULT;

    public final OptionsBuilder setMode(int i){
        this.mode = i;
        return this;
    }

    public final OptionsSpec build(){
        return new OptionsSpecImpl(this.mode, this.options);
    }
}
