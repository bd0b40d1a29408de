/*
 * Builds the intents that open the gallery screens. Each method creates an HzActionIntent for a
 * fixed action string, attaches its arguments as extras, and returns it after a not-null check on
 * the putExtra result. The class is a singleton reached through INSTANCE, except
 * openMultiselectGallery, which is static for Java callers. It implements KoinComponent and uses
 * the default Koin lookup.
 */
package unnamed;

import android.content.Intent;

import com.evtetec.android.core.navigation.HzActionIntent;

import org.koin.core.Koin;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.JvmStatic;

public final class GalleryIntents implements KoinComponent {

    @NotNull
    public static final GalleryIntents INSTANCE = new GalleryIntents();

    private GalleryIntents() {
    }

    @NotNull
    public final Intent openSellerProfileEditeGallery(boolean exitWithAnimation) {
        // Only the exit-animation flag is attached here; unlike the chat and saleability gallery
        // intents, no selection limit or auto-finish extra is set.
        Intent intentPutExtra = new HzActionIntent("horizon.action.sellerprofileedit.gallery.open").putExtra("exit_with_animation", exitWithAnimation);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }

    @NotNull
    public final Intent openSaleabilityGallery(int selectionLimit, boolean autoFinish, boolean exitWithAnimation) {
        Intent intentPutExtra = new HzActionIntent("horizon.action.syi.imgallery.open").putExtra("selection_limit", selectionLimit).putExtra("auto_finish", autoFinish).putExtra("exit_with_animation", exitWithAnimation);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }

    @Override
    @NotNull
    public Koin getKoin() {
        // Uses KoinComponent's default implementation rather than a Koin instance held by this
        // class.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @NotNull
    public final Intent openChatGallery(int selectionLimit, boolean autoFinish, boolean exitWithAnimation) {
        Intent intentPutExtra = new HzActionIntent("horizon.action.chat.galleryalbums.open").putExtra("selection_limit", selectionLimit).putExtra("auto_finish", autoFinish).putExtra("exit_with_animation", exitWithAnimation);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }

    @JvmStatic
    @NotNull
    public static final Intent openMultiselectGallery(@Nullable String album, int selectionLimit, boolean autoFinish) {
        // album may be null and is still stored as a string extra; unlike the other gallery
        // intents, no exit-animation flag is added.
        Intent intentPutExtra = new HzActionIntent("horizon.action.gallery.multiselect.open").putExtra("album", album).putExtra("selection_limit", selectionLimit).putExtra("auto_finish", autoFinish);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }
}
