/*
 * Builds the Google Play services API client. The options are cast to d_2, so options of any other
 * type fail. A uim is then made from the context, looper, settings and both listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends com.google.android.gms.common.api.a.a_2 {

   @Override
   public final com.google.android.gms.common.api.a.f buildClient(Context context, Looper looper, g62 clientSettings, Object options, vm2 connectionCallbacks, dca connectionFailedListener) {
      com.google.android.gms.common.api.a.d.d_2 apiOptions = (com.google.android.gms.common.api.a.d.d_2) options;
      return new uim(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
   }
}
