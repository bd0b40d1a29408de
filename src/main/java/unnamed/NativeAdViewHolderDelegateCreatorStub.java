/*
 * Turns an IBinder into a NativeAdViewHolderDelegateCreator. A null binder gives null. A binder
 * whose local interface already implements the type is returned directly. Any other binder is
 * wrapped in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeAdViewHolderDelegateCreatorStub
  extends BinderStub
  implements NativeAdViewHolderDelegateCreator
{
  public static NativeAdViewHolderDelegateCreator asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    // This descriptor string must match the one the other side registers for the local lookup to
    // succeed.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    if ((localInterface instanceof NativeAdViewHolderDelegateCreator)) {
      return (NativeAdViewHolderDelegateCreator)localInterface;
    }
    return new NativeAdViewHolderDelegateCreatorProxy(binder);
  }
  
  protected NativeAdViewHolderDelegateCreatorStub()
  {
    super(null);
  }
}
