package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

/**
 * Transforms text to upper case using the locale of the given {@link Context}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class UpperCaseTransformationMethod implements TransformationMethod {

  private Locale mLocale;

  /**
   * Creates an {@link UpperCaseTransformationMethod} for the given {@link Context}
   *
   * @param context the {@link Context} for extracting locale info.
   */
  public UpperCaseTransformationMethod(Context context) {
    // The locale is read once, so later locale changes do not reach this instance.
    mLocale = context.getResources().getConfiguration().locale;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    // Null stays null. The result is a plain String, so any spans in the source are dropped, and
    // casing follows the captured locale.
    return source != null ? source.toString().toUpperCase(mLocale) : null;
  }

  @Override
  public void onFocusChanged(
      View view,
      CharSequence sourceText,
      boolean focused,
      int direction,
      Rect previouslyFocusedRect) {
  }
}
