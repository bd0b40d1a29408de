/*
 * Singleton that hands out the PersistenceStore and ImageManager from Koin's container. Each
 * getter resolves from this object's own scope if it is a Koin scope component, otherwise from the
 * root scope, with no qualifier or parameters, so Koin must already be started with both types
 * defined or the lookup fails.
 */
package unnamed;

import com.evtetec.android.core.utils.images.ImageManager;

import nl.brisabex.android.persistence.PersistenceStore;

import org.koin.core.Koin;

public final class KoinServiceLocator implements KoinComponent {

    @NotNull
    public static final KoinServiceLocator INSTANCE = new KoinServiceLocator();

    private KoinServiceLocator() {
    }

    @NotNull
    public final PersistenceStore getDbAdapter() {
        return (PersistenceStore) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PersistenceStore.class), null, null);
    }

    @NotNull
    public final ImageManager getImageManager() {
        return (ImageManager) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ImageManager.class), null, null);
    }

    @Override
    @NotNull
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
