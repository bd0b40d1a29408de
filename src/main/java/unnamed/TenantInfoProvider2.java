/*
 * Reads the current tenant from TenantHolder's singleton on every call, then compares it with TWH
 * or MP or returns its name. The default locale language is fixed at "nl".
 */
package unnamed;

import com.evtetec.android.core.base.TenantType;
import org.jetbrains.annotations.NotNull;

public final class TenantInfoProvider2 implements TenantInfoProvider {

  @Override
  public boolean isTwh() {
    return TenantType.TWH == TenantHolder.INSTANCE.getTHIS_TENANT$base_mpRelease();
  }

  @Override
  public boolean isMp() {
    return TenantType.MP == TenantHolder.INSTANCE.getTHIS_TENANT$base_mpRelease();
  }

  @Override
  public @NotNull String getDefaultLocaleLanguage() {
    return "nl";
  }

  @Override
  public @NotNull String getTenantName() {
    return TenantHolder.INSTANCE.getTHIS_TENANT$base_mpRelease().getTenantName();
  }

}
