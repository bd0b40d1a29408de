/*
 * Builder for ScanConfig messages that starts from the default instance. Each setter first calls
 * zzm, then writes the value from the given builder's zzj into the message held in zza through a
 * ScanConfig accessor. Each setter returns this so calls can be chained.
 */
package unnamed;

public final class ScanConfigBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0<ScanConfig, ScanConfigBuilder> implements ScanConfigOrBuilder {
   private ScanConfigBuilder() {
      super(ScanConfig.DEFAULT_INSTANCE);
   }

   ScanConfigBuilder(BuilderMarker marker) {
      super(ScanConfig.DEFAULT_INSTANCE);
   }

   public final ScanConfigBuilder setAttributes(AttributesBuilder builder) {
      this.zzm();
      ScanConfig.access$18300((ScanConfig) this.zza, (Attributes) builder.zzj());
      return this;
   }

   public final ScanConfigBuilder setDetails(DetailsBuilder builder) {
      this.zzm();
      ScanConfig.access$21800((ScanConfig) this.zza, (ScanSettings) builder.zzj());
      return this;
   }
}
