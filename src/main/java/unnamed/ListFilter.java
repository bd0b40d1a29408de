package unnamed;

import android.os.Build;

import androidx.annotation.RestrictTo;

import java.util.List;

/** Allows filtering or reordering a list of {@link AdItem}s. */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public interface ListFilter {

  /** Filter or reorder {@link AdItem}. */
  @NonNull
  List<AdItem> filter(@NonNull List<AdItem> adItemList);

  /** Identifier to uniquely identify this {@link ListFilter}. */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull
  default Identifier getIdentifier() {
    return DEFAULT_ID;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  Identifier DEFAULT_ID = Identifier.create(new Object());
}
