/*
 * Immutable pair of an ImageView scale type and an int background colour resource id, set once in
 * the constructor and read back through getters.
 */
package unnamed;

import android.widget.ImageView;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ScaledImageStyle {

  @NotNull
  private final ImageView.ScaleType scaleType;
  private final int backGroundColorResourceId;

  public ScaledImageStyle(@NotNull ImageView.ScaleType scaleType, int backGroundColorResourceId) {
    // Throws before any field is assigned if scaleType is null, so getScaleType never returns
    // null.
    Intrinsics.checkNotNullParameter(scaleType, "scaleType");
    this.scaleType = scaleType;
    this.backGroundColorResourceId = backGroundColorResourceId;
  }

  public final int getBackGroundColorResourceId() {
    return this.backGroundColorResourceId;
  }

  @NotNull
  public final ImageView.ScaleType getScaleType() {
    return this.scaleType;
  }

  public static final int $stable = 0;

}
