/*
 * Contract for handling a checkout redirect: launching a URI, turning the returned Uri into a JSON
 * result, and setting or removing a no-argument callback for the redirect.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.RestrictTo;

import com.adyen.checkout.core.exception.CheckoutException;

import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface RedirectHandler {
    void launchUriRedirect(@NotNull Context context, @MaybeNull String str);

    // Declared to throw CheckoutException, so callers must handle a result that cannot be parsed.
    @NotNull
    JSONObject parseRedirectResult(@MaybeNull Uri uri) throws CheckoutException;

    void removeOnRedirectListener();

    void setOnRedirectListener(@NotNull Function0<Unit> function0);
}
