package ecg.horizon.android;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * Creates the content providers that the manifest declares (the libraries' start-up providers among them),
 * as Android does when it starts the app's process; Robolectric leaves that to the test.
 */
public final class ManifestProviders {

    private ManifestProviders() {
    }

    public static void install(Application application) throws Exception {
        ProviderInfo[] providers = application.getPackageManager()
            .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo provider : providers) {
            try {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (IllegalStateException e) {
                // A library that keeps its start in a static (ML Kit) was started by an earlier test in this JVM.
                if (!String.valueOf(e.getMessage()).contains("already initialized")) throw e;
            }
        }
    }
}
