/*
 * Binds callbacks to GmsApis.API; setResult casts each incoming result to ApiResult before handing
 * it to the superclass.
 */
package unnamed;

public abstract class ApiResultCallback extends com.google.android.gms.common.api.internal.b.a {
    public ApiResultCallback(com.google.android.gms.common.api.c client) {
        super(GmsApis.API, client);
    }

    @InternalApi
    @Override
    public final void setResult(Object result) {
        super.setResult((ApiResult) result);
    }
}
