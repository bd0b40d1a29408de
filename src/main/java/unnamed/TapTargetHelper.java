/*
 * Shows a TapTargetView overlay with a title and description that highlights either a toolbar menu
 * item or a given view. Both public methods build a TapTarget and apply the same brand styling in
 * buildTapTargetView. Each then passes a TapTargetListenerAdapter, so the caller's
 * TapTargetListener hears click and cancel events. The helper keeps no state between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.IdRes;
import androidx.core.content.res.ResourcesCompat;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class TapTargetHelper {
    public static final int $stable = 0;
    /**
     * Value for targetViewWidth that tells showTapTargetForView to keep the styled target radius
     * instead of setting one.
     */
    public static final int DEFAULT_TARGET_VIEW_WIDTH = -1;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Open class whose callbacks do nothing by default, so callers override only the events they
     * need.
     */
    @StabilityInferred(parameters = 1)
    public static class TapTargetListener {
        public static final int $stable = 0;

        public void onTargetCancel() {
        }

        public void onTargetClick() {
        }
    }

    private final TapTarget buildTapTargetView(TapTarget tapTarget, Context context) {
        Typeface font = ResourcesCompat.getFont(context, ColorIds.font.brand);
        // Outer circle at 0.96 alpha. Title and description are both size 18 in the inverse text
        // colour, and the description is drawn at 0.8 alpha.
        TapTarget styledTarget = tapTarget.outerCircleColor(ColorIds.color.signalActionDefault).outerCircleAlpha(0.96f).targetCircleColor(ResourceIds.color.white).titleTextSize(18).titleTextColor(ResourceIds.color.textAndIconsInverse).descriptionTextSize(18).descriptionTextColor(ResourceIds.color.textAndIconsInverse).descriptionTextAlpha(0.8f);
        // Throws if getFont returned null, so no overlay is shown without the brand font.
        Intrinsics.checkNotNull(font);
        // cancelable(true) lets a tap outside dismiss the overlay, and that reaches the listener
        // as onTargetCancel. transparentTarget keeps the highlighted view visible inside the
        // target circle.
        TapTarget result = styledTarget.titleTypeface(font).dimColor(ResourceIds.color.black).drawShadow(true).cancelable(true).transparentTarget(true);
        Intrinsics.checkNotNullExpressionValue(result, "transparentTarget(...)");
        return result;
    }

    /**
     * Wraps the plain listener so the library's callbacks reach it.
     */
    private final TapTargetListenerAdapter getTapTargetListener(TapTargetListener listener) {
        return new TapTargetListenerAdapter(listener);
    }

    public final void showTapTargetForMenuItem(@NotNull Activity activity, @NotNull Toolbar toolbar, @IdRes int id, @NotNull String title, @NotNull String description, @NotNull TapTargetListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The menu item is found by its id inside the given toolbar.
        TapTarget tapTarget = TapTarget.forToolbarMenuItem(toolbar, id, title, description);
        Intrinsics.checkNotNullExpressionValue(tapTarget, "forToolbarMenuItem(...)");
        // The font and colours are resolved with the application context, while showFor still
        // receives the activity itself.
        Context context = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        TapTarget tapTargetView = buildTapTargetView(tapTarget, context);
        TapTargetView.showFor(activity, tapTargetView, getTapTargetListener(listener));
    }

    public final void showTapTargetForView(@NotNull Activity activity, @NotNull View targetView, @NotNull String title, @NotNull String description, int targetViewWidth, @NotNull TapTargetListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(listener, "listener");
        TapTarget tapTarget = TapTarget.forView(targetView, title, description);
        Intrinsics.checkNotNullExpressionValue(tapTarget, "forView(...)");
        Context context = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        TapTarget tapTargetView = buildTapTargetView(tapTarget, context);
        // Only a value other than -1 changes the radius. For example, 48 calls targetRadius(48),
        // while -1 leaves the styled default in place.
        if (targetViewWidth != -1) {
            tapTargetView.targetRadius(targetViewWidth);
        }
        TapTargetView.showFor(activity, tapTargetView, getTapTargetListener(listener));
    }
}
